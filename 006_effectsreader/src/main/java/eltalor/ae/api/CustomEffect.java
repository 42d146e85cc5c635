package eltalor.ae.api;

/**
 * An effect another plug-in adds, named in effect lines like the built-in ones.
 */
public interface CustomEffect {
    void onEffectActivation(EffectActivationEvent event);
}
