/*
 * Wraps a PreparedStatement with a running parameter index, so chained bind calls fill its
 * placeholders in call order. The boolean and string-array binds read Level2.getFlag, and the
 * three-string bind reads Level2.getMode; these values decide how a value is encoded or how many
 * values are bound. close releases the statement and rethrows any failure unchecked. A static
 * initializer spins unless the class name has 11 characters.
 */
package welsara;

import java.io.Closeable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class hK implements Closeable {
   /**
    * Starts at 0 and is incremented before every setter call, so the first bind fills placeholder
    * 1 as JDBC numbering expects. It is never reset, so each instance fills each placeholder once.
    */
   private transient int index;
   private final transient PreparedStatement statement;
   private final transient String query;
   private final transient boolean batch;
   protected static transient String stamp = "-1111111111111111111";
   protected static transient String extraStamp = "-2222222222222222222";

   public final hK bind(boolean value) throws SQLException {
      int flag = Level2.getFlag();
      // A nonzero flag outside batch mode binds a real boolean through setBoolean. Every other
      // case binds a one-character string.
      if (flag != 0 && !this.batch) {
         PreparedStatement statement = this.statement;
         ++this.index;
         statement.setBoolean(this.index, value);
         return this;
      }

      int code = value ? 1 : 0;
      // Reaching this line with a nonzero flag means batch is set. With a zero flag the code stays
      // 0 or 1, so the string holds the character with that code, not a digit.
      if (flag != 0) {
         // bound as the text "1" or "0"
         code = code != 0 ? 49 : 48;
      }

      this.bind(String.valueOf((char) code));
      return this;
   }

   public final hK bind(int value) throws SQLException {
      PreparedStatement statement = this.statement;
      ++this.index;
      statement.setInt(this.index, value);
      return this;
   }

   public final hK bind(long value) throws SQLException {
      PreparedStatement statement = this.statement;
      ++this.index;
      statement.setLong(this.index, value);
      return this;
   }

   public final hK bind(String value) throws SQLException {
      PreparedStatement statement = this.statement;
      ++this.index;
      statement.setString(this.index, value);
      return this;
   }

   /**
    * With mode 0 all three values are bound in order and use three placeholders. With any other
    * mode the loop breaks after the first value, so only one placeholder advances.
    */
   public final hK bind(String first, String second, String third) throws SQLException {
      int mode = Level2.getMode();
      String[] values = new String[]{first, second, third};
      int length = values.length;
      int i = 0;
      while (i < length) {
         this.bind(values[i]);
         ++i;
         if (mode != 0) {
            break;
         }

         if (mode == 0) {
            continue;
         }

         boolean flag = FlagState.get();
         FlagState.set(flag);
         break;
      }

      return this;
   }

   /**
    * Binds elements in order while the flag is nonzero. A zero flag stops after the first element,
    * and an empty array binds nothing.
    */
   public final hK bind(String[] values) throws SQLException {
      int flag = Level2.getFlag();
      int length = values.length;
      int i = 0;
      while (i < length) {
         this.bind(values[i]);
         ++i;
         if (flag == 0) {
            break;
         }
      }

      return this;
   }

   @Override
   public final void close() {
      try {
         this.statement.close();
      } catch (Throwable e) {
         // close declares no exceptions, so sneakyThrow lets a checked SQLException escape
         // unwrapped.
         throw sneakyThrow(e);
      }
   }

   public final PreparedStatement getSt() {
      return this.statement;
   }

   public final String getQuery() {
      return this.query;
   }

   private hK(PreparedStatement statement, String query, boolean batch) {
      this.statement = statement;
      this.query = query;
      this.batch = batch;
   }

   public hK(PreparedStatement st, String query, boolean batch, Constants2 constructor) {
      this(st, query, batch);
   }

   static {
      // Spins unless the class keeps its original name
      while (hK.class.getName().length() != 11) {
      }

      Object o = null;

      // 2816 is 11 << 8. This loop spins only when the name length is not 11 and the synthetic bit
      // 0x1000 is set.
      while (hK.class.getName().length() << 8 != 2816 && (hK.class.getModifiers() & 0x1000) != 0) {
      }
   }

   private static final CastException wrapError(CastException e) {
      return e;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
