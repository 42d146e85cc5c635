package unnamed;

/**
 * Decodes obfuscated string constants.
 */
public class StringDecoder {

    /**
     * Decodes a string whose key is the calling class name followed by the calling method name.
     */
    public static String decryptForCaller(String s){

        // Frame 1 is the method that called this one, so the key changes if the call is moved into
        // another method or wrapped in a helper.
        final StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];

        int keyPointer = new StringBuffer().append(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString().length() - 1;  // start at the last key character


        char[] chars = new char[s.length()];
        // (2 ^ 5) << 4 is 7 << 4, which is 112.
        int foo = (2 ^ 5) << 4; // initial seed

        String key = new StringBuffer().append(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();

        for (int i = chars.length - 1; i >= 0; i--) {
            char c1 = key.charAt(keyPointer);
            chars[i] = (char) (c1 ^ (s.charAt(i) ^ foo));
            // The mask keeps every later seed within 0 to 63.
            foo = (char)((char)(i ^ c1) ^ foo) & 63 ;


            keyPointer--;
            if(keyPointer < 0 ) keyPointer = key.length()-1;
        }

        return new String(chars);
    }

    /**
     * Decodes a string using only the fixed seed, two characters per step.
     */
    public static String decryptStatic(String s){

        char[] chars = new char[s.length()];
        int foo = (2 ^ 5) << 4;

        int i ;
        char c1, c2;
        for(i = chars.length-1; i >=0; i--){
            c1 = (char) (s.charAt(i) ^ foo);
            c2 =  (char) ((char)( i ^ foo) & 0x3F);
            chars[i] = c1;
            // With an odd length, index 0 gets only the first half of a step.
            if(--i<0) break;
            c1 = (char) (s.charAt(i) ^ c2 );
            foo =  (char) ((char) ( i ^ c2) & 0x3F);
            chars[i] = c1;

        }
        return new String(chars);
    }
}
