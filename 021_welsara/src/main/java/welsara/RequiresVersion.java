package welsara;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@interface RequiresVersion {
    Object value() default null;
}
