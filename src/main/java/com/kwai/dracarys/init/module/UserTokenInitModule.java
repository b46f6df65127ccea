package com.kwai.dracarys.init.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.PassportHelper.LoginTokenSetter;
import com.kwai.dracarys.passport.event.LoginEvent;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.middleware.login.model.TokenInfo;
import com.velbeno.passport.api.PassportRetrofitManager;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;

import kotlin.Metadata;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0002J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0017R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006\u00a8\u0006\u0011", d2 = {"Lcom/kwai/dracarys/init/module/UserTokenInitModule;", "Lcom/kwai/dracarys/init/module/InitModule;", "()V", "REFRESH_TOKEN_ACTION", "", "getREFRESH_TOKEN_ACTION", "()Ljava/lang/String;", "TOKEN_KEY", "getTOKEN_KEY", "getTokenRefreshIntent", "Landroid/content/Intent;", "tokenInfo", "Lcom/kwai/middleware/login/model/TokenInfo;", "onApplicationCreate", "", "application", "Landroid/app/Application;", "app_productionRelease"})
public final class UserTokenInitModule extends InitModule {
	@NotNull
	private final String REFRESH_TOKEN_ACTION;
	@NotNull
	private final String TOKEN_KEY;

	public UserTokenInitModule() {
		REFRESH_TOKEN_ACTION = "com.zhongnice.android.agravity.REFRESH_TOKEN";
		TOKEN_KEY = "token";
	}

	@NotNull
	private String getREFRESH_TOKEN_ACTION() {
		return REFRESH_TOKEN_ACTION;
	}

	@NotNull
	private String getTOKEN_KEY() {
		return TOKEN_KEY;
	}

	@Override
	@SuppressLint("CheckResult")
	public void onApplicationCreate(@NotNull Application application) {
		if (shouldSkipInit()) {
			if (KwaiApp.currentUser.token != null) {
				PassportHelper passportHelper = PassportHelper.INSTANCE;
				PassportRetrofitManager pm = PassportRetrofitManager.getInstance();

				Observable<LoginInfo> loginInfoFlowable = pm.getPassportService().refreshToken(PassportHelper.getConfig().getLoginServiceID(),
						PassportHelper.getRefreshToken())
						.map(new ResponseMapper<>())
						.doOnNext(LoginTokenSetter.INSTANCE);
				loginInfoFlowable
						.subscribe(new Consumer<LoginInfo>() {
							@Override
							public void accept(LoginInfo r) {
								if (r.getTokenInfo() != null) {
									KwaiApp.currentUser.saveToken(r.getTokenInfo());
									EventBus.getDefault().post(new LoginEvent());
									application.getApplicationContext()
											.sendBroadcast(
													getTokenRefreshIntent(r.getTokenInfo()));
								}
							}
						}, ErrorPrinter.INSTANCE);
			}
		}

	}


	private Intent getTokenRefreshIntent(TokenInfo tokenInfo) {
		Intent intent = new Intent();
		intent.setAction(getREFRESH_TOKEN_ACTION());
		intent.putExtra(
				getTOKEN_KEY(), (Serializable) tokenInfo
		);
		return intent;
	}
}
