package welsara;

class Texts {
    public static Object validator;
}
