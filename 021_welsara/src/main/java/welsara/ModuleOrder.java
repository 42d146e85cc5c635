package welsara;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@interface ModuleOrder {
    int value();
}
