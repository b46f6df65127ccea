/*
 * Runs the login screen's presenter: it picks which login method to show first, starts phone,
 * one-key and third-party sign-in, and reports each result back to a LoginView. The screen calls
 * setView, then create, and calls destroy when it closes. create reads the last saved login type
 * and tries a one-key phone lookup before falling back to handleLastLogin. The three entries in
 * loginMethods call back into performPhoneLoginFor and performThirdPartLogin. Every network
 * request is added to one CompositeDisposable, and any successful login goes through
 * handleLoginSuccess, which updates CurrentUser, posts an AccountChangeEvent and asks the view to
 * finish.
 */
package com.kwai.dracarys.passport.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.config.LoginConfig;
import com.kwai.dracarys.passport.error.ErrorHandler;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.passport.login.method.LoginMethod;
import com.kwai.dracarys.passport.login.method.OneKeyLoginMethod;
import com.kwai.dracarys.passport.login.method.PhoneLoginMethod;
import com.kwai.dracarys.passport.login.method.QQLoginMethod;
import com.kwai.dracarys.passport.login.method.WeChatLoginMethod;
import com.kwai.dracarys.passport.login.onekey.OneKeyLoginHelper;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.passport.profile.model.LoginPhoneInfo;
import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.kwai.dracarys.user.CurrentUser;
import com.kwai.dracarys.util.PhoneStateUtils;
import com.kwai.dracarys.analytics.KeyProvider;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;
import com.kwai.logger.Logger;
import com.kwai.middleware.login.model.LoginAccount;
import com.kwai.middleware.login.model.LoginExtra;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.relation.thirdpart.a.AuthException;
import com.kwai.relation.thirdpart.sso.SsoProvider;
import com.kwai.relation.thirdpart.sso.SsoProviderFactory;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.passport.api.PassportRetrofitManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps two pieces of mutable state, the current view and the pending subscriptions. Each entry
 * point reads this.view and does nothing if it is null, so calls made before setView or after
 * destroy do not touch the UI.
 */
