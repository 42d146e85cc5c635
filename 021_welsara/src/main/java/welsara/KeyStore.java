package welsara;

class KeyStore {
    public static int[] getKeys() { return null; }
    public static Object setKeys(int[] arg0) { return null; }
}
