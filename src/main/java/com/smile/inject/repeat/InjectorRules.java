/*
 * Container that Java fills when one type carries several InjectorRule annotations; like them, it
 * exists only in source.
 */
package com.smile.inject.repeat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link InjectorRule} 多重注解
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectorRules {
    InjectorRule[] value();
}
