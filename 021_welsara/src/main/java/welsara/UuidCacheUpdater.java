package welsara;

import java.util.HashMap;
import java.util.UUID;

final class UuidCacheUpdater extends AsyncTask implements Transformer {
    protected final transient CacheRef holder;
    protected final transient UUID uuid;
    protected final transient DriverManagerHelper settings;
    protected final transient HashMap cache;
    protected static transient String emptyString = "";
    protected static transient String emptyString0 = "";

    @Override
    public final Object transform(final Object value) {
        store((BanManager)value);
        return UnitValue.INSTANCE;
    }

    public final void store(final BanManager manager) {
        final boolean active = StringDecryptor.isEnabled();
        this.holder.value = BanManager.find(manager, this.uuid.toString(), null, PunishmentType.current, this.settings.getCache(), false, 16, null);
        try {
            if (active) {
                final Punishment property = (Punishment)this.holder.value;
                // Keep the found punishment only when it matches this player
                if (property != null && property.matches(this.uuid.toString(), null, manager.getTarget())) {
                    this.cache.put(this.uuid, property);
                }
                else {
                    this.holder.value = null;
                }
            }
            else {
                this.holder.value = null;
            }
            if (ArrayHelper.current() == null) {
                return;
            }
        }
        catch (CastException ex) {
            Diagnostics.report();
            throw passThrough(ex);
        }
        StringDecryptor.setEnabled(!active);
    }

    UuidCacheUpdater(final CacheRef holder, final UUID uuid, final DriverManagerHelper settings, final HashMap cache) {
        super(1);
        this.holder = holder;
        this.uuid = uuid;
        this.settings = settings;
        this.cache = cache;
    }

    private static final CastException passThrough(CastException ex) {
        return ex;
    }
}
