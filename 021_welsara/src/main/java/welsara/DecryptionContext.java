package welsara;

// the charset that names and labels of an archive are read in
interface DecryptionContext {
    String decode(byte[] data) throws java.nio.charset.CharacterCodingException;
}