public final class LoginPresenter {
    /**
     * Null until setView and again after destroy. Async callbacks capture a local copy taken when
     * the request started, so a callback that runs after this field is cleared still talks to the
     * old view unless destroy has already disposed that request.
     */
    LoginView view;
    /**
     * Holds every request started here, so destroy can cancel all of them at once. clear()
     * disposes the members but leaves the container usable, so the same presenter can start new
     * requests after a destroy.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The order is phone, WeChat, QQ, and it matters: handleLastLogin falls back to index 0, so
     * phone login is the default when the saved type matches no available method. Each entry wraps
     * a Function0 that runs when the user picks that method.
     */
    final List<LoginMethod> loginMethods = CollectionsKt.listOf(new LoginMethod[]{(LoginMethod) new PhoneLoginMethod((Function0) new Function0() {
        // Choosing the phone entry only switches the view to the phone-number form via
        // performPhoneLoginFor; no request is sent until phoneLoginNext.
        @Override
        public final Object invoke() {
            LoginPresenter.performPhoneLoginFor(LoginPresenter.this);
            return Unit.INSTANCE;
        }

        private void invokeBody() {
            LoginPresenter.performPhoneLoginFor(LoginPresenter.this);
        }
    }),
            (LoginMethod) new WeChatLoginMethod((Function0) new Function0() {
                // The click event is logged before the view check, so it is recorded even when no
                // view is attached; the third-party flow itself needs the view's Activity to build
                // the SsoProvider.
                @Override
                public final Object invoke() {
                    LoginPresenter presenter = LoginPresenter.this;
                    Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
                    Kanas.get().addTaskEvent("CLICK_WECHAT_LOGIN_ICON", bundle);
                    LoginView view = presenter.view;
                    if (view != null) {
                        // The provider is built from the view's Activity on each click, not
                        // cached, so it always belongs to the Activity currently attached.
                        SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "WECHAT");
                        presenter.performThirdPartLogin(client, "WECHAT");
                    }
                    return Unit.INSTANCE;
                }

                private void invokeBody() {
                    LoginPresenter presenter = LoginPresenter.this;
                    Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
                    Kanas.get().addTaskEvent("CLICK_WECHAT_LOGIN_ICON", bundle);
                    LoginView view = presenter.view;
                    if (view != null) {
                        SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "WECHAT");
                        presenter.performThirdPartLogin(client, "WECHAT");
                        return;
                    }
                }
            }),
            (LoginMethod) new QQLoginMethod((Function0) new Function0() {
                // Same steps as the WeChat entry with the "QQ" key. In performThirdPartLogin, "QQ"
                // takes the access-token branch, not the auth-code branch.
                @Override
                public final Object invoke() {
                    LoginPresenter presenter = LoginPresenter.this;
                    Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
                    Kanas.get().addTaskEvent("CLICK_QQ_LOGIN_ICON", bundle);
                    LoginView view = presenter.view;
                    if (view != null) {
                        SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "QQ");
                        presenter.performThirdPartLogin(client, "QQ");
                    }
                    return Unit.INSTANCE;
                }

                private void invokeBody() {
                    LoginPresenter presenter = LoginPresenter.this;
                    Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
                    Kanas.get().addTaskEvent("CLICK_QQ_LOGIN_ICON", bundle);
                    LoginView view = presenter.view;
                    if (view != null) {
                        SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "QQ");
                        presenter.performThirdPartLogin(client, "QQ");
                        return;
                    }
                }
            })});

    /**
     * Static bridge to the package-visible handleLastLogin for a given presenter.
     */
    private static void handleLastLoginFor(LoginPresenter presenter, String type) {
        presenter.handleLastLogin(type);
    }

    /**
     * Static accessor that returns the presenter's own list, not a copy.
     */
    private static List getLoginMethods(LoginPresenter presenter) {
        return presenter.loginMethods;
    }

    /**
     * Must be called before create, or create and every login action return without effect.
     */
    void setView(LoginView view) {
        this.view = view;
    }

    /**
     * Drops the view first, then disposes every pending request, so no subscriber callback can
     * fire after this returns.
     */
    void destroy() {
        this.view = null;
        this.disposables.clear();
    }

    /**
     * Sends a verification code to the number typed on the phone form and moves to the verify
     * screen once it is sent. The click is logged at the end whether or not a view is attached or
     * the number is empty.
     */
    void phoneLoginNext(String phone) {
        LoginView view = this.view;
        if (view != null) {
            // A length of zero shows the "should input phone" message instead of sending a
            // request; any non-empty text is sent as it is, with no format check here.
            if ((((CharSequence) phone).length() > 0 ? 1 : 0) != 0) {
                view.showLoading();
                CompositeDisposable disposables = this.disposables;
                PassportHelper instance = PassportHelper.instance;
                // The number is always sent with the fixed "+86" country prefix and the code 288.
                // The number itself is passed through unchanged.
                disposables.add(PassportHelper.sendVerifyCode(288, "+86", phone)
                        .subscribe((Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                // Loading is hidden before navigation, so the verify screen does
                                // not open with this screen's spinner still showing.
                                view.hideLoading();
                                view.navigateToVerify(phone);
                            }

                            private void acceptBody() {
                                view.hideLoading();
                                view.navigateToVerify(phone);
                            }
                        }, (Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                // On failure the spinner is hidden and the error goes to the
                                // shared ErrorHandler; the user stays on the phone form with the
                                // number they typed.
                                Throwable e = (Throwable) o;
                                view.hideLoading();
                                ErrorHandler instance = ErrorHandler.instance;
                                ErrorHandler.handleError(e);
                            }

                            private void acceptBody(Throwable e) {
                                view.hideLoading();
                                ErrorHandler instance = ErrorHandler.instance;
                                ErrorHandler.handleError(e);
                            }
                        }));
            } else {
                // Empty input never shows the loading state, so no hideLoading call is needed on
                // this branch.
                view.showMessage(R.string.error_should_input_phone);
            }
        }
        // getTaskId returns "" when no view is attached, so this event may carry an empty task id.
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_NEXT_BUTTON", bundle);
    }

    /**
     * Follows the same steps as create: a one-key phone lookup when the last login was by phone,
     * otherwise handleLastLogin.
     */
    private final void handleLogin() {
        LoginView view = this.view;
        if (view != null) {
            KwaiApp app;
            LoginConfig instance = LoginConfig.instance;
            String type = LoginConfig.getLastLoginType();
            // All three conditions must hold: the saved type is "PHONE", READ_PHONE_STATE is
            // granted, and PhoneStateUtils reports a SIM state of 1. If any one fails, the lookup
            // is skipped.
            if (kotlin.jvm.internal.Intrinsics.areEqual(type, "PHONE") && (ContextCompat.checkSelfPermission((Context) (app = KwaiApp.getAppContext()), "android.permission.READ_PHONE_STATE") == 0 && PhoneStateUtils.getSimState((Context) KwaiApp.getAppContext()) == 1 ? 1 : 0) != 0) {
                view.showLoading();
                CompositeDisposable disposables = this.disposables;
                OneKeyLoginHelper instance1 = OneKeyLoginHelper.INSTANCE;
                app = KwaiApp.getAppContext();
                disposables.add(OneKeyLoginHelper.getCMCCPhoneInfo((Context) app)
                        .subscribe((Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                String phone = (String) o;
                                view.hideLoading();
                                Function0 method = new Function0() {
                                    @Override
                                    public final Object invoke() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                        return Unit.INSTANCE;
                                    }

                                    private void invokeBody() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                    }
                                };
                                OneKeyLoginMethod oneKeyLoginMethod = new OneKeyLoginMethod(phone, method);
                                view.showLoginMethod(oneKeyLoginMethod);
                                Collection availableMethods = new ArrayList();
                                for (Object element : LoginPresenter.this.loginMethods) {
                                    if (((LoginMethod) element).isAvailable()) {
                                        availableMethods.add(element);
                                    }
                                }
                                view.showOtherMethods((List) availableMethods);
                            }

                            private void acceptBody(String phone) {
                                view.hideLoading();
                                Function0 method = new Function0() {
                                    @Override
                                    public final Object invoke() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                        return Unit.INSTANCE;
                                    }

                                    private void invokeBody() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                    }
                                };
                                OneKeyLoginMethod oneKeyLoginMethod = new OneKeyLoginMethod(phone, method);
                                view.showLoginMethod(oneKeyLoginMethod);
                                Collection availableMethods = new ArrayList();
                                for (Object element : LoginPresenter.this.loginMethods) {
                                    if (((LoginMethod) element).isAvailable()) {
                                        availableMethods.add(element);
                                    }
                                }
                                view.showOtherMethods((List) availableMethods);
                            }
                        }, (Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                view.hideLoading();
                                // A failed lookup is not reported to the user; the screen falls
                                // back to the normal choice based on the saved type.
                                LoginPresenter.this.handleLastLogin(type);
                            }

                            private void retryLogin() {
                                view.hideLoading();
                                LoginPresenter.this.handleLastLogin(type);
                            }
                        }));
                return;
            }
            handleLastLogin(type);
            return;
        }
    }

    /**
     * Shows the method matching the saved login type as the main option and the rest as
     * alternatives. Example: type "QQ" with QQ unavailable matches nothing, so the main method
     * becomes index 0 (phone) and the others list holds WeChat and QQ only if isAvailable returns
     * true for each.
     */
    final void handleLastLogin(String type) {
        // The phone tag is read only when the saved type is "PHONE"; for any other type, including
        // a null type, the phone form receives null as its tag.
        String phoneTag = null;
        if (kotlin.jvm.internal.Intrinsics.areEqual(type, "PHONE")) {
            LoginConfig instance = LoginConfig.instance;
            phoneTag = LoginConfig.getPhoneLoginTag();
        }
        // Linear search for the first method whose methodType equals the saved type and which is
        // also available; obj is reset to null when the list runs out.
        Iterator it = this.loginMethods.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            LoginMethod method = (LoginMethod) obj;
            if ((kotlin.jvm.internal.Intrinsics.areEqual(method.methodType(), type) && method.isAvailable() ? 1 : 0) != 0) {
                break;
            }
        } while (true);
        LoginMethod preferLoginMethod = (LoginMethod) obj;
        // Fallback when nothing matched. This does not check whether index 0 is available, so the
        // phone method can be shown even when its isAvailable is false.
        if (preferLoginMethod == null) {
            preferLoginMethod = this.loginMethods.get(0);
        }
        LoginView view = this.view;
        if (view != null) {
            // The phone method needs the extra tag, so it goes through its own view call; any
            // other method is shown through the generic showLoginMethod.
            if (preferLoginMethod instanceof PhoneLoginMethod) {
                view.showPhoneLoginMethod((PhoneLoginMethod) preferLoginMethod, phoneTag);
            } else {
                view.showLoginMethod(preferLoginMethod);
            }
            // Alternatives are every available method except the one just shown, compared with
            // Intrinsics.areEqual, which uses equals and also accepts nulls; the original list
            // order is kept.
            Iterable methods = this.loginMethods;
            Collection otherMethods = new ArrayList();
            for (Object element : methods) {
                LoginMethod method = (LoginMethod) element;
                if ((!kotlin.jvm.internal.Intrinsics.areEqual(method, preferLoginMethod) && method.isAvailable() ? 1 : 0) != 0) {
                    otherMethods.add(element);
                }
            }
            view.showOtherMethods((List) otherMethods);
        }
    }

    /**
     * Same steps as performOneKeyLoginFor, run on this presenter.
     */
    private final void performOneKeyLogin() {
        LoginView view = this.view;
        if (view != null) {
            view.showLoading();
            CompositeDisposable disposables = this.disposables;
            OneKeyLoginHelper instance = OneKeyLoginHelper.INSTANCE;
            KwaiApp app = KwaiApp.getAppContext();
            disposables.add(OneKeyLoginHelper.performCMCCLogin((Context) app)
                    .subscribe((Consumer) new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            LoginPhoneInfo loginPhoneInfo = (LoginPhoneInfo) o;
                            LoginPresenter.handleLoginSuccess(LoginPresenter.this, loginPhoneInfo, "phone");
                            view.hideLoading();
                        }

                        private void acceptBody(LoginPhoneInfo loginPhoneInfo) {
                            LoginPresenter.handleLoginSuccess(LoginPresenter.this, loginPhoneInfo, "phone");
                            view.hideLoading();
                        }
                    }, (Consumer) new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            Throwable e = (Throwable) o;
                            view.hideLoading();
                            LoginPresenter.performPhoneLoginFor(LoginPresenter.this);
                            String message = e.getMessage();
                            view.showError("phone", message == null ? "" : message);
                            ToastHelper.showToast(R.string.one_key_login_error);
                            Logger.e("LoginErrorHandler", "oneKeyLogin failed phone : ", e);
                        }

                        private void acceptBody(Throwable e) {
                            view.hideLoading();
                            LoginPresenter.performPhoneLoginFor(LoginPresenter.this);
                            String message = e.getMessage();
                            view.showError("phone", message == null ? "" : message);
                            ToastHelper.showToast(R.string.one_key_login_error);
                            Logger.e("LoginErrorHandler", "oneKeyLogin failed phone : ", e);
                        }
                    }));
        }
    }

    /**
     * Same steps as performPhoneLoginFor, run on this presenter.
     */
    private final void performPhoneLogin() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_PHONE_LOGIN_ICON", bundle);
        LoginConfig instance = LoginConfig.instance;
        String type = LoginConfig.getPhoneLoginTag();
        Iterator it = this.loginMethods.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (!kotlin.jvm.internal.Intrinsics.areEqual(((LoginMethod) obj).methodType(), "PHONE"));

        LoginMethod preferLoginMethod = (LoginMethod) obj;
        if (preferLoginMethod instanceof PhoneLoginMethod) {
            LoginView view = this.view;
            if (view != null) {
                view.showPhoneLoginMethod((PhoneLoginMethod) preferLoginMethod, type);
            }
            LoginView view1 = this.view;
            if (view1 != null) {
                Iterable methods = this.loginMethods;
                Collection otherMethods = new ArrayList();
                for (Object element : methods) {
                    boolean include = true;
                    LoginMethod method = (LoginMethod) element;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(method, preferLoginMethod) || !method.isAvailable()) {
                        include = false;
                    }
                    if (include) {
                        otherMethods.add(element);
                    }
                }
                view1.showOtherMethods((List) otherMethods);
            }
        }
    }

    /**
     * Logs the WeChat click, then starts the third-party flow with a WeChat SsoProvider if a view
     * is attached.
     */
    private final void performWeChatLogin() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_WECHAT_LOGIN_ICON", bundle);
        LoginView view = this.view;
        if (view != null) {
            SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "WECHAT");
            performThirdPartLogin(client, "WECHAT");
        }
    }

    /**
     * Same steps as the WeChat method with the "QQ" key.
     */
    private final void performQQLogin() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_QQ_LOGIN_ICON", bundle);
        LoginView view = this.view;
        if (view != null) {
            SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "QQ");
            performThirdPartLogin(client, "QQ");
        }
    }

    /**
     * Runs a third-party sign-in: the SDK client yields a string, the passport backend exchanges
     * it for a login, and the outcome is shown on the view. type selects both the tag passed to
     * the view and which backend endpoint is used.
     */
    final void performThirdPartLogin(SsoProvider client, String type) {
        String phoneTag;
        LoginView view = this.view;
        if (view != null) {
            // Maps the provider type to the lowercase tag given to showError and finishLogin. The
            // hash compare is only a pre-check and equals confirms it; 2592 is 'Q'*31+'Q' =
            // 81*31+81. Example: "QQ" gives "qq", "WECHAT" gives "wechat", and any other type,
            // including "KUAI_SHOU", gives "phone".
            int hashCode = type.hashCode();
            if (hashCode != -1738440922) {
                if (hashCode == 2592 && type.equals("QQ")) {
                    phoneTag = "qq";
                } else {
                    phoneTag = "phone";
                }
            } else if (type.equals("WECHAT")) {
                phoneTag = "wechat";
            } else {
                phoneTag = "phone";
            }
            // Loading is shown before requestCode, because that call may open the provider's own
            // app or screen; both the success and error consumers hide it again.
            view.showLoading();
            // flatMap chains the backend login onto the SDK result, so the backend is called only
            // after the SDK emits a value, and an SDK error skips the backend and goes straight to
            // the error consumer.
            this.disposables.add(client.requestCode().flatMap((Function) new Function() {
                @Override
                public final Object apply(Object t) {
                    String code = (String) t;
                    PassportHelper instance;
                    // "WECHAT" and "KUAI_SHOU" return from their cases; a hash match whose equals
                    // fails breaks out to the shared access-token branch below, as does every
                    // other type.
                    switch (type.hashCode()) {
                        case -1738440922:
                            if (type.equals("WECHAT")) {
                                instance = PassportHelper.instance;
                                // The app id is looked up per provider type; a missing entry sends
                                // an empty id rather than failing locally.
                                String snsAppId = (String) LoginHelper.snsAppIds.get(type);
                                if (snsAppId == null) {
                                    snsAppId = "";
                                }
                                PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
                                // The auth-code route maps the raw response, saves the passport
                                // token as a side effect through doOnNext, then parses the
                                // response into the login result. Token saving happens before the
                                // subscriber runs.
                                Observable observable = manager.getApi().loginByCode(PassportHelper.getSsoConfig().getCodeGrantType(), PassportHelper.getClientInfo(), snsAppId, code)
                                        .map(new ResponseMapper<>())
                                        .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                                        .flatMap(PassportHelper.ParseResponseAction.INSTANCE);
                                return observable;
                            }
                            break;
                        case -566704120:
                            if (type.equals("KUAI_SHOU")) {
                                instance = PassportHelper.instance;
                                String snsAppId = (String) LoginHelper.snsAppIds.get(type);
                                if (snsAppId == null) {
                                    snsAppId = "";
                                }
                                PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
                                Observable observable = manager.getApi().loginByCode(PassportHelper.getSsoConfig().getCodeGrantType(), PassportHelper.getClientInfo(), snsAppId, code)
                                        .map(new ResponseMapper<>())
                                        .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                                        .flatMap(PassportHelper.ParseResponseAction.INSTANCE);
                                return observable;
                            }
                            break;
                    }
                    // Reached by "QQ" and any type other than the two auth-code providers; here
                    // the SDK value is treated as an access token.
                    instance = PassportHelper.instance;
                    String snsAppId = (String) LoginHelper.snsAppIds.get(type);
                    if (snsAppId == null) {
                        snsAppId = "";
                    }
                    PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
                    // Uses the token grant type and the separate SNS save and parse actions, so
                    // the stored token and the parsed result differ from the auth-code branch.
                    Observable observable = manager.getApi().loginByToken(PassportHelper.getSsoConfig().getTokenGrantType(), PassportHelper.getClientInfo(), snsAppId, code)
                            .map(new ResponseMapper<>())
                            .doOnNext(PassportHelper.SaveSnsTokenAction.INSTANCE)
                            .flatMap(PassportHelper.ParseSnsAction.INSTANCE);
                    return observable;
                }

                private Observable applyBody(String code) {
                    int typeHash = type.hashCode();
                    if (typeHash != -1738440922 ? typeHash == -566704120 && type.equals("KUAI_SHOU") : type.equals("WECHAT")) {
                        PassportHelper instance = PassportHelper.instance;
                        String snsAppId = (String) LoginHelper.snsAppIds.get(type);
                        if (snsAppId == null) {
                            snsAppId = "";
                        }
                        PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
                        Observable observable = manager.getApi().loginByCode(PassportHelper.getSsoConfig().getCodeGrantType(), PassportHelper.getClientInfo(), snsAppId, code)
                                .map(new ResponseMapper<>())
                                .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                                .flatMap(PassportHelper.ParseResponseAction.INSTANCE);
                        return observable;
                    }
                    PassportHelper instance = PassportHelper.instance;
                    String snsAppId = (String) LoginHelper.snsAppIds.get(type);
                    if (snsAppId == null) {
                        snsAppId = "";
                    }
                    PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
                    Observable observable = manager.getApi().loginByToken(PassportHelper.getSsoConfig().getTokenGrantType(), PassportHelper.getClientInfo(), snsAppId, code)
                            .map(new ResponseMapper<>())
                            .doOnNext(PassportHelper.SaveSnsTokenAction.INSTANCE)
                            .flatMap(PassportHelper.ParseSnsAction.INSTANCE);
                    return observable;
                }
            }).subscribe((Consumer) new Consumer() {
                @Override
                public final void accept(Object o) {
                    // Order: handleLoginSuccess (which may call finishLogin on the view), then the
                    // type is saved, then loading is hidden. The stored value is the raw type such
                    // as "WECHAT", which create later compares with each method's methodType.
                    LoginPhoneInfo loginPhoneInfo = (LoginPhoneInfo) o;
                    LoginPresenter.handleLoginSuccess(LoginPresenter.this, loginPhoneInfo, phoneTag);
                    LoginConfig instance = LoginConfig.instance;
                    LoginConfig.saveLastLoginType(type);
                    view.hideLoading();
                }

                private void acceptBody(LoginPhoneInfo loginPhoneInfo) {
                    LoginPresenter.handleLoginSuccess(LoginPresenter.this, loginPhoneInfo, phoneTag);
                    LoginConfig instance = LoginConfig.instance;
                    LoginConfig.saveLastLoginType(type);
                    view.hideLoading();
                }
            }, (Consumer) new Consumer() {
                @Override
                public final void accept(Object o) {
                    // Every failure hides loading and is passed to ErrorHandler and the log; only
                    // the on-screen error depends on the error type.
                    Throwable e = (Throwable) o;
                    view.hideLoading();
                    // errors that are not auth errors count as cancelled
                    AuthException authException = e instanceof AuthException ? (AuthException) e : null;
                    AuthException.ErrorType errorType;
                    // Example: an AuthException whose type is not CANCEL shows its message under
                    // the tag, for instance "qq"; an IOException or an AuthException with a null
                    // type counts as CANCEL, so no inline error is shown.
                    if (authException == null || (errorType = authException.getErrorType()) == null) {
                        errorType = AuthException.ErrorType.CANCEL;
                    }
                    if (errorType != AuthException.ErrorType.CANCEL) {
                        String message = e.getMessage();
                        view.showError(phoneTag, message == null ? "" : message);
                    }
                    ErrorHandler instance = ErrorHandler.instance;
                    ErrorHandler.handleError(e);
                    Logger.e("LoginErrorHandler", "thirdPartLogin failed " + type + " : ", e);
                }

                private void acceptBody(Throwable e) {
                    view.hideLoading();
                    AuthException authException = e instanceof AuthException ? (AuthException) e : null;
                    AuthException.ErrorType errorType;
                    if (authException == null || (errorType = authException.getErrorType()) == null) {
                        errorType = AuthException.ErrorType.CANCEL;
                    }
                    if (errorType != AuthException.ErrorType.CANCEL) {
                        String message = e.getMessage();
                        view.showError(phoneTag, message == null ? "" : message);
                    }
                    ErrorHandler instance = ErrorHandler.instance;
                    ErrorHandler.handleError(e);
                    Logger.e("LoginErrorHandler", "thirdPartLogin failed " + type + " : ", e);
                }
            }));
        }
    }

    /**
     * Builds the backend login for a provider type and the string the SDK returned, using the same
     * two routes as the flatMap in performThirdPartLogin.
     */
    private static Observable<LoginPhoneInfo> tokenMapper(String type, String s) {
        Observable loginByCode;
        // WECHAT and KUAI_SHOU hand over an auth code, the other types an access token
        int hashCode = type.hashCode();
        if (hashCode != -1738440922 ? hashCode == -566704120 && type.equals("KUAI_SHOU") : type.equals("WECHAT")) {
            PassportHelper instance = PassportHelper.instance;
            String snsAppId = (String) LoginHelper.snsAppIds.get(type);
            if (snsAppId == null) {
                snsAppId = "";
            }
            PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
            loginByCode = manager.getApi().loginByCode(PassportHelper.getSsoConfig().getCodeGrantType(), PassportHelper.getClientInfo(), snsAppId, s)
                    .map(new ResponseMapper<>())
                    .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                    .flatMap(PassportHelper.ParseResponseAction.INSTANCE);
            return loginByCode;
        }
        PassportHelper instance = PassportHelper.instance;
        String snsAppId = (String) LoginHelper.snsAppIds.get(type);
        if (snsAppId == null) {
            snsAppId = "";
        }
        PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
        loginByCode = manager.getApi().loginByToken(PassportHelper.getSsoConfig().getTokenGrantType(), PassportHelper.getClientInfo(), snsAppId, s)
                .map(new ResponseMapper<>())
                .doOnNext(PassportHelper.SaveSnsTokenAction.INSTANCE)
                .flatMap(PassportHelper.ParseSnsAction.INSTANCE);
        return loginByCode;
    }

    /**
     * True only when READ_PHONE_STATE is granted and the SIM state equals 1; the SIM state is not
     * read without the permission.
     */
    private static boolean canOneKeyLogin() {
        return ContextCompat.checkSelfPermission((Context) KwaiApp.getAppContext(), "android.permission.READ_PHONE_STATE") == 0 ? PhoneStateUtils.getSimState((Context) KwaiApp.getAppContext()) == 1 : false;
    }

    /**
     * Same steps as handleLoginSuccess, run on this presenter.
     */
    private final void onLoginSuccess(LoginPhoneInfo loginPhoneInfo, String type) {
        LoginInfo info = loginPhoneInfo.getLoginInfo();
        if (info != null) {
            CurrentUser currentUser = KwaiApp.currentUser;
            LoginAccount account = info.getAccount();
            PhoneInfo phoneInfo = loginPhoneInfo.getPhoneInfo();
            LoginInfo loginInfo = loginPhoneInfo.getLoginInfo();
            LoginExtra extra = loginInfo.getExtra();
            currentUser.loginSuccess(account, phoneInfo, (LoginPhoneExtra) (extra instanceof LoginPhoneExtra ? extra : null));
        }
        EventBus.getDefault().post(new AccountChangeEvent());
        LoginView view = this.view;
        if (view != null) {
            view.showMessage(R.string.login_success);
        }
        LoginView view2 = this.view;
        if (view2 != null) {
            view2.finishLogin(type);
        }
    }

    /**
     * The task id comes from the attached Activity when it implements KeyProvider; with no view, a
     * non-KeyProvider Activity, or a null key, the result is "", never null.
     */
    final String getTaskId() {
        String str;
        LoginView loginView = this.view;
        Activity activity = loginView != null ? loginView.getActivity() : null;
        Object obj = activity;
        // A null Activity also fails this instanceof test, so it takes the same path as an
        // Activity that does not provide a key.
        if (!(obj instanceof KeyProvider)) {
            obj = null;
        }
        KeyProvider keyProvider = (KeyProvider) obj;
        if (keyProvider != null) {
            str = keyProvider.getKey();
        } else {
            str = null;
        }
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Each report method below sends one task event with the current task id; they differ only in
     * the event name.
     */
    private final void reportNextClick() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_NEXT_BUTTON", bundle);
    }

    private final void reportWeChatClick() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_WECHAT_LOGIN_ICON", bundle);
    }

    private final void reportQQClick() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_QQ_LOGIN_ICON", bundle);
    }

    private final void reportPhoneClick() {
        Bundle bundle = new ParamsBuilder().putString("task_id", getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_PHONE_LOGIN_ICON", bundle);
    }

    /**
     * Entry point after setView. If the last login was by phone and the device passes the
     * permission and SIM checks, it asks for the phone number behind the SIM and offers one-key
     * login with it; otherwise, or if that lookup fails, it shows the method saved as last used.
     */
    void create() {
        LoginView view = this.view;
        if (view != null) {
            KwaiApp app;
            LoginConfig instance = LoginConfig.instance;
            String type = LoginConfig.getLastLoginType();
            // The permission is checked before the SIM state is read, and the && chain stops at
            // the first false, so the SIM is never read without READ_PHONE_STATE.
            if (kotlin.jvm.internal.Intrinsics.areEqual(type, "PHONE") && (ContextCompat.checkSelfPermission((Context) (app = KwaiApp.getAppContext()), "android.permission.READ_PHONE_STATE") == 0 && PhoneStateUtils.getSimState((Context) KwaiApp.getAppContext()) == 1 ? 1 : 0) != 0) {
                view.showLoading();
                CompositeDisposable disposables = this.disposables;
                OneKeyLoginHelper instance1 = OneKeyLoginHelper.INSTANCE;
                app = KwaiApp.getAppContext();
                // The request is tracked in disposables, so destroy cancels the lookup if the
                // screen closes first.
                disposables.add(OneKeyLoginHelper.getCMCCPhoneInfo((Context) app)
                        .subscribe((Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                // On success the one-key method built around the found number
                                // becomes the main option; its action runs performOneKeyLoginFor
                                // when picked.
                                String phone = (String) o;
                                view.hideLoading();
                                Function0 method = new Function0() {
                                    @Override
                                    public final Object invoke() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                        return Unit.INSTANCE;
                                    }

                                    private void invokeBody() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                    }
                                };
                                OneKeyLoginMethod oneKeyLoginMethod = new OneKeyLoginMethod(phone, method);
                                view.showLoginMethod(oneKeyLoginMethod);
                                // Unlike handleLastLogin, no method is excluded here: every
                                // available method in loginMethods, including phone, is listed as
                                // an alternative, because the main option is the separate one-key
                                // entry.
                                Collection availableMethods = new ArrayList();
                                for (Object element : LoginPresenter.this.loginMethods) {
                                    if (((LoginMethod) element).isAvailable()) {
                                        availableMethods.add(element);
                                    }
                                }
                                view.showOtherMethods((List) availableMethods);
                            }

                            private void acceptBody(String phone) {
                                view.hideLoading();
                                Function0 method = new Function0() {
                                    @Override
                                    public final Object invoke() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                        return Unit.INSTANCE;
                                    }

                                    private void invokeBody() {
                                        LoginPresenter.performOneKeyLoginFor(LoginPresenter.this);
                                    }
                                };
                                OneKeyLoginMethod oneKeyLoginMethod = new OneKeyLoginMethod(phone, method);
                                view.showLoginMethod(oneKeyLoginMethod);
                                Collection availableMethods = new ArrayList();
                                for (Object element : LoginPresenter.this.loginMethods) {
                                    if (((LoginMethod) element).isAvailable()) {
                                        availableMethods.add(element);
                                    }
                                }
                                view.showOtherMethods((List) availableMethods);
                            }
                        }, (Consumer) new Consumer() {
                            @Override
                            public final void accept(Object o) {
                                // Any lookup failure falls back silently to the saved-type choice;
                                // the error itself is dropped, not shown or logged.
                                view.hideLoading();
                                LoginPresenter.this.handleLastLogin(type);
                            }

                            private void retryLogin() {
                                view.hideLoading();
                                LoginPresenter.this.handleLastLogin(type);
                            }
                        }));
                // Returns so the fallback below does not also run while the lookup is still
                // pending.
                return;
            }
            handleLastLogin(type);
        }
    }

    /**
     * Completes one-key login for the number found by create. On success the user is logged in
     * with the tag "phone"; on failure the screen switches to the phone form so the user can log
     * in by code instead.
     */
    private static void performOneKeyLoginFor(LoginPresenter presenter) {
        LoginView view = presenter.view;
        if (view != null) {
            view.showLoading();
            CompositeDisposable disposables = presenter.disposables;
            OneKeyLoginHelper instance = OneKeyLoginHelper.INSTANCE;
            KwaiApp app = KwaiApp.getAppContext();
            // The one-key login request is tracked like the others, so destroy cancels it.
            disposables.add(OneKeyLoginHelper.performCMCCLogin((Context) app)
                    .subscribe((Consumer) new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            // The success path runs before loading is hidden, so finishLogin may
                            // be called while the spinner is still showing.
                            LoginPhoneInfo loginPhoneInfo = (LoginPhoneInfo) o;
                            LoginPresenter.handleLoginSuccess(presenter, loginPhoneInfo, "phone");
                            view.hideLoading();
                        }

                        private void acceptBody(LoginPhoneInfo loginPhoneInfo) {
                            LoginPresenter.handleLoginSuccess(presenter, loginPhoneInfo, "phone");
                            view.hideLoading();
                        }
                    }, (Consumer) new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            // Failure steps, in order: hide loading, switch to the phone form,
                            // show the message under "phone" (a null message becomes ""), toast a
                            // generic one-key error, and log. The last login type is not saved on
                            // this path.
                            Throwable e = (Throwable) o;
                            view.hideLoading();
                            LoginPresenter.performPhoneLoginFor(presenter);
                            String message = e.getMessage();
                            view.showError("phone", message == null ? "" : message);
                            ToastHelper.showToast(R.string.one_key_login_error);
                            Logger.e("LoginErrorHandler", "oneKeyLogin failed phone : ", e);
                        }

                        private void acceptBody(Throwable e) {
                            view.hideLoading();
                            LoginPresenter.performPhoneLoginFor(presenter);
                            String message = e.getMessage();
                            view.showError("phone", message == null ? "" : message);
                            ToastHelper.showToast(R.string.one_key_login_error);
                            Logger.e("LoginErrorHandler", "oneKeyLogin failed phone : ", e);
                        }
                    }));
        }
    }

    /**
     * Static form of performWeChatLogin for a given presenter.
     */
    private static void performWeChatLoginFor(LoginPresenter presenter) {
        Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_WECHAT_LOGIN_ICON", bundle);
        LoginView view = presenter.view;
        if (view != null) {
            SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "WECHAT");
            presenter.performThirdPartLogin(client, "WECHAT");
        }
    }

    /**
     * Static form of performQQLogin for a given presenter.
     */
    private static void performQQLoginFor(LoginPresenter presenter) {
        Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_QQ_LOGIN_ICON", bundle);
        LoginView view = presenter.view;
        if (view != null) {
            SsoProvider client = SsoProviderFactory.create((Context) view.getActivity(), "QQ");
            presenter.performThirdPartLogin(client, "QQ");
        }
    }

    /**
     * Shared success path for the one-key and third-party flows. It updates the current user when
     * there is login info, announces the account change, and then tells the view to show the
     * success message and finish with the given tag.
     */
    public static final void handleLoginSuccess(LoginPresenter presenter, LoginPhoneInfo loginPhoneInfo, String type) {
        // If LoginInfo is null, the current user is left unchanged, but the event, message and
        // finishLogin below still run.
        LoginInfo info = loginPhoneInfo.getLoginInfo();
        if (info != null) {
            CurrentUser currentUser = KwaiApp.currentUser;
            LoginAccount account = info.getAccount();
            PhoneInfo phoneInfo = loginPhoneInfo.getPhoneInfo();
            LoginInfo loginInfo = loginPhoneInfo.getLoginInfo();
            // Only a LoginPhoneExtra is passed on; any other extra type, or none, reaches
            // loginSuccess as null.
            LoginExtra extra = loginInfo.getExtra();
            currentUser.loginSuccess(account, phoneInfo, (LoginPhoneExtra) (extra instanceof LoginPhoneExtra ? extra : null));
        }
        // Posted on the default EventBus whether or not the user record was updated and whether or
        // not a view is attached.
        EventBus.getDefault().post(new AccountChangeEvent());
        LoginView view = presenter.view;
        if (view != null) {
            view.showMessage(R.string.login_success);
        }
        // The view is read again rather than reusing the earlier local; both reads see the same
        // field and each one is null-checked.
        LoginView view2 = presenter.view;
        if (view2 != null) {
            view2.finishLogin(type);
        }
    }

    /**
     * Switches the screen to the phone-number form with the saved phone tag and lists the other
     * available methods. It does not check isAvailable on the phone method itself.
     */
    public static final void performPhoneLoginFor(LoginPresenter presenter) {
        Bundle bundle = new ParamsBuilder().putString("task_id", presenter.getTaskId()).toBundle();
        Kanas.get().addTaskEvent("CLICK_PHONE_LOGIN_ICON", bundle);
        LoginConfig instance = LoginConfig.instance;
        String type = LoginConfig.getPhoneLoginTag();
        // Finds the first entry whose methodType is "PHONE"; when none matches, obj ends up null
        // and nothing is shown.
        Iterator it = presenter.loginMethods.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (!kotlin.jvm.internal.Intrinsics.areEqual(((LoginMethod) obj).methodType(), "PHONE"));
        LoginMethod preferLoginMethod = (LoginMethod) obj;
        // The instanceof check also rejects null, and it rejects a "PHONE" entry of another class,
        // so in either case the view is left unchanged.
        if (preferLoginMethod instanceof PhoneLoginMethod) {
            LoginView view = presenter.view;
            if (view != null) {
                view.showPhoneLoginMethod((PhoneLoginMethod) preferLoginMethod, type);
            }
            LoginView view2 = presenter.view;
            if (view2 != null) {
                // Alternatives leave out the phone method and any method whose isAvailable is
                // false; with the default list this leaves at most WeChat and QQ.
                Iterable methods = presenter.loginMethods;
                Collection otherMethods = new ArrayList();
                for (Object element : methods) {
                    boolean include = true;
                    LoginMethod method = (LoginMethod) element;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(method, preferLoginMethod) || !method.isAvailable()) {
                        include = false;
                    }
                    if (include) {
                        otherMethods.add(element);
                    }
                }
                view2.showOtherMethods((List) otherMethods);
            }
        }
    }

    /**
     * Same routing as tokenMapper: "WECHAT" and "KUAI_SHOU" go through loginByCode, and every
     * other type goes through loginByToken.
     */
    private static Observable mapSnsLogin(String type, String s) {
        Observable loginByCode;
        int hashCode = type.hashCode();
        if (hashCode != -1738440922 ? hashCode == -566704120 && type.equals("KUAI_SHOU") : type.equals("WECHAT")) {
            PassportHelper instance = PassportHelper.instance;
            String snsAppId = (String) LoginHelper.snsAppIds.get(type);
            if (snsAppId == null) {
                snsAppId = "";
            }
            PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
            loginByCode = manager.getApi().loginByCode(PassportHelper.getSsoConfig().getCodeGrantType(), PassportHelper.getClientInfo(), snsAppId, s)
                    .map(new ResponseMapper<>())
                    .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                    .flatMap(PassportHelper.ParseResponseAction.INSTANCE);
            return loginByCode;
        }
        PassportHelper instance = PassportHelper.instance;
        String snsAppId = (String) LoginHelper.snsAppIds.get(type);
        if (snsAppId == null) {
            snsAppId = "";
        }
        PassportRetrofitManager manager = PassportRetrofitManager.getInstance();
        loginByCode = manager.getApi().loginByToken(PassportHelper.getSsoConfig().getTokenGrantType(), PassportHelper.getClientInfo(), snsAppId, s)
                .map(new ResponseMapper<>())
                .doOnNext(PassportHelper.SaveSnsTokenAction.INSTANCE)
                .flatMap(PassportHelper.ParseSnsAction.INSTANCE);
        return loginByCode;
    }
}
