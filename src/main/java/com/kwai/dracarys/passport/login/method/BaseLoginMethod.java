package com.kwai.dracarys.passport.login.method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A login method of the given type that logs in by calling loginFun. */
public abstract class BaseLoginMethod implements LoginMethod {
    private final String type;
    private final Function0<Unit> loginFun;

    protected BaseLoginMethod(String type, Function0<Unit> loginFun) {
        this.type = type;
        this.loginFun = loginFun;
    }

    @Override
    public final void performLogin() {
        loginFun.invoke();
    }

    @Override
    public final String methodType() {
        return type;
    }
}
