package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.List;

/** A settings file of the plug-in: the file it reads and writes, the last fault, and the values read from it. */
abstract class FileResource {
    protected final ConfigManager manager;
    private File file;
    private Throwable error;

    public FileResource(ConfigManager manager) {
        this.manager = manager;
    }

    /** Copies a file that the plug-in's jar carries into its data folder, keeping one already there unless told to replace it. */
    public static File extractResource(File folder, String name, boolean replace) {
        File target = new File(folder, name);
        if (target.exists() && !replace) {
            return target;
        }
        try (InputStream in = FileResource.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                Files.createDirectories(folder.toPath());
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    public File getFile() { return this.file; }

    public void setFile(File file) { this.file = file; }

    public Throwable getError() { return this.error; }

    public void setError(Throwable error) { this.error = error; }

    public void writeToFile(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public abstract SourceFactory createSource(String path);
    public abstract FileResource fromFile(File file);
    public abstract FileResource fromStream(InputStream stream);
    public abstract boolean getBoolean(String path, boolean otherwise);
    public abstract Collection getEntries(boolean deep);
    public abstract int getInt(String path, int otherwise);
    public abstract List getList(String path);
    public abstract long getLong(String path, long otherwise);
    public abstract Object getObject(String path);
    public abstract String getString(String path, String otherwise);
    public abstract FileResource getValue(String path, Object value);
    public abstract boolean isEmpty(String path);
    public abstract boolean isSet(String path);
    public abstract FileResource load();
    public abstract FileResource reset();
    public abstract FileResource withFile(File file);
}
