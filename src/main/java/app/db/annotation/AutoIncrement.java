/*
 * Runtime-visible field annotation whose isAutoincrement flag defaults to false, so a bare use
 * reads as false.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动递增
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AutoIncrement {

    boolean isAutoincrement() default false;
}
