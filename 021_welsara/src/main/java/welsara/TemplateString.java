/*
 * Wraps an immutable string as a CharSequence and delegates length, charAt and subSequence to it.
 * It fills templates by literal placeholder replacement, and each replacement returns a new
 * TemplateString while the original stays unchanged. The work goes through the shared
 * RegexReplacer in MapCache.defaultStore, and a null replacement text falls back to a decoded
 * default.
 */
package welsara;

public final class TemplateString implements CharSequence {
   private final transient String value;
   private static final transient String str;

   public final TemplateString format(String key, Object replacement) {
      // The key gets a $ prefix, so format("name", "Bob") turns "Hi $name" into "Hi Bob". Matching
      // is literal, so a key that is the prefix of another key, such as na, also matches inside
      // $name.
      return this.replaceAll((CharSequence)('$' + key), replacement);
   }

   public final int length3() {
      return this.value.length();
   }

   @Override
   public int length() {
      return this.length3();
   }

   public final char charAt3(int position) {
      return this.value.charAt(position);
   }

   @Override
   public char charAt(int position) {
      return this.charAt3(position);
   }

   @Override
   public boolean equals(Object other) {
      int[] flags = ServerSettings.flags();
      boolean isString = other instanceof String;
      if (flags != null) {
         return isString;
      }

      // Without flags, a plain String with the same characters counts as equal, as does another
      // TemplateString with the same value.
      if (isString) {
         return Checks.areEqual((Object)this.value, other);
      }

      if (!(other instanceof TemplateString)) {
         return false;
      }

      return Checks.areEqual((Object)((TemplateString)other).value, (Object)this.value);
   }

   @Override
   public int hashCode() {
      // Using the wrapped string's own hash keeps TemplateStrings with equal values hashing alike.
      return this.value.hashCode();
   }

   public final TemplateString replaceAll(CharSequence target, Object replacement) {
      RegexReplacer replacer = MapCache.defaultStore;
      String current = this.value;
      String pattern = target.toString();
      String text;
      if (replacement != null) {
         text = replacement.toString();
         // A toString that returns null also ends in the default text below.
         if (text != null) {
            return new TemplateString(replacer.replaceMatches(current, pattern, text));
         }
      }

      // a missing replacement falls back to the decoded default text
      text = str;
      return new TemplateString(replacer.replaceMatches(current, pattern, text));
   }

   @Override
   public CharSequence subSequence(int start, int end) {
      return (CharSequence)this.value.subSequence(start, end);
   }

   @Override
   public String toString() {
      return this.value;
   }

   public TemplateString(String value) {
      this.value = value;
   }

   static {
      // decodes the default replacement text
      char[] chars = "".toCharArray();
      int index = 0;

      do {
         int key;
         switch(index % 7) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 20;
            break;
         case 2:
            key = 98;
            break;
         case 3:
            key = 36;
            break;
         case 4:
            key = 106;
            break;
         case 5:
            key = 61;
            break;
         default:
            key = 115;
         }

         chars[index] = (char)(chars[index] ^ (4 ^ key));
         ++index;
      } while (index < chars.length);

      str = new String(chars);
   }
}
