package welsara;

class CE {
    public static boolean isVerificationFailure() { return false; }
}
