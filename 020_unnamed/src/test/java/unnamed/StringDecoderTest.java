package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class StringDecoderTest {
    // Both key streams depend on positions (and the caller), not on the text, so decoding twice gives the text back.
    @Test
    void decryptStaticUndoesItselfForEvenAndOddLengths() {
        assertNotEquals("hello", StringDecoder.decryptStatic("hello"));
        assertEquals("hello", StringDecoder.decryptStatic(StringDecoder.decryptStatic("hello")));
        assertEquals("hello!", StringDecoder.decryptStatic(StringDecoder.decryptStatic("hello!")));
    }

    @Test
    void decryptForCallerIsKeyedByTheCallingMethod() {
        String once = StringDecoder.decryptForCaller("hello");
        assertEquals("hello", StringDecoder.decryptForCaller(once));
        assertNotEquals(once, fromAnotherCaller());
    }

    private static String fromAnotherCaller() {
        return StringDecoder.decryptForCaller("hello");
    }
}
