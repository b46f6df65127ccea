/*
 * Shows the end-of-series screen: a blurred cover background, series info, like count, a like
 * button, similar series and pages of share targets. The fragment builds its view in createView,
 * hands the arguments to SeriesEndPresenter and the series feed to SharePresenter, then both
 * presenters call back through the SeriesEndView and SharePlatformsView methods to fill the
 * screen. Touches on the like button drive a spring that scales the button, and a GestureDetector
 * starts the floating like animation. A long press repeats it every 200 ms through likeHandler
 * until the finger lifts. onDestroyView releases the spring, RenderScript, presenters and
 * bindings, and resets the similar-series adapter.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.renderscript.RenderScript;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.annimon.stream.Stream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.adapter.SharePagerAdapter;
import com.kwai.cosmicvideo.adapter.SimilarSeriesAdapter;
import com.kwai.cosmicvideo.event.OnSeriesEndLikeClickEvent;
import com.kwai.cosmicvideo.image.DraweeImageView;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.image.processor.BlurPostprocessor;
import com.kwai.cosmicvideo.image.tools.ImageRequestTools;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.SeriesEndPresenter;
import com.kwai.cosmicvideo.mvp.presenter.SharePresenter;
import com.kwai.cosmicvideo.mvp.view.SeriesEndView;
import com.kwai.cosmicvideo.mvp.view.SharePlatformsView;
import com.kwai.cosmicvideo.share.ShareItem;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.view.ShareItemView;
import com.kwai.cosmicvideo.view.like.BezierEvaluator;
import com.kwai.cosmicvideo.view.like.SeriesEndLikeDrawView;
import com.viewpagerindicator.CirclePageIndicator;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters, which push data in through the overridden show, load and
 * set methods.
 */
public class SeriesEndFragment extends BaseFragment implements SeriesEndView, SharePlatformsView {
	@BindView(R.id.background_image_view)
	KwaiImageView backgroundImageView;

	private SharePagerAdapter sharePagerAdapter;

	@BindView(R.id.share_to_viewpager)
	ViewPager mShareToViewpager;

	@BindView(R.id.indicator)
	CirclePageIndicator mIndicator;

	@BindView(R.id.tag_view)
	CustomTextView mTagView;

	@BindView(R.id.shadow_view)
	View mShadowView;

	@BindView(R.id.similar_series_title)
	CustomTextView mSimilarSeriesTitle;

	@BindView(R.id.like_button)
	View likeButton;

	@BindView(R.id.thumb_image_view)
	KwaiImageView thumbImageView;

	/**
	 * Kept so onDestroyView can remove exactly this listener from the spring.
	 */
	private SimpleSpringListener springListener;

	@BindView(R.id.view_count_view)
	TextView viewCountView;

	@BindView(R.id.title_view)
	TextView titleView;

	@BindView(R.id.like_button_layout)
	RelativeLayout likeButtonLayout;

    @BindView(R.id.like_draw_view)
    SeriesEndLikeDrawView likeDrawView;
	@BindView(R.id.thumb_layout)
	RelativeLayout thumbLayout;

	@BindView(R.id.similar_series_recycler_view)
	RecyclerView mSimilarSeriesRecyclerView;

	@BindView(R.id.like_detail_count_view)
	TextView likeDetailCountView;

	/**
	 * Runs on the main looper, so the repeated like animations touch views on the UI thread.
	 */
	Handler likeHandler;

	GestureDetector gestureDetector;

	private SimilarSeriesAdapter similarSeriesAdapter;

	/**
	 * Each fragment instance owns its own spring system, and the single spring created in
	 * createView lives in it.
	 */
	private final BaseSpringSystem springSystem = SpringSystem.create();

	private Unbinder unbinder;

	/**
	 * End value 1 while the like button is pressed and 0 after release; LikeButtonSpringListener
	 * turns the current value into a scale.
	 */
	Spring spring;

	private LoadingDialog loadingDialog;

	/**
	 * Created lazily in loadBackground for the blur postprocessor and destroyed in onDestroyView,
	 * so each view gets at most one.
	 */
	private RenderScript renderScript;

	SeriesEndPresenter seriesEndPresenter;

    SharePresenter sharePresenter;

	/** Shrinks the like button while the spring moves towards 1. */
	final class LikeButtonSpringListener extends SimpleSpringListener {

