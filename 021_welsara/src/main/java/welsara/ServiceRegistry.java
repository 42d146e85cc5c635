package welsara;

class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public ServiceRegistry services() { return this; }

    // the module of that type in the running plug-in
    public Object get(Class type) { return GlobalState.getProxy().getModule(type); }
}
