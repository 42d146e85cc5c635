package welsara;

class ReflectionHelper {
    public static Object accessor;
}
