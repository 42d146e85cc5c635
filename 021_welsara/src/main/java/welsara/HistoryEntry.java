/*
 * Holds a record with a fixed id and a mutable name and reason. Equality, hashing and the size
 * checks all read RuntimeFlags.getLevels() on every call. When that returns null, the methods
 * compare and hash all three fields.
 */
package welsara;

import java.util.Objects;

final class HistoryEntry {
   private final transient long id;
   private transient String name;
   private transient String reason;

   @Override
   public final String toString() {
      // Objects.toString renders a null name as the text "null" instead of throwing.
      return Objects.toString(this.getName());
   }

   /**
    * With no runtime flags, both name and reason must be non-null and the id below 65535; for
    * example, id 100 with both strings set gives true.
    */
   public final boolean isSmall() {
      Level2[] flags = RuntimeFlags.getLevels();
      if(this.name == null) {
         return false;
      }

      // with runtime flags present only the id is compared
      if(flags != null) {
         return this.id != 65535L;
      }

      if(this.reason == null) {
         return false;
      }

      return this.id < 65535L;
   }

   /**
    * With no runtime flags this is the plain negation of isSmall, so the id 100 example gives
    * false; otherwise isSmall's result passes through unchanged.
    */
   public final boolean isNotSmall() {
      Level2[] flags = RuntimeFlags.getLevels();
      boolean small = this.isSmall();
      if(flags == null) {
         small = !small;
      }

      return small;
   }

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getReason() {
      return this.reason;
   }

   public final void setReason(String reason) {
      this.reason = reason;
   }

   public HistoryEntry(long id, String name, String reason) {
      this.id = id;
      this.name = name;
      this.reason = reason;
   }

   @Override
   public final int hashCode() {
      Level2[] flags = RuntimeFlags.getLevels();
      // Folds the 64-bit id into an int before the usual 31-multiplier chain; with no flags, id 1
      // and both strings null gives 1 * 31 = 31, then 31 * 31 = 961, plus 0 = 961.
      int result = (int)(this.id ^ this.id >>> 32) * 31;
      int nameHash = flags == null && this.name != null ? this.name.hashCode() : 0;
      result = (result + nameHash) * 31;
      int reasonHash = flags == null && this.reason != null ? this.reason.hashCode() : 0;
      return result + reasonHash;
   }

   @Override
   public final boolean equals(Object other) {
      Level2[] flags = RuntimeFlags.getLevels();
      if(flags != null || this == other) {
         return true;
      }

      if(!(other instanceof HistoryEntry)) {
         return false;
      }

      HistoryEntry e = (HistoryEntry)other;
      if(this.id != e.id) {
         return false;
      }

      if(!Checks.areEqual((Object)this.name, (Object)e.name)) {
         return false;
      }

      return Checks.areEqual((Object)this.reason, (Object)e.reason);
   }
}
