package com.kwai.kanas.device;

import android.support.annotation.Nullable;

import java.lang.reflect.Method;

final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Calls the public method of that name taking as many arguments as given. Gives null when the
     * target is null, no such method exists or the call fails.
     */
    @Nullable
    static Object invokeMethod(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
