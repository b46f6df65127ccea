/*
 * Binds members of a target T from a source, resets them, and reports the types it handles.
 */
package com.smile.inject.api;

import java.util.Set;

/**
 * 注解标记类型的注入器
 *
 * @param <T> 支持的目标类型
 */
public interface MemberInjector<T> {


    Set<String> getTypeNames();

    Set<Class> getTypes();

    void bind(T target, Object source);

    void reset(T target);
}