		@Override
		public final void onSpringUpdate(Spring spring) {
			super.onSpringUpdate(spring);
			// Maps spring value v to scale 1 - 0.15·v: 0 gives 1.0, 0.5 gives 0.925, 1 gives 0.85,
			// and overshoot past 1 briefly shrinks the button a little further.
			float currentValue = (float) ((spring.getCurrentValue() - 0.0) / 1.0 * -0.15000000000000002 + 1.0);
            if (SeriesEndFragment.this.likeButton != null) {
                SeriesEndFragment.this.likeButton.setScaleX(currentValue);
                SeriesEndFragment.this.likeButton.setScaleY(currentValue);
            }
    }
}

    /**
     * Taps give one like animation; a long press gives one and then starts the 1001 message loop
     * that likeHandler keeps re-posting.
     */
    final class FramentSeriesEndLikeGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            showLikeAnimation();
            return super.onSingleTapUp(e);
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            showLikeAnimation();
            // The first repeat comes 200 ms after the long press; the loop ends when the touch
            // listener removes message 1001 on ACTION_UP or ACTION_CANCEL.
            SeriesEndFragment.this.likeHandler.sendEmptyMessageDelayed(1001, 200L);
        }
    }

	public SeriesEndFragment() {
		// Message 1001 repeats the like animation while the like button is held down.
		this.likeHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Re-posts itself only while likeDrawView is bound, so the loop stops once
				// ButterKnife unbinding clears the field.
				if (msg.what == 1001 && likeDrawView != null) {
					showLikeAnimation();
					likeHandler.sendEmptyMessageDelayed(1001, 200L);
				}
			}
		};
	}

	/** Floats a random like icon along a curve from the like button and posts the like event. */
	private void showLikeAnimation() {
		final SeriesEndLikeDrawView drawView = this.likeDrawView;
		// A fresh view for every like; it is removed again when its animation ends, so repeated
		// likes do not pile up children.
		final View likeView = new View(drawView.getContext());
		likeView.setBackgroundResource(drawView.emojiResIds.get(drawView.random.nextInt(drawView.emojiResIds.size())).intValue());
		likeView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(30.0F), ScreenUtils.dpToPx(30.0F));
		// Rules 12 and 14 are ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, with -1 meaning true,
		// placing the icon at the bottom centre of the draw view.
		params.addRule(12, -1);
		params.addRule(14, -1);
		drawView.addView(likeView, params);
		PointF startPoint = drawView.getStartPoint();
		PointF endPoint = drawView.getEndPoint();
		float endX = endPoint.x;
		float endY = endPoint.y;
		int distanceX = (int) Math.abs(endX - startPoint.x);
		// The control x sits midway between start and end, e.g. start x 100 and end x 300 give
		// distance 200 and control x 200.
		float controlX = endX > startPoint.x ? startPoint.x + distanceX / 2 : endX + distanceX / 2;
		int maxControlY = (int) endY - SeriesEndLikeDrawView.MAX_OFFSET;
		int minControlY = SeriesEndLikeDrawView.MIN_OFFSET;
		if (maxControlY <= 0) {
			maxControlY = 50;
		}

		// Stream.range is half-open, so the control y is drawn from [min, max); if the minimum
		// exceeds the maximum the range starts at 0 instead, e.g. min 80 and max 50 give a y from
		// 0 to 49.
		List<Integer> controlYs = Stream.range(minControlY > maxControlY ? 0 : minControlY, maxControlY).toList();
		PointF controlPoint = new PointF(controlX, controlYs.get(drawView.random.nextInt(controlYs.size())).intValue());
		// The evaluator bends the path through the random control point, so each icon takes a
		// different curve; PositionUpdater receives every evaluated point for likeView.
		ValueAnimator pathAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
		pathAnimator.addUpdateListener(drawView.new PositionUpdater(likeView));
		pathAnimator.setTarget(likeView);
		pathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		pathAnimator.setDuration(600L);
		boolean fadeOut = drawView.allTrueFlags.get(drawView.random.nextInt(drawView.allTrueFlags.size())).booleanValue();
		boolean scale = drawView.oneInFourFlags.get(drawView.random.nextInt(drawView.oneInFourFlags.size())).booleanValue();
		AnimatorSet effectSet;
		if (!fadeOut && !scale) {
			effectSet = null;
		} else {
			effectSet = new AnimatorSet();
			// Example: an offset of 200 gives 400 ms; since 400 - 100 > 50, the effect length is
			// redrawn from 100 to 399 ms, and the effects start after a 400 ms delay.
			long effectOffset = drawView.durations.get(drawView.random.nextInt(drawView.durations.size())).longValue();
			long effectDuration = 600L - effectOffset;
			if (effectDuration - 100L > 50L) {
				List<Long> effectDurations = Stream.range(100L, effectDuration).toList();
				effectDuration = effectDurations.get(drawView.random.nextInt(effectDurations.size())).longValue();
			}

			ObjectAnimator alphaAnimator;
			if (fadeOut) {
				alphaAnimator = ObjectAnimator.ofFloat(likeView, View.ALPHA, new float[]{1.0F, 0.0F});
			} else {
				alphaAnimator = null;
			}

			if (scale) {
				// Size choices are percentages, so 80 scales the icon from 1.0 down to 0.8.
				float targetScale = drawView.sizeChoices.get(drawView.random.nextInt(drawView.sizeChoices.size())).intValue() / 100.0F;
				ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(likeView, View.SCALE_X, new float[]{1.0F, targetScale});
				ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(likeView, View.SCALE_Y, new float[]{1.0F, targetScale});
				if (alphaAnimator != null) {
					effectSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
				} else {
					effectSet.playTogether(scaleXAnimator, scaleYAnimator);
				}
			} else if (alphaAnimator != null) {
				effectSet.play(alphaAnimator);
			}

			effectSet.setDuration(effectDuration);
			effectSet.setStartDelay(600L - effectOffset);
		}

		AnimatorSet animatorSet = new AnimatorSet();
		if (effectSet != null) {
			// Path and effects run together; with a late start delay and a long effect length the
			// effects may end after the 600 ms path, and the set ends only when both have.
			animatorSet.playTogether(pathAnimator, effectSet);
		} else {
			animatorSet.play(pathAnimator);
		}

		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Hidden until start so the icon is not seen at its layout position before the
				// first path update moves it.
				likeView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				drawView.removeView(likeView);
			}
		});
		animatorSet.start();

		View buttonLayout = this.likeButtonLayout;
		// Posted on every call, so each repeat during a long press sends another like event for
		// the same series feed.
		org.greenrobot.eventbus.EventBus.getDefault().post(new OnSeriesEndLikeClickEvent(this.seriesEndPresenter.seriesFeed));
		if (buttonLayout != null) {
			// Constant 0 is LONG_PRESS and flag 1 is FLAG_IGNORE_VIEW_SETTING, so the vibration
			// happens even if the view has haptics turned off.
			buttonLayout.performHapticFeedback(0, 1);
		}
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.series_end_fagment, container, false);
		// The root consumes every touch so nothing reaches views lying under this fragment.
		view.setOnTouchListener((v, event) -> true);
		this.unbinder = ButterKnife.bind(this, view);
		// creates the spring and registers it with the spring system
		BaseSpringSystem system = this.springSystem;
		// The system registers the new spring under its own id.
		Spring newSpring = system.createSpring();
		this.spring = newSpring;
		// Low friction against the tension lets the press scale overshoot and bounce.
		this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10.0, 4.0));
		// Presenters survive view recreation; they are created only when missing and attached only
		// when not already attached.
		if (this.seriesEndPresenter == null) {
			this.seriesEndPresenter = new SeriesEndPresenter();
		}

		if (!this.seriesEndPresenter.isViewAttached()) {
			this.seriesEndPresenter.attachView(this);
		}

		if (this.sharePresenter == null) {
			this.sharePresenter = new SharePresenter();
		}

		if (!this.sharePresenter.isViewAttached()) {
			this.sharePresenter.attachView(this);
		}

		// Must run before setSeriesFeed, because it is what fills seriesEndPresenter.seriesFeed
		// from the bundle made by newInstance.
		this.seriesEndPresenter.readArguments(getArguments());
		this.sharePresenter.setSeriesFeed(this.seriesEndPresenter.seriesFeed);
		this.springListener = new LikeButtonSpringListener();
		this.spring.addListener(this.springListener);
		this.gestureDetector = new GestureDetector(getContext(), new FramentSeriesEndLikeGestureDetectorListener());
		// Press shrinks the button, release or cancel restores it and stops the long-press repeat;
		// every event is also fed to the gesture detector, and returning true keeps the rest of
		// the gesture coming here.
		this.likeButtonLayout.setOnTouchListener((v, event) -> {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.spring.setEndValue(1.0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					this.spring.setEndValue(0.0);
					this.likeHandler.removeMessages(1001);
					break;
				default:
					break;
			}
			this.gestureDetector.onTouchEvent(event);
			return true;
		});
		return view;
	}

	/**
	 * Rule 3 is BELOW and rule 10 is ALIGN_PARENT_TOP: when the thumbnail shows, the like area
	 * sits under it with no margin, otherwise it is pinned to the top with a 45 dp margin.
	 */
	private void setLikeButtonLayoutHeight(boolean isThumLayoutVisible) {
		RelativeLayout.LayoutParams params;
		if (isThumLayoutVisible) {
			this.thumbLayout.setVisibility(View.VISIBLE);
			params = (RelativeLayout.LayoutParams) this.likeButtonLayout.getLayoutParams();
			params.addRule(3, R.id.thumb_layout);
			params.addRule(10, 0);
			params.topMargin = ScreenUtils.dpToPx(0.0f);
			return;
		}
		this.thumbLayout.setVisibility(View.GONE);
		params = (RelativeLayout.LayoutParams) this.likeButtonLayout.getLayoutParams();
		params.addRule(3, 0);
		params.addRule(10, -1);
		params.topMargin = ScreenUtils.dpToPx(45.0f);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The listener goes before the spring is destroyed, and the field is cleared so a later
		// view registers a new one.
		if (this.spring != null && this.springListener != null) {
			Spring currentSpring = this.spring;
			SimpleSpringListener listenerToRemove = this.springListener;
			if (listenerToRemove == null) {
				throw new IllegalArgumentException("listenerToRemove is required");
			}
			currentSpring.removeListener(listenerToRemove);
			this.springListener = null;
		}

		if (this.spring != null) {
			this.spring.destroy();
		}
		// Clearing the adapter makes showSimilarSeries rebuild the layout manager, adapter and
		// item decoration for the next view.
		this.similarSeriesAdapter = null;
		if (this.renderScript != null) {
			this.renderScript.destroy();
			this.renderScript = null;
		}

		this.seriesEndPresenter.detachView();
		this.sharePresenter.detachView();
		if (this.unbinder != null)
			this.unbinder.unbind();
	}

	/**
	 * Packs the three values under the keys that createView passes on to the presenter's
	 * readArguments.
	 */
	public static SeriesEndFragment newInstance(SeriesFeed seriesFeed, boolean isSingledPage, boolean isLiked) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("seriesFeed", seriesFeed);
		bundle.putBoolean("isSingledPage", isSingledPage);
		bundle.putBoolean("isLiked", isLiked);
		SeriesEndFragment fragment = new SeriesEndFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final boolean isInteractive() {
		return false;
	}

	@Override
	public final void setLikeState(boolean isLiked) {
		this.likeButton.setBackgroundResource(isLiked ? R.drawable.story_like_selected_button : R.drawable.story_like_button);
	}

	@Override
	public final void showSimilarSeries(List<SeriesFeed> seriesList) {
		// Null or empty lists hide the similar-series block and show the thumbnail in its place; a
		// non-empty list hides the thumbnail.
		if (seriesList == null || seriesList.isEmpty()) {
			setLikeButtonLayoutHeight(true);
			this.mSimilarSeriesTitle.setVisibility(View.GONE);
			this.mSimilarSeriesRecyclerView.setVisibility(View.GONE);
			return;
		}

		this.mSimilarSeriesTitle.setVisibility(View.VISIBLE);
		this.mSimilarSeriesRecyclerView.setVisibility(View.VISIBLE);
		setLikeButtonLayoutHeight(false);
		// The adapter, layout manager and item decoration are set up only on the first non-empty
		// list for each view, so the decoration is never added twice.
		if (this.similarSeriesAdapter == null) {
			this.similarSeriesAdapter = new SimilarSeriesAdapter(this.getContext(), seriesList);
			// Orientation 0 is horizontal, not reversed; overscroll mode 2 turns off the
			// overscroll glow.
			NpaLinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(getContext(), 0, false);
			this.mSimilarSeriesRecyclerView.setLayoutManager(linearLayoutManager);
			this.mSimilarSeriesRecyclerView.setOverScrollMode(2);
			this.mSimilarSeriesRecyclerView.setAdapter(this.similarSeriesAdapter);
			this.mSimilarSeriesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
					// Example with three items: item 0 gets 19 dp left, items 1 and 2 get 10 dp
					// left, and item 2 also gets 19 dp right; a single item gets 19 dp on both
					// sides.
					int position = recyclerView.getChildAdapterPosition(view);
					if (position == 0) {
						rect.left = ScreenUtils.dpToPx(19.0f);
					} else {
						rect.left = ScreenUtils.dpToPx(10.0f);
					}

					if (position == SeriesEndFragment.this.similarSeriesAdapter.getItemCount() - 1) {
						rect.right = ScreenUtils.dpToPx(19.0f);
					} else {
						rect.right = ScreenUtils.dpToPx(0.0f);
					}
				}
			});
			return;
		}

		// Later lists replace the adapter's data and redraw everything instead of adding new
		// decorations.
		this.similarSeriesAdapter.seriesList = seriesList;
		this.similarSeriesAdapter.notifyDataSetChanged();
	}

	@Override
	public final void loadBackground(SeriesFeed seriesFeed) {
		com.facebook.drawee.controller.AbstractDraweeController controller = null;

		// Pre-blurred URLs win; only when none are present is the plain cover blurred on the
		// device, and with neither the background is left unchanged.
		if (seriesFeed.mCoverBlurImageUrls != null && !seriesFeed.mCoverBlurImageUrls.isEmpty()) {
			DraweeImageView imageView = this.backgroundImageView;
			int width = ScreenUtils.getScreenWidth() / 2;
			int height = ScreenUtils.getScreenHeight() / 2;
			String cacheId;
			// The cache id is the URL path, else the full blur URL, else the series id, e.g. a
			// blur URL with path /covers/x.jpg gives key series_feed_blur_/covers/x.jpg.
			if (TextUtils.isEmpty(seriesFeed.mCoverBlurImageUrl)) {
				cacheId = seriesFeed.mSeriesId;
			} else {
				cacheId = Uri.parse(seriesFeed.mCoverBlurImageUrl).getPath();
				if (TextUtils.isEmpty(cacheId)) {
					cacheId = seriesFeed.mCoverBlurImageUrl;
				}
			}

			String cacheKey = "series_feed_blur_" + cacheId;
			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = imageView
					.createControllerBuilder(null, null, ImageRequestTools.fromUrls(seriesFeed.mCoverBlurImageUrls, seriesFeed.mCoverBlurImageUrl, cacheKey, width, height, null));
			// If no builder comes back, the image view is given a null controller.
			if (builder != null) {
				controller = builder.build();
			}

			imageView.setController(controller);
		} else if (!TextUtils.isEmpty(seriesFeed.mCoverImageUrl)) {
			// The RenderScript instance is created once per view and then reused for later covers.
			if (this.renderScript == null) {
				this.renderScript = RenderScript.create(getContext());
			}

			// Requests are sized to half the screen in each dimension, and the blur is applied by
			// BlurPostprocessor using the shared RenderScript.
			ImageRequest[] requests = ImageRequestTools.fromSeriesFeed(seriesFeed, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2,
					new BlurPostprocessor(seriesFeed.mCoverImageUrl, this.renderScript));
			com.facebook.drawee.controller.AbstractDraweeController newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setOldController(this.backgroundImageView.getController()).setFirstAvailableImageRequests(requests).build();
			this.backgroundImageView.setController(newController);
		}
	}

	@Override
	public final void showSeriesInfo(SeriesFeed seriesFeed, String textColor, String seriesCoverName, int seriesViewCount) {
		if (!TextUtils.isEmpty(seriesFeed.mCoverImageUrl)) {
			int width = ScreenUtils.dpToPx(180.0F);
			int height = ScreenUtils.dpToPx(240.0F);
			this.thumbImageView.bindSeriesCover(seriesFeed, width, height, null);
		}
		this.viewCountView.setText(ColorUtils.formatCount(seriesViewCount));
		// A title color that cannot be parsed falls back to the #F4F4F4 default.
		this.titleView.setTextColor(ColorUtils.parseColor(textColor, ColorUtils.parseColor("#F4F4F4", 0)));
		this.titleView.setText(seriesCoverName);

		// Corners come as x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
		// so only the two bottom corners are rounded by 5 dp.
		float[] radii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f), ScreenUtils
				.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f)};
		int shadowColor = ColorUtils.parseColor(seriesFeed.mCoverImageColor,
				getContext().getResources().getColor(R.color.feed_card_shadow_default_color));
		com.facebook.drawee.drawable.RoundedColorDrawable shadowDrawable = new com.facebook.drawee.drawable.RoundedColorDrawable(radii, shadowColor);
		// Alpha 241 of 255 leaves the shadow nearly opaque.
		shadowDrawable.setAlpha(241);
		this.mShadowView.setBackgroundDrawable(shadowDrawable);

		// The story tag appears only when the feed has more than one scene view.
		if (seriesFeed.mSceneViews != null && seriesFeed.mSceneViews.size() > 1) {
			this.mTagView.setVisibility(View.VISIBLE);
			this.mTagView.setBackgroundResource(R.drawable.story_tag_background);
			this.mTagView.setPadding(ScreenUtils.dpToPx(10.0f), ScreenUtils.dpToPx(2.0f), ScreenUtils.dpToPx(10.0f), ScreenUtils.dpToPx(2.0f));
			this.mTagView.setText(R.string.story);
		} else {
			this.mTagView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showLikeCount(int count) {
		TextView likeCountTextView = this.likeDetailCountView;
		String countText;
		if (count < 1000) {
			countText = String.valueOf(count);
		} else {
			// inserts a comma before every third digit counted from the right
			char[] digits = String.valueOf(count).toCharArray();
			StringBuilder sb = new StringBuilder();

			for (int index = digits.length - 1; index >= 0; --index) {
				char digit = digits[index];
				// Digits are walked from the right; before each third digit after the first, a
				// comma is added. For 1234567 the builder holds 765,432,1, which the reverse turns
				// into 1,234,567.
				if ((digits.length - 1 - index) % 3 == 0 && index < digits.length - 1) {
					sb.append(",");
				}

				sb.append(digit);
			}

			sb.reverse();
			countText = sb.toString();
		}

		likeCountTextView.setText(countText);
	}

	@Override
	public final void showShareItems(List<ShareItem> shareItems) {
		List<View> pages = new ArrayList<>();
		LinearLayout linearLayout = null;
		for (int i = 0; i < shareItems.size(); i++) {
			// Four share items per page, e.g. 10 items make pages of 4, 4 and 2.
			if (i % 4 == 0) {
				linearLayout = new LinearLayout(getContext());
				linearLayout.setOrientation(0);
				// Orientation 0 lays items out horizontally, and gravity 17 centres them on the
				// page.
				linearLayout.setGravity(17);
				linearLayout.setLayoutParams(new ViewPager.LayoutParams());
				pages.add(linearLayout);
			}

			final ShareItem shareItem = shareItems.get(i);
			ShareItemView shareItemView = new ShareItemView(getContext());
			shareItemView.setShareItem(shareItem, false);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-2, -2);
			// Each item is 76 dp wide: 50 dp plus 13 dp on each side.
			layout.width = ScreenUtils.dpToPx(50.0F) + ScreenUtils.dpToPx(13.0F) * 2;
			linearLayout.addView(shareItemView, layout);
			shareItemView.setOnClickListener(v -> this.sharePresenter.share(shareItem));
		}

		this.sharePagerAdapter = new SharePagerAdapter(pages);
		// Keeps up to three pages on each side of the current one built.
		this.mShareToViewpager.setOffscreenPageLimit(3);
		this.mShareToViewpager.setAdapter(this.sharePagerAdapter);
		this.mIndicator.setViewPager(this.mShareToViewpager);
		// The dots appear only when the items fill more than one page.
		if (shareItems.size() > 4) {
			this.mIndicator.setVisibility(View.VISIBLE);
		} else {
			this.mIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public final void refresh() {
		if (this.sharePresenter != null) {
			// Share targets are reloaded through the presenter, which calls showShareItems again
			// to rebuild the pages.
			this.sharePresenter.reload();
		}
	}

	@Override
	public final void onEmpty() {

	}

	@Override
	public final LoadingDialog showProgress() {
		// Any dialog still showing is dismissed first, so the field always holds the one dialog
		// currently on screen.
		hideProgress();
		this.loadingDialog = LoadingDialog.show(getActivity(), null, true);
		return this.loadingDialog;
	}

	@Override
	public final void hideProgress() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}
}
