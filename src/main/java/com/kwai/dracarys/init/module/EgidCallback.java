/*
 * Receives the result of the EGID request made by SecurityInitModule. A non-empty id is stored in
 * DetailConfig, and a failure is logged and reported as a Kanas custom stat event carrying its
 * code and message.
 */
package com.kwai.dracarys.init.module;

import com.kuaishou.dfp.ResponseDfpCallback;
import com.kwai.logger.Logger;
import com.kwai.dracarys.DetailConfig;
import com.kwai.dracarys.analytics.KanasLogger;
import com.velbeno.utility.StringUtils;

final class EgidCallback implements ResponseDfpCallback {
    @Override
    public final void onSuccess(String s) {
        Logger.d("DRACARS", "KSecurityInitModule success : " + SecurityInitModule.buildUserInfo() + " gid = " + s);
        // A null or empty id leaves any egid stored earlier untouched.
        if (!StringUtils.isEmpty(s)) {
            DetailConfig.setEgid(s);
        }
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        Logger.d("DRACARS", "KSecurityInitModule failed : " + " errorCode = " + errorCode
            + SecurityInitModule.buildUserInfo() + " errorMessage = " + errorMsg);
        KanasLogger.addCustomStatEvent("KSecurityInitModule", " failed : errorCode = " + errorCode +
            " errorMessage = " + errorMsg);
    }

}
