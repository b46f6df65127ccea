/*
 * Card for one series in a two-column feed grid. The constructor derives the cover size from half
 * the screen width and applies default placeholder and shadow styling. bindFeed or
 * bindFeedWithOptions then fills in cover, watermark, tag, title and author for one feed item. The
 * item's position picks the column margins, gates the hot tag and is the index logged on cover
 * display and click. The last bound non-placeholder feed is kept in mSeriesFeed, which the more
 * button posts in a PreCancelLikeSeriesEvent.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.PreCancelLikeSeriesEvent;
import com.kwai.cosmicvideo.image.ImageDisplayOptions;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.logger.FeedLogger;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.widget.SimpleClickListener;

public class SeriesFeedView
        extends RelativeLayout
{
    @BindView(R.id.photo)
    public KwaiImageView photoView;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.water_mark)
    public KwaiImageView waterMark;
    @BindView(R.id.name_view)
    public CustomTextView nameView;
    @BindView(R.id.tag_view)
    public CustomTextView tagView;
    @BindView(R.id.author_name_view)
    public CustomTextView mAuthorNameView;
    @BindView(R.id.shadow_view)
    public View shadowView;
    @BindView(R.id.more_button)
    public View moreButton;
    public int mPhotoWidth;
    public int mPhotoHeight;
    public SeriesFeed mSeriesFeed;
    /**
     * These margins are converted to pixels once, when the view is created.
     */
    private int mSmallMargin = ScreenUtils.dpToPx(4.0F);
    private int mLargeMargin = ScreenUtils.dpToPx(16.0F);
    private int mMediumMargin = ScreenUtils.dpToPx(15.0F);
    private int mColumnWidth;

    private SeriesFeedView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, null, 0);
        ScreenUtils.inflate(this, R.layout.series_feed_view);
        ButterKnife.bind(this);

        // Each column is half the screen, and the cover gives up 4dp on the inner side and 16dp on
        // the outer side, with a 3:4 shape. At 1080px and density 3: column 540, width 540 - 12 -
        // 48 = 480, height (int)(480 / 3 * 4) = 640.
        this.mColumnWidth = (ScreenUtils.getScreenWidth() / 2);
        this.mPhotoWidth = (this.mColumnWidth - this.mSmallMargin - this.mLargeMargin);
        this.mPhotoHeight = ((int) (this.mPhotoWidth / 3.0F * 4.0F));

        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        // Top and bottom each get half of 15dp by integer division, so 45 / 2 = 22px at density 3.
        // Two stacked cards are then about 15dp apart.
        photoParams.topMargin = (this.mMediumMargin / 2);
        photoParams.bottomMargin = (this.mMediumMargin / 2);
        photoParams.width = this.mPhotoWidth;
        photoParams.height = this.mPhotoHeight;
        this.photoView.setLayoutParams(photoParams);
        this.photoView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        this.photoView.getHierarchy().setPlaceholderImage(new ColorDrawable(getContext().getResources().getColor(R.color.feed_card_default_color)));

        // Only the bottom corners of the shadow are rounded
        com.facebook.drawee.drawable.RoundedColorDrawable localLayerDrawable = new com.facebook.drawee.drawable.RoundedColorDrawable(new float[]{0.0F, 0.0F, 0.0F, 0.0F, ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F)}, getContext().getResources().getColor(R.color.feed_card_shadow_default_color));
        // The radii array holds an x,y pair per corner, ordered top-left, top-right, bottom-right,
        // bottom-left. Alpha 241 of 255 leaves the shadow slightly translucent.
        localLayerDrawable.setAlpha(241);
        this.shadowView.setBackgroundDrawable(localLayerDrawable);

        RelativeLayout.LayoutParams waterMarkParams = (RelativeLayout.LayoutParams) this.waterMark.getLayoutParams();
        waterMarkParams.topMargin = (this.mMediumMargin / 2);
        waterMarkParams.bottomMargin = (this.mMediumMargin / 2);
        waterMarkParams.width = this.mPhotoWidth;
        waterMarkParams.height = this.mPhotoHeight;
        this.waterMark.setLayoutParams(waterMarkParams);
        this.waterMark.getHierarchy().setActualImageScaleType(new ImageDisplayOptions());

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) this.mBottomLayout.getLayoutParams();
        // The text area under the cover is given the cover's width.
        bottomLayoutParams.width = this.mPhotoWidth;

        (this.moreButton).setOnClickListener(
                view -> org.greenrobot.eventbus.EventBus.getDefault().post(new PreCancelLikeSeriesEvent(this.mSeriesFeed)));
    }

    public SeriesFeedView(Context paramContext) {
        this(paramContext, (byte) 0);
    }

    private SeriesFeedView(Context paramContext, byte paramByte) {
        this(paramContext, null);
    }

    /**
     * Default binding: the more button is hidden and the author is shown when present.
     */
    public final void bindFeed(SeriesFeed paramSeriesFeed, int position, boolean showHotTag) {
        bindFeedWithOptions(paramSeriesFeed, position, showHotTag, false, false);
    }

    public final void bindFeedWithOptions(final SeriesFeed paramSeriesFeed, final int position, boolean showHotTag, boolean showMoreButton, boolean hideAuthor) {
        // Placeholder feeds only get their column margins. Every other view, and mSeriesFeed,
        // keeps what the previous bind set, which matters when this view is reused.
        if (!paramSeriesFeed.mIsPlaceHolder) {
            mSeriesFeed = paramSeriesFeed;
            // The shadow takes the feed's cover colour, or the default shadow colour as a
            // fallback, with the same shape and alpha as in the constructor.
            com.facebook.drawee.drawable.RoundedColorDrawable shadowDrawable = new com.facebook.drawee.drawable.RoundedColorDrawable(new float[]{0.0F, 0.0F, 0.0F, 0.0F, ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F)}, ColorUtils.parseColor(paramSeriesFeed.mCoverImageColor, getContext().getResources().getColor(R.color.feed_card_shadow_default_color)));
            shadowDrawable.setAlpha(241);
            this.shadowView.setBackgroundDrawable(shadowDrawable);
            setPositionMargins(position);

            int i = ColorUtils.parseColor(paramSeriesFeed.mCoverImageColor, getContext().getResources().getColor(R.color.feed_card_default_color));
            this.photoView.getHierarchy().setPlaceholderImage(new ColorDrawable(i));
            // The cover is requested at half the displayed size, 240x320 for the 480x640 example.
            // A final image logs the cover as shown at this position.
            this.photoView.bindSeriesCover(paramSeriesFeed, this.mPhotoWidth / 2, this.mPhotoHeight / 2, new com.facebook.drawee.controller.BaseControllerListener() {
                @Override
                public final void onFinalImageSet(String paramAnonymousString, Object paramAnonymousObject, Animatable paramAnonymousAnimatable) {
                    if ((SeriesFeedView.this.photoView != null) && (paramSeriesFeed != null)) {
                        FeedLogger.logCoverShown(paramSeriesFeed, position);
                    }
                }
            });

            if (!TextUtils.isEmpty(paramSeriesFeed.mWaterMark)) {
                this.waterMark.setVisibility(VISIBLE);
                this.waterMark.bindWaterMark(paramSeriesFeed, this.mPhotoWidth, this.mPhotoHeight);
            } else {
                this.waterMark.setVisibility(GONE);
            }

            this.photoView.setOnClickListener(new SimpleClickListener() {
                @Override
                public final void onClick() {
                    FeedLogger.logCoverClicked(paramSeriesFeed, position);
                    IntentRouter.openSeries(getContext(), paramSeriesFeed);
                }
            });

            // The hot tag shows only at position 0 with showHotTag set. Otherwise the story tag
            // shows when mSceneViews has two or more entries, and no tag when it is null or has at
            // most one. For example, position 3 with three scene views shows the story tag.
            if ((showHotTag) && (position == 0)) {
                this.tagView.setBackgroundResource(R.drawable.home_banner_hot_tag_background);
                this.tagView.setVisibility(VISIBLE);
                this.tagView.setPadding(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(2.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(2.0F));
                this.tagView.setText(R.string.best_hot);
            } else if ((paramSeriesFeed.mSceneViews == null) || (paramSeriesFeed.mSceneViews.size() <= 1)) {
                this.tagView.setVisibility(GONE);
            } else {
                this.tagView.setVisibility(VISIBLE);
                this.tagView.setBackgroundResource(R.drawable.story_tag_background);
                this.tagView.setPadding(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(2.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(2.0F));
                this.tagView.setText(R.string.story);
            }

            (this.moreButton).setVisibility(showMoreButton ? VISIBLE : GONE);

            // If the feed's title colour is not used, the text falls back to the parsed #F4F4F4.
            this.nameView.setTextColor(ColorUtils.parseColor(paramSeriesFeed.mTitleColor, ColorUtils.parseColor("#F4F4F4", 0)));
            this.nameView.setText(paramSeriesFeed.mTitle);

            // A null author or hideAuthor set hides the author line.
            if ((paramSeriesFeed.mAuthor != null) && (!hideAuthor)) {
                this.mAuthorNameView.setVisibility(VISIBLE);
                this.mAuthorNameView.setText(paramSeriesFeed.mAuthor.mName);
            } else {
                this.mAuthorNameView.setVisibility(GONE);
            }
        } else {
            setPositionMargins(position);
        }
    }

    /**
     * Even positions form the left column: 16dp outside on the left, 4dp inside on the right. Odd
     * positions mirror this, so outer edges get 16dp and the columns are 8dp apart. For example,
     * position 5 gets left 4dp and right 16dp, and a negative odd position (remainder -1) also
     * takes the right-column branch. The watermark gets the same margins so it stays over the
     * cover.
     */
    public final void setPositionMargins(int position) {
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        RelativeLayout.LayoutParams waterParams = (RelativeLayout.LayoutParams) this.waterMark.getLayoutParams();

        if (position % 2 == 0) {
            photoParams.rightMargin = this.mSmallMargin;
            photoParams.leftMargin = this.mLargeMargin;
        } else {
            photoParams.leftMargin = this.mSmallMargin;
            photoParams.rightMargin = this.mLargeMargin;
        }
        this.photoView.setLayoutParams(photoParams);

        if (position % 2 == 0) {
            waterParams.rightMargin = this.mSmallMargin;
            waterParams.leftMargin = this.mLargeMargin;
        } else {
            waterParams.leftMargin = this.mSmallMargin;
            waterParams.rightMargin = this.mLargeMargin;
        }
        this.waterMark.setLayoutParams(waterParams);
    }

    /**
     * Zeroes only the left and right margins of cover and watermark; the top and bottom margins
     * set in the constructor remain.
     */
    public final void resetMargins() {
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        photoParams.rightMargin = 0;
        photoParams.leftMargin = 0;
        this.photoView.setLayoutParams(photoParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.waterMark.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        this.waterMark.setLayoutParams(layoutParams);
    }
}
