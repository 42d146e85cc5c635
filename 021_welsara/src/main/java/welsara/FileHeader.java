/*
 * Parses a fixed-layout binary header into fields by reading integers and text at fixed byte
 * offsets through HeaderValidator. Text is decoded with the supplied DecryptionContext and
 * trimmed. Equality and hashing use creation time, version and author, and isEnabled reads one
 * flag bit; each of these branches on whether RuntimeToken.get() returns a value.
 */
package welsara;

import java.nio.charset.CharacterCodingException;

final class FileHeader {
   private transient String description;
   private transient int flags;
   private transient int size;
   private transient String title;
   private transient long createdMillis;
   private transient int index;
   private transient int format;
   private transient String version;
   private transient String author;
   private transient int count;
   private transient long modifiedMillis;

   public final String getAuthor() {
      return this.author;
   }

   public final String getVersion() {
      return this.version;
   }

   public final int getIndex() {
      return this.index;
   }

   public final boolean isEnabled() {
      String token = RuntimeToken.get();
      // With a token, a set bit 128 becomes 1. Without one, bit stays 128 or 0, so bit & 1 is zero
      // and the method returns false. For example, flags 0x80 gives true only when a token exists.
      int bit = this.flags & 128;
      if (token != null) {
         bit = bit == 128 ? 1 : 0;
      }

      return (bit & 1) != 0;
   }

   @Override
   public final int hashCode() {
      int result = 17;
      String token = RuntimeToken.get();
      String field = this.title;
      // With a token, each non-null field replaces the running result instead of folding into it.
      // A non-null author alone therefore decides the hash, at 31 times its hash plus 17;
      // otherwise version decides, and otherwise title and creation time do.
      if (token != null) {
         if (field != null) {
            result = this.title.hashCode();
         }

         result = (int)(result + 31L * this.createdMillis);
         field = this.version;
         if (field != null) {
            result = 31 * this.version.hashCode() + 17;
         }

         field = this.author;
      }

      // Without a token, field still holds title here, so the author branch runs only when title
      // is non-null; if neither branch runs, the hash stays 17.
      if (field != null) {
         result = 31 * this.author.hashCode() + 17;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      String token = RuntimeToken.get();
      Object candidate = this;
      if (token != null) {
         if (candidate == other) {
            return true;
         }

         candidate = other;
         if (candidate == null) {
            return false;
         }
      }

      Object compared = candidate.getClass();
      if (token != null) {
         if (!compared.equals(this.getClass())) {
            return false;
         }

         compared = other;
      }

      // without a token, compared still holds a Class and this cast fails
      FileHeader that = (FileHeader)compared;
      if (this.createdMillis != that.createdMillis) {
         return false;
      }

      String value = this.getVersion();
      // A null version never matches, so two headers that both lack a version are unequal; author
      // below follows the same rule.
      if (value == null || !value.equals(that.getVersion())) {
         return false;
      }

      value = this.getAuthor();
      if (value == null) {
         return false;
      }

      return value.equals(that.getAuthor());
   }

   public FileHeader(byte[] bytes, DecryptionContext context) throws CharacterCodingException {
      // Times are read as seconds and scaled to milliseconds in long arithmetic, so a stored 60
      // becomes 60000 without int overflow.
      this.createdMillis = 1000L * HeaderValidator.readInt(bytes, 4);
      this.modifiedMillis = 1000L * HeaderValidator.readInt(bytes, 8);
      this.format = HeaderValidator.readInt(bytes, 12);
      this.title = HeaderValidator.readString(context, bytes, 676, 16).trim();
      this.count = HeaderValidator.readInt(bytes, 692);
      this.description = HeaderValidator.readString(context, bytes, 696, 64).trim();
      this.author = HeaderValidator.readString(context, bytes, 760, 64).trim();
      this.version = HeaderValidator.readString(context, bytes, 824, 64).trim();
      this.flags = HeaderValidator.readInt(bytes, 888);
      this.size = HeaderValidator.readInt(bytes, 892);
      this.index = HeaderValidator.readInt(bytes, 896);
   }
}
