package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.ImageDisplayOptions;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.image.tools.ImageRequestTools;
import com.kwai.cosmicvideo.logger.FeedLogger;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.widget.SimpleClickListener;

public class HomeFeedHeaderView
        extends RelativeLayout {
    @BindView(R.id.photo)
    KwaiImageView photoView;
    private SeriesFeed mSeriesFeed;
    private int mItemWidth;
    private int mItemHeight;
    @BindView(R.id.water_mark)
    KwaiImageView waterMarkView;

    /**
     * The public constructor passes through the byte overload to the private two-argument
     * constructor, which does all setup.
     */
    public HomeFeedHeaderView(Context paramContext) {
        this(paramContext, (byte) 0);
    }

    private HomeFeedHeaderView(Context paramContext, byte paramByte) {
        this(paramContext, null);
    }

    /**
     * The attribute set is not forwarded, so the base is always built with null attributes and
     * style 0. The layout is inflated into this view before binding, which fills photoView and
     * waterMarkView.
     */
    private HomeFeedHeaderView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, null, 0);

        ScreenUtils.inflate(this, R.layout.home_feed_header_zoom_view);
        ButterKnife.bind(this);

        // The card is the screen width minus 16dp on each side, with a width:height ratio of
        // 1.146. For example, a 1080px screen at density 3 gives 1080 - 2*48 = 984px wide and
        // (int)(984 / 1.146) = 858px high.
        this.mItemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16.0F) * 2);
        this.mItemHeight = ((int) (this.mItemWidth / 1.146F));

        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        localLayoutParams.width = this.mItemWidth;
        localLayoutParams.height = this.mItemHeight;
        this.photoView.setLayoutParams(localLayoutParams);
        this.photoView.getHierarchy().setActualImageScaleType(new ImageDisplayOptions());
        this.photoView.getHierarchy().setPlaceholderImage(new ColorDrawable(getContext().getResources().getColor(R.color.feed_card_default_color)));

        RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) this.waterMarkView.getLayoutParams();
        localLayoutParams2.width = this.mItemWidth;
        localLayoutParams2.height = this.mItemHeight;
        this.waterMarkView.setLayoutParams(localLayoutParams2);
        this.waterMarkView.getHierarchy().setActualImageScaleType(new ImageDisplayOptions());

        this.photoView.setOnClickListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // mSeriesFeed is read at click time, so a click before setSeriesFeed opens the
                // default page instead of a series.
                if (mSeriesFeed == null) {
                    IntentRouter.openDefaultPage(getContext());
                } else {
                    FeedLogger.logCoverClicked(mSeriesFeed, 0);
                    IntentRouter.openSeries(getContext(), mSeriesFeed);
                }
            }
        });
    }

    /**
     * The feed's fields are read directly, so paramSeriesFeed must be non-null. Both request sets
     * ask for half the card size, 492x429 for the card in the example above.
     */
    public void setSeriesFeed(final SeriesFeed paramSeriesFeed) {
        ImageRequest request = null;
        this.mSeriesFeed = paramSeriesFeed;
        ImageRequest[] feedRequests = ImageRequestTools.fromSeriesFeed(paramSeriesFeed, this.mItemWidth / 2, this.mItemHeight / 2, null);
        int width = this.mItemWidth / 2;
        int height = this.mItemHeight / 2;
        StringBuilder cacheKeyBuilder = new StringBuilder("series_feed_hd_");
        // The cache key uses the path of the HD cover url, falling back to the whole url or the series id
        String cacheKeySuffix;
        if (TextUtils.isEmpty(paramSeriesFeed.mCoverImageHDUrl)) {
            cacheKeySuffix = paramSeriesFeed.mSeriesId;
        } else {
            // Uri.getPath keeps only the path, so a cover url whose path is /covers/a.jpg gives
            // the key series_feed_hd_/covers/a.jpg. A url with an empty path uses the whole url
            // instead.
            cacheKeySuffix = Uri.parse(paramSeriesFeed.mCoverImageHDUrl).getPath();
            if (TextUtils.isEmpty(cacheKeySuffix)) {
                cacheKeySuffix = paramSeriesFeed.mCoverImageHDUrl;
            }
        }
        String cacheKey = cacheKeyBuilder.append(cacheKeySuffix).toString();
        ImageRequest[] hdRequests = ImageRequestTools.fromUrls(paramSeriesFeed.mCoverImageHDUrls, paramSeriesFeed.mCoverImageHDUrl, cacheKey, width, height, null);
        // FOCUS_CROP with focus point (0.5, 0) keeps the top centre of the cover visible when it
        // is cropped to the card.
        this.photoView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FOCUS_CROP);
        this.photoView.getHierarchy().setActualImageFocusPoint(new PointF(0.5F, 0.0F));
        // The feed's cover colour, or the default card colour as a fallback, fills the cover until
        // an image arrives.
        int k = ColorUtils.parseColor(paramSeriesFeed.mCoverImageColor, getContext().getResources().getColor(R.color.feed_card_default_color));
        this.photoView.getHierarchy().setPlaceholderImage(new ColorDrawable(k));
        // setOldController lets Fresco reuse the previous controller when rebinding. With no feed
        // requests the low-res request is null. With no HD requests the feed requests become the
        // final candidates, and Fresco shows the first of them that is available.
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(this.photoView.getController())
                .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener() {
                    @Override
                    public final void onFinalImageSet(String paramAnonymousString, Object paramAnonymousObject, Animatable paramAnonymousAnimatable) {
                        if ((HomeFeedHeaderView.this.photoView != null) && (paramSeriesFeed != null)) {
                            FeedLogger.logCoverShown(paramSeriesFeed, 0);
                        }
                    }
                })
                .setLowResImageRequest(feedRequests.length > 0 ? feedRequests[0] : request)
                .setFirstAvailableImageRequests(hdRequests.length <= 0 ? feedRequests : hdRequests)
                .build();
        this.photoView.setController(controller);
        // The watermark is bound at the full card size, not the halved request size, and is hidden
        // when the feed has no watermark.
        if (!TextUtils.isEmpty(paramSeriesFeed.mWaterMark)) {
            this.waterMarkView.setVisibility(VISIBLE);
            this.waterMarkView.bindWaterMark(paramSeriesFeed, this.mItemWidth, this.mItemHeight);
        } else {
            this.waterMarkView.setVisibility(GONE);
        }
    }
}
