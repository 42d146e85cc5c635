package welsara;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@interface ModuleOrder {
    Object value() default null;
}
