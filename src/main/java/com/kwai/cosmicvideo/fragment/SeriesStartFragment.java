/*
 * Shows a series' start screen whose views are filled from the layout and whose
 * SeriesStartPresenter is created lazily and attached on each view creation. The "seriesFeed"
 * argument, when present, is copied onto the presenter. onDestroyView detaches the presenter and
 * releases the bound views.
 */
package com.kwai.cosmicvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.SeriesStartPresenter;
import com.kwai.cosmicvideo.mvp.view.SeriesStartView;
import com.kwai.cosmicvideo.view.CustomTextView;

public class SeriesStartFragment extends BaseViewFragment implements SeriesStartView {
    /**
     * Kept across view recreation, so a later createView reuses the same presenter.
     */
    private SeriesStartPresenter presenter;
    @BindView(R.id.background_image_view)
    KwaiImageView backgroundImageView;
    @BindView(R.id.close_button)
    View closeButton;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_content)
    CustomTextView textContent;
    @BindView(R.id.text_content_layout)
    LinearLayout textContentLayout;
    @BindView(R.id.text_title)
    CustomTextView textTitle;
    private Unbinder unbinder;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.series_start_fagment, container, false);
        // consume touches so they do not reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        this.unbinder = ButterKnife.bind(this, rootView);
        // The presenter is created only once per fragment instance. Later views reattach to it.
        if (this.presenter == null) {
            this.presenter = new SeriesStartPresenter();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        SeriesStartPresenter presenter = this.presenter;
        Bundle bundle = getArguments();
        // getArguments must be non-null here. A missing "seriesFeed" entry leaves the presenter's
        // existing seriesFeed unchanged.
        if (bundle.getSerializable("seriesFeed") != null) {
            presenter.seriesFeed = (SeriesFeed) bundle.getSerializable("seriesFeed");
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches before unbinding, while the views the presenter may still reference are valid.
        this.presenter.detachView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}
