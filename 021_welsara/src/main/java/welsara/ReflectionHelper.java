package welsara;

class ReflectionHelper {
    // the running JVM has Throwable.addSuppressed
    public static final ThrowableHandler accessor = new SuppressingThrowableHandler();
}
