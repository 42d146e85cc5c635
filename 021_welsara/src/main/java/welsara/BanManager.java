package welsara;

class BanManager {
    public Object add(Punishment arg0) { return null; }
    public Object addIpRecord(String arg0, String arg1, Object arg2) { return null; }
    public Object addPunishment(Punishment arg0) { return null; }
    public static Object apply(int arg0) { return null; }
    public Object clear(Kind arg0) { return null; }
    public Object clearHistory(Object arg0, long arg1) { return null; }
    public Object close() { return null; }
    public boolean contains(Object arg0) { return false; }
    public Object contextFor(String arg0) { return null; }
    public long count(Kind arg0, boolean arg1) { return 0L; }
    public long currentTime() { return 0L; }
    public java.util.List fetch(String arg0, PunishmentType arg1, String arg2, int arg3) { return null; }
    public static Object find$default(BanManager arg0, String arg1, Object arg2, Object arg3, Object arg4, boolean arg5, int arg6, Object arg7) { return null; }
    public static Punishment find(BanManager arg0, String arg1, Object arg2, Object arg3, Object arg4, boolean arg5, int arg6, Object arg7) { return null; }
    public Object findActive(String arg0, String arg1, PunishmentType arg2) { return null; }
    public Punishment findById(long arg0, PunishmentType arg1, String arg2) { return null; }
    public static Object findPunishment$default(BanManager arg0, String arg1, String arg2, SqlMode arg3, String arg4, boolean arg5, int arg6, Object arg7) { return null; }
    public static Object findRecord$default(BanManager arg0, String arg1, String arg2, PunishmentType arg3, String arg4, boolean arg5, int arg6, Object arg7) { return null; }
    public CompletionContext findRecord(String arg0) { return null; }
    public Object get() { return null; }
    public long getCurrentTime() { return 0L; }
    public java.util.List getEntries(Object arg0, Object arg1, PunishmentType arg2, String arg3, boolean arg4, int arg5) { return null; }
    public long getExpiry() { return 0L; }
    public long getLastId(Object arg0) { return 0L; }
    public MessageBroker getSender() { return null; }
    public Object getTarget() { return null; }
    public static long getTime$default(BanManager arg0, EntryKind arg1, boolean arg2, int arg3, Object arg4) { return 0L; }
    public long getTime(EntryKind arg0, boolean arg1) { return 0L; }
    public long getTimestamp() { return 0L; }
    public Object insert(Punishment arg0) { return null; }
    public boolean isBusy() { return false; }
    public boolean isClosed() { return false; }
    public boolean isEmpty() { return false; }
    public boolean isInitialized() { return false; }
    public boolean isReady() { return false; }
    public static long loadTimestamp$default(BanManager arg0, Object arg1, boolean arg2, int arg3, Object arg4) { return 0L; }
    public long loadTimestamp(Object arg0, boolean arg1) { return 0L; }
    public Object publish(Category arg0, String arg1) { return null; }
    public Object record(String arg0, String arg1, String arg2) { return null; }
    public Object recordIdentity(String arg0, String arg1, String arg2) { return null; }
    public Object recordName(String arg0, String arg1, String arg2) { return null; }
    public Object register(Object arg0) { return null; }
    public Object remove(Object arg0, Object arg1, Object arg2) { return null; }
    public Object sendMessage(ProxyChannel arg0, CharSequence arg1) { return null; }
    public int update(String arg0, String arg1, String arg2) { return 0; }
    public Object updateUser(Object arg0, Object arg1, Object arg2) { return null; }
}
