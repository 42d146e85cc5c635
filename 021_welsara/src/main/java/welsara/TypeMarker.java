package welsara;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@interface TypeMarker {
    Object value() default null;
}
