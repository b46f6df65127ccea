/*
 * Handles a tap on the clear-cache entry. When the presenter has an activity, it either shows a
 * toast saying there is nothing to clear or starts a background clear and shows a clearing label.
 * The click is tracked whether or not an activity exists.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.async.KwaiExecutor;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.init.module.CacheInitModule;
import com.kwai.dracarys.cache.CacheClearTask;
import com.velbeno.utility.ThreadUtil;

final class ClearCacheClickListener implements View.OnClickListener {
    private final MyProfileMorePresenter presenter;

    ClearCacheClickListener(MyProfileMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        MyProfileMorePresenter myProfileMorePresenter = this.presenter;
        if (myProfileMorePresenter.getActivity() != null) {
            // This is an exact comparison with zero, so only a reported size of exactly 0 MB
            // counts as empty; any nonzero fraction still starts a clear.
            if (CacheInitModule.getCacheSizeMb() == 0.0f) {
                ToastHelper.showToast(R.string.clear_cache_empty_hint);
            } else {
                KwaiExecutor.submit(new CacheClearTask());
                myProfileMorePresenter.cacheSize.setText(R.string.string_clearing);
                // The label is refreshed one second later without waiting on the task, so it shows
                // whatever size refreshCacheSize finds at that moment.
                ThreadUtil.postDelayed(() -> myProfileMorePresenter.refreshCacheSize(), 1000L);
            }
        }
        MyProfileMorePresenter.trackEvent("CLICK_CLEAR_CACHE");
    }
}
