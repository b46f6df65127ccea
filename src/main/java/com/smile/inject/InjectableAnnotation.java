/*
 * Source-only meta-annotation, placed on annotation types, with an optional description that
 * defaults to empty.
 */
package com.smile.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface InjectableAnnotation {
    String description() default "";
}
