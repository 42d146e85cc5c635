package welsara.api;

/** Gives the value of a placeholder by its name. */
public abstract class PlayerProvider {
    public abstract String provide(String name);
}
