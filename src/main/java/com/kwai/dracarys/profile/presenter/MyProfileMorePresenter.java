/*
 * Drives the profile's more-options panel. On bind it shows the bound phone and the cache size,
 * and wires the rows for liked videos, phone binding, cache clearing, about, feedback and logout.
 * Most navigation taps first emit false on finishSubject through notifyClose, then start the
 * target screen and log a task event. The presenter is registered on EventBus from onCreate until
 * onDestroy, so phone-binding changes refresh the row while it lives. Logging out clears the
 * current user and the passport session, then posts AccountChangeEvent.
 */
package com.kwai.dracarys.profile.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.async.KwaiExecutor;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.about.AboutActivity;
import com.kwai.dracarys.base.navigation.ActivityNavigator;
import com.kwai.dracarys.cache.CacheClearTask;
import com.kwai.dracarys.font.Typefaces;
import com.kwai.dracarys.h5.YodaAppWebViewActivity;
import com.kwai.dracarys.init.module.CacheInitModule;
import com.kwai.dracarys.passport.bind.BindPhoneActivity;
import com.kwai.dracarys.passport.config.LoginConfig;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.passport.event.BindPhoneChangeEvent;
import com.kwai.dracarys.profile.like.MyLikeActivity;
import com.kwai.dracarys.widget.AlertDialogBuilder;
import com.kwai.kanas.Kanas;
import com.kwai.yoda.config.PageParams;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.passport.PassportManager;
import com.velbeno.utility.ThreadUtil;

