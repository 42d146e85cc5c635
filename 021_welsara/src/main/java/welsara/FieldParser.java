package welsara;

class FieldParser {
    protected final KeyHolder id;
    protected byte[] data;

    public FieldParser(KeyHolder id) { this.id = id; }

    public void checkLength(int minimum, int length) throws java.util.zip.ZipException {
        if (length < minimum) {
            throw new java.util.zip.ZipException("field " + this.id + " is " + length + " bytes, less than " + minimum);
        }
    }

    // keeps the raw bytes of the field
    public void parse(byte[] array, int offset, int length) throws java.util.zip.ZipException {
        this.data = java.util.Arrays.copyOfRange(array, offset, offset + length);
    }
}
