package welsara;

class FileResource {
    public FileResource(ConfigManager arg0) {}
    public SourceFactory createSource(String arg0) { return null; }
    public static Object extractResource(java.io.File arg0, String arg1, boolean arg2) { return null; }
    public FileResource fromFile(java.io.File arg0) { return null; }
    public FileResource fromStream(java.io.InputStream arg0) { return null; }
    public boolean getBoolean(String arg0, boolean arg1) { return false; }
    public java.util.Collection getEntries(boolean arg0) { return null; }
    public Object getError() { return null; }
    public int getInt(String arg0, int arg1) { return 0; }
    public java.util.List getList(String arg0) { return null; }
    public long getLong(String arg0, long arg1) { return 0L; }
    public Object getObject(String arg0) { return null; }
    public String getString(String arg0, String arg1) { return null; }
    public FileResource getValue(String arg0, Object arg1) { return null; }
    public boolean isEmpty(String arg0) { return false; }
    public boolean isSet(String arg0) { return false; }
    public FileResource load() { return null; }
    public FileResource reset() { return null; }
    public FileResource withFile(java.io.File arg0) { return null; }
}