import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileMorePresenter extends PresenterBase {
  @BindView(R.id.my_like)
  View myLike;
  @BindView(R.id.bind_phone)
  View phoneBind;
  @BindView(R.id.clear_cache)
  View clearCache;
  @BindView(R.id.about)
  View about;
  @BindView(R.id.feedback)
  View feedback;
  @BindView(R.id.logout)
  View logout;
  @BindView(R.id.phone_number)
  TextView phoneNumber;
  @BindView(R.id.cache_size)
  TextView cacheSize;

  /**
   * notifyClose dereferences this directly, so it must be assigned before any navigation tap.
   */
  public Subject<Boolean> finishSubject;

  /**
   * Holds the last logout dialog so that a repeated tap, or onDestroy, can dismiss a dialog that
   * is still open.
   */
  BottomSheetDialog logoutDialog = null;

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Pairs with the unregister in onDestroy; without this registration onBindPhoneChanged is
    // never delivered.
    EventBus.getDefault().register(this);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    cacheSize.setTypeface(Typefaces.getNumberTypeface());

    // With no bound phone (null or empty), the row becomes tappable to start binding. A bound
    // number is shown at 16sp in the number typeface, and the row's listener is removed.
    if (TextUtils.isEmpty(KwaiApp.currentUser.getBindPhone())) {
      phoneNumber.setText(R.string.phone_not_bind);
      phoneBind.setOnClickListener(v -> goToBindPhone());
    } else {
      phoneNumber.setTextSize(16);
      phoneNumber.setTypeface(Typefaces.getNumberTypeface());
      phoneNumber.setText(KwaiApp.currentUser.getBindPhone());
      phoneBind.setOnClickListener(null);
    }

    // The size in megabytes is passed as the format argument; after a clear, refreshCacheSize
    // rewrites this label.
    cacheSize.setText(getContext().getString(R.string.format_cache_size, CacheInitModule.getCacheSizeMb()));

    myLike.setOnClickListener(v -> goToMyLike());

    logout.setOnClickListener(v -> showLogoutConfirmDialog());
    clearCache.setOnClickListener(v -> onClearCacheClick());
    about.setOnClickListener(v -> goToAbout());
    feedback.setOnClickListener(v -> goToFeedback());
  }

  private void goToMyLike() {
    notifyClose();
    ActivityNavigator.startActivity(getActivity(), new Intent(getActivity(), MyLikeActivity.class));
    trackEvent("CLICK_ENTER_MYLIKE");
  }

  private void onClearCacheClick() {
    if (getActivity() != null) {
      // An exact float comparison: only a size of exactly 0 shows the empty hint, and any other
      // value starts a clear.
      if (CacheInitModule.getCacheSizeMb() == 0f) {
        ToastHelper.showToast(R.string.clear_cache_empty_hint);
      } else {
        // The clear runs on the executor. The label switches to a clearing text, and the size is
        // read again after 1000 ms; that refresh is timed, not tied to the task finishing.
        KwaiExecutor.submit(new CacheClearTask());
        cacheSize.setText(R.string.string_clearing);
        ThreadUtil.postDelayed(this::refreshCacheSize, 1000L);
      }
    }
    // Logged even when no activity is attached and nothing was cleared.
    trackEvent("CLICK_CLEAR_CACHE");
  }

  private void goToAbout() {
    notifyClose();
    ActivityNavigator.startActivity(getActivity(), new Intent(getActivity(), AboutActivity.class));
    trackEvent("CLICK_ABOUT_KWAI");
  }

  private void goToFeedback() {
    notifyClose();
    Activity activity = getActivity();
    if (activity != null) {
      // The page title is read from the activity's resources, which is why the null check above is
      // needed.
      PageParams pageParams = new PageParams.Builder("https://feedback.example/feedback/index.html#/?appType=pick")
          .setTitle(activity.getString(R.string.string_user_feedback)).build();
      YodaAppWebViewActivity.start(activity, pageParams);
    }
    trackEvent("CLICK_FEEDBACK_AND_HELP");
  }

  final void notifyClose() {
    // Emits false; what closing means is up to finishSubject's subscribers.
    finishSubject.onNext(false);
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Dismissed here so that a logout dialog left open does not outlive the presenter.
    if (logoutDialog != null) {
      logoutDialog.dismiss();
    }
  }

  /**
   * Performs the same steps as showLogoutConfirmDialog.
   */
  private void showLogoutDialog() {
    if (getActivity() == null) {
      return;
    }
    if (logoutDialog != null) {
      logoutDialog.dismiss();
    }

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.setMessage(getActivity().getString(R.string.logout_confirm))
        .setPositiveButton((dialog, which) -> logoutAndClearSession());
    logoutDialog = builder.build();
    logoutDialog.show();
    trackEvent("CLICK_LOG_OUT");
  }

  /**
   * Static because it touches only global state. The avatars are read from the current user before
   * logout() is called on it.
   */
  static final void logoutAndClearSession() {
    // 1. clear user info
    LoginConfig.instance.clearAvatars(KwaiApp.currentUser.avatars);
    KwaiApp.currentUser.logout();
    // 2. clear session
    PassportManager passport = PassportManager.getInstance();

    Map<String, String> extras = passport.getSessionStore().getExtras();
    // With no extras, the session is cleared directly. With clearKey null, this branch
    // always clears the session and stores an empty extras map.
    if (extras != null && !extras.isEmpty()) {
      Map<String, String> newExtras = new HashMap<>();
      String clearKey = null;
      if (TextUtils.isEmpty(clearKey) || !extras.containsKey(clearKey)) {
        passport.clearSession();
      } else {
        // When the kept key is present, the session is not cleared, and this single extra is the
        // only entry written back.
        newExtras.put(clearKey, extras.get(clearKey));
      }
      passport.getSessionStore().setExtras(newExtras);
    } else {
      passport.clearSession();
    }
    // Posted only after both the user and the session are cleared, so listeners observe the
    // logged-out state.
    EventBus.getDefault().post(new AccountChangeEvent());
  }

  /**
   * Matches the clear-cache click handler but logs no tracking event.
   */
  private void clearCache() {
    if (getActivity() == null) {
      return;
    }

    if (CacheInitModule.getCacheSizeMb() == 0f) {
      ToastHelper.showToast(R.string.clear_cache_empty_hint);
    } else {
      KwaiExecutor.submit(new CacheClearTask());
      cacheSize.setText(R.string.string_clearing);
      ThreadUtil.postDelayed(this::refreshCacheSize, 1000L);
    }
  }

  final void refreshCacheSize() {
    // This runs one second after a clear was started and may find the presenter without a context,
    // so it returns silently.
    if (getContext() == null) {
      return;
    }
    float cacheSize = CacheInitModule.getCacheSizeMb();
    // A positive value, for example 12.5f, is passed to the format string; zero or a negative
    // value uses the fixed zero text.
    if (cacheSize > 0f) {
      this.cacheSize.setText(getContext().getString(R.string.format_cache_size, cacheSize));
    } else {
      this.cacheSize.setText(R.string.format_cache_size_zero);
    }
  }

  private void goToBindPhone() {
    notifyClose();
    ActivityNavigator.startActivity(getActivity(), new Intent(getActivity(), BindPhoneActivity.class));
    trackEvent("CLICK_BIND_PHONE");
  }

  /**
   * Delivered on the main thread, so the views can be updated directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBindPhoneChanged(BindPhoneChangeEvent event) {
    // Unlike onBind, this path sets neither the typeface nor the 16sp size. The unbound row opens
    // goToBindPhoneDirect, which does not emit on finishSubject.
    if (TextUtils.isEmpty(KwaiApp.currentUser.getBindPhone())) {
      phoneNumber.setText(R.string.phone_not_bind);
      phoneBind.setOnClickListener(v -> goToBindPhoneDirect());
    } else {
      phoneNumber.setText(KwaiApp.currentUser.getBindPhone());
      phoneBind.setOnClickListener(null);
    }
  }

  private void goToBindPhoneDirect() {
    ActivityNavigator.startActivity(getActivity(), new Intent(getActivity(), BindPhoneActivity.class));
  }

  /**
   * Null or empty names are dropped before they reach the task-event logger.
   */
  static void trackEvent(String event) {
    if (!TextUtils.isEmpty(event)) {
      Kanas.get().addTaskEvent(event);
    }
  }

  /**
   * Any earlier dialog is dismissed first, so repeated taps leave a single dialog; logout happens
   * only on the positive button.
   */
  private void showLogoutConfirmDialog() {
    if (getActivity() == null) {
      return;
    }
    if (logoutDialog != null) {
      logoutDialog.dismiss();
    }

    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
    builder.setMessage(getActivity().getString(R.string.logout_confirm))
        .setPositiveButton((dialog, which) -> logoutAndClearSession());
    logoutDialog = builder.build();
    logoutDialog.show();
    // The event is logged when the dialog opens, not when logout is confirmed.
    trackEvent("CLICK_LOG_OUT");
  }
}
