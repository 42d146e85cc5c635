/*
 * Supplies the name that VaultBridge's shared instance gives for the stored UUID, looked up again
 * on every getValue call.
 */
package welsara;

import java.util.UUID;

final class UuidStringSupplier extends FunctionBase implements ValueSource2 {
   protected final transient UUID uuid;

   @Override
   public final String getValue() {
      return VaultBridge.INSTANCE.nameOf(this.uuid);
   }

   UuidStringSupplier(UUID uuid) {
      super(0);
      this.uuid = uuid;
   }
}
