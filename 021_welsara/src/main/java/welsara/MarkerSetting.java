package welsara;

/** Which listener marker a session registers: 0 the default one, 1 the alternate one. */
class MarkerSetting {
    private final byte mode;

    MarkerSetting(byte mode) {
        this.mode = mode;
    }

    public byte mode() {
        return this.mode;
    }
}
