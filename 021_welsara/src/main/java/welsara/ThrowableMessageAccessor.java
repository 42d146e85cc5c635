package welsara;

class ThrowableMessageAccessor {
    public static java.lang.reflect.Method messageGetter;
}
