package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/** A settings file on BungeeCord: read and written with its YAML provider, values through a ConfigAdapter. */
final class ConfigLoader extends FileResource {
    private Configuration config = new Configuration();

    public ConfigLoader(BungeePluginMain plugin) {
        super(null);
    }

    private static ConfigurationProvider yaml() {
        return ConfigurationProvider.getProvider(YamlConfiguration.class);
    }

    private ConfigAdapter root() {
        return new ConfigAdapter(this, this.config);
    }

    public FileResource load(File file) {
        return this.withFile(file);
    }

    @Override
    public FileResource withFile(File file) {
        this.setError(null);
        this.setFile(file);
        try {
            if (file.exists()) {
                this.config = yaml().load(file);
            }
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public FileResource fromStream(InputStream stream) {
        this.setError(null);
        try {
            this.config = yaml().load(stream);
        } catch (Exception e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public FileResource fromFile(File file) {
        this.setError(null);
        try {
            yaml().save(this.config, file);
        } catch (IOException e) {
            this.setError(e);
        }
        return this;
    }

    @Override
    public FileResource reset() { return this.withFile(this.getFile()); }

    @Override
    public FileResource load() { return this.fromFile(this.getFile()); }

    @Override
    public SourceFactory createSource(String path) { return root().createSource(path); }

    @Override
    public boolean getBoolean(String path, boolean otherwise) { return root().getBoolean(path, otherwise); }

    @Override
    public Collection getEntries(boolean deep) { return root().getEntries(deep); }

    @Override
    public int getInt(String path, int otherwise) { return root().getInt(path, otherwise); }

    @Override
    public List getList(String path) { return root().getList(path); }

    @Override
    public long getLong(String path, long otherwise) { return root().getLong(path, otherwise); }

    @Override
    public Object getObject(String path) { return root().getObject(path); }

    @Override
    public String getString(String path, String otherwise) { return root().getString(path, otherwise); }

    @Override
    public FileResource getValue(String path, Object value) { return root().getValue(path, value); }

    @Override
    public boolean isEmpty(String path) { return root().isEmpty(path); }

    @Override
    public boolean isSet(String path) { return root().isSet(path); }
}
