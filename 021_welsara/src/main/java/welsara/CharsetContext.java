package welsara;

class CharsetContext implements DecryptionContext {
    private final java.nio.charset.Charset charset;
    private final boolean utf8;

    public CharsetContext(java.nio.charset.Charset charset, boolean utf8) {
        this.charset = charset;
        this.utf8 = utf8;
    }

    @Override
    public String decode(byte[] data) throws java.nio.charset.CharacterCodingException {
        return this.charset.newDecoder().decode(java.nio.ByteBuffer.wrap(data)).toString();
    }
}
