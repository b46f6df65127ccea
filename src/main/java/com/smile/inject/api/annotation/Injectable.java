package com.smile.inject.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记有生成注入器的 Presenter
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Injectable {
}
