/*
 * Fills the view fields of a SeriesEndFragment from its inflated layout and later clears them. The
 * constructor looks up each view by resource id in the source hierarchy and stores it in the
 * matching fragment field. unbind nulls the same fields and drops the stored fragment. unbind
 * works only once per instance, after the constructor has run.
 */
package com.kwai.cosmicvideo.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.like.SeriesEndLikeDrawView;
import com.viewpagerindicator.CirclePageIndicator;

public class SeriesEndFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set to null on unbind, which marks this binding
     * as spent.
     */
    private SeriesEndFragment target;

    /**
     * Each lookup searches source for the id and throws IllegalStateException if the view is
     * absent. Typed lookups also cast to the given class, so a layout whose view has the wrong
     * type fails here rather than later.
     */
    public SeriesEndFragment_ViewBinding(SeriesEndFragment target, View source) {
        this.target = target;
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", KwaiImageView.class);
        target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", KwaiImageView.class);
        target.viewCountView = Utils.findRequiredViewAsType(source, R.id.view_count_view, "field 'viewCountView'", TextView.class);
        target.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumb_layout, "field 'thumbLayout'", RelativeLayout.class);
        // likeButton and mShadowView are looked up as plain View, so any view type with these ids
        // is accepted.
        target.likeButton = Utils.findRequiredView(source, R.id.like_button, "field 'likeButton'");
        target.likeDetailCountView = Utils.findRequiredViewAsType(source, R.id.like_detail_count_view, "field 'likeDetailCountView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.likeButtonLayout = Utils.findRequiredViewAsType(source, R.id.like_button_layout, "field 'likeButtonLayout'", RelativeLayout.class);
        target.likeDrawView = Utils.findRequiredViewAsType(source, R.id.like_draw_view, "field 'likeDrawView'", SeriesEndLikeDrawView.class);
        target.mShareToViewpager = Utils.findRequiredViewAsType(source, R.id.share_to_viewpager, "field 'mShareToViewpager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'mTagView'", CustomTextView.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        target.mSimilarSeriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.similar_series_recycler_view, "field 'mSimilarSeriesRecyclerView'", RecyclerView.class);
        target.mSimilarSeriesTitle = Utils.findRequiredViewAsType(source, R.id.similar_series_title, "field 'mSimilarSeriesTitle'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the field can be cleared before the fragment's
        // fields are nulled.
        SeriesEndFragment target = this.target;
        if (target == null) {
            // A second call finds target already null and throws instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backgroundImageView = null;
        target.thumbImageView = null;
        target.viewCountView = null;
        target.thumbLayout = null;
        target.likeButton = null;
        target.likeDetailCountView = null;
        target.titleView = null;
        target.likeButtonLayout = null;
        target.likeDrawView = null;
        target.mShareToViewpager = null;
        target.mIndicator = null;
        target.mTagView = null;
        target.mShadowView = null;
        target.mSimilarSeriesRecyclerView = null;
        target.mSimilarSeriesTitle = null;
    }
}
