/*
 * On bind, sets a click handler on the search icon that logs the click, reports
 * CLICK_SEARCH_BUTTON and opens SearchInputActivity from the current activity. On destroy, it
 * clears the presenter's disposables.
 */
package com.kwai.dracarys.home.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.search.ui.SearchInputActivity;
import com.kwai.logger.Logger;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.widget.SafeClickListener;

public class HomeSearchPresenter extends PresenterBase {
    /**
     * Set by HomeSearchPresenterInjector. The click report calls DetailStatLogger's static
     * reportClick and does not use this instance.
     */
    DetailStatLogger detailLogger;
    /**
     * Bound by HomeSearchPresenter_ViewBinding along with the search icon, so the layout must
     * contain both ids.
     */
    @BindView(R.id.home_msg_icon)
    View mHomeMsgIcon;
    @BindView(R.id.home_search_icon)
    View mHomeSearchIcon;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected final void onBind() {
        super.onBind();
        this.mHomeSearchIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(View view) {
                Logger.d("home_click", "click home search");
                DetailStatLogger.reportClick("CLICK_SEARCH_BUTTON");
                SearchInputActivity.start(HomeSearchPresenter.this.getActivity());
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // CompositeDisposable.clear disposes the current entries but leaves the container able to
        // take new ones.
        this.disposables.clear();
    }
}
