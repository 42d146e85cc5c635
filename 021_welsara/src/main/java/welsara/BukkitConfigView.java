/*
 * Adapts a Bukkit ConfigurationSection to the SourceFactory interface by forwarding each read and
 * write to that section under the caller's path. Every view also carries the YamlConfig it came
 * from, and write calls hand that config back. createSource builds child views over subsections
 * that share the same parent, so nested views all edit one configuration tree.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

final class BukkitConfigView implements SourceFactory {
   private final transient YamlConfig parent;
   private final transient ConfigurationSection section;

   @Override
   public final SourceFactory createSource(String path) {
      // Bukkit returns null here when the path holds no subsection, and the child view then wraps
      // that null.
      return new BukkitConfigView(this.parent, this.section.getConfigurationSection(path));
   }

   @Override
   public final FileResource getValue(String path, Object value) {
      this.section.set(path, value);
      // set only changes the in-memory section, and the owning YamlConfig is returned instead of
      // this view.
      return this.parent;
   }

   @Override
   public final Object getObject(String path) {
      return this.section.get(path);
   }

   @Override
   public final boolean isSet(String path) {
      return this.section.getBoolean(path);
   }

   @Override
   public final boolean getBoolean(String path, boolean fallback) {
      return this.section.getBoolean(path, fallback);
   }

   @Override
   public final int getInt(String path, int fallback) {
      return this.section.getInt(path, fallback);
   }

   @Override
   public final Collection getEntries(boolean deep) {
      return this.section.getKeys(deep);
   }

   @Override
   public final long getLong(String path, long fallback) {
      return this.section.getLong(path, fallback);
   }

   @Override
   public final String getString(String path, String fallback) {
      return this.section.getString(path, fallback);
   }

   @Override
   public final List getList(String path) {
      return this.section.getStringList(path);
   }

   @Override
   public final boolean isEmpty(String path) {
      return this.section.isSet(path);
   }

   public BukkitConfigView(YamlConfig parent, ConfigurationSection section) {
      this.parent = parent;
      this.section = section;
   }
}
