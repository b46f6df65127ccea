/*
 * Marks methods with one id. CLASS retention keeps the annotation in class files but hides it from
 * runtime reflection.
 */
package com.smile.config.inject.invoker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记由 invokerId 对应的调用方执行的静态方法
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InvokerBinding {
  String invokerId();
}
