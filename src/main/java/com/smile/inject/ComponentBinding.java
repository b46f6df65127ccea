/*
 * Source-only annotation for types, fields, methods, constructors and annotation types; component,
 * target and method are required, and suffix defaults to an empty string.
 */
package com.smile.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ComponentBinding {
    String component();

    String target();

    String method();

    String suffix() default "";
}
