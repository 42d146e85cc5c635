package welsara;

class Hooks {
    public static Object onCatch() { return null; }
}
