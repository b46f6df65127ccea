package com.kwai.dracarys.passport.login.method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Logs in with the SIM's number, shown (masked) as the method's name. */
public final class OneKeyLoginMethod extends BaseLoginMethod {
    private final String phone;

    public OneKeyLoginMethod(String phone, Function0<Unit> loginFun) {
        super("ONE_KEY", loginFun);
        this.phone = phone;
    }

    @Override
    public int methodIconRes() {
        return com.kwai.cosmicvideo.R.drawable.login_icon_cellphone;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String methodName() {
        return phone;
    }
}
