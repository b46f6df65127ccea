/*
 * Keeps one StatLogger in a static field. getStatInvoker throws IllegalStateException while that
 * field is null, so setStatInvoker must run first.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;

public final class StatInvokerHolder {
    public static StatLogger statInvoker;

    private static void setStatInvoker(@NonNull StatLogger statInvoker) {
        StatInvokerHolder.statInvoker = statInvoker;
    }

    @NonNull
    private static StatLogger getStatInvoker() {
        if (statInvoker == null) {
            throw new IllegalStateException("Invoker init() first!!\n如果引用了Kanas, 请先初始化Kanas模块。");
        }

        return statInvoker;
    }
}
