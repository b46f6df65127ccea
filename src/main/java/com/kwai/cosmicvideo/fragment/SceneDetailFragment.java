/*
 * Shows one scene of a story: it lays out a video, picture or rich text with background, title and
 * watermark, and turns taps, seeks, audio toggles and double-tap likes into calls on two
 * presenters. The fragment is attached as the ScenePlayPresenter's view and implements the
 * ScenePlayerView callbacks for layout, text, progress, icons and controller state, while a
 * StoryLikePresenter handles like gestures. Both presenters are built in the constructor so
 * setArguments can hand them the bundle that newInstance fills. createView binds the views,
 * attaches both presenters, then binds the scene and prepares the player, either at once or after
 * delayDurationMs. A paused flag lets a pause that arrives before the view exists be replayed on
 * creation, and every tap, seek and like handler builds a content package from the feed and logs
 * an element or show event with a numeric action code.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.OnStoryPlayerControllerStatusChangeEvent;
import com.kwai.cosmicvideo.event.SeriesAudioEnableStateChangeEvent;
import com.kwai.cosmicvideo.event.ShowStoryLikeAnimationEvent;
import com.kwai.cosmicvideo.image.DraweeImageView;
import com.kwai.cosmicvideo.image.ImageCallerContext;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.image.tools.ImageRequestTools;
import com.kwai.cosmicvideo.image.tools.ImageSource;
import com.kwai.cosmicvideo.image.tools.PhotoImageSize;
import com.kwai.cosmicvideo.logger.FeedLogger;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.CosmicVideoPhoto;
import com.kwai.cosmicvideo.model.PicInfo;
import com.kwai.cosmicvideo.model.RichTextMediaType;
import com.kwai.cosmicvideo.model.RichTextSceneView;
import com.kwai.cosmicvideo.model.SceneTextAlignType;
import com.kwai.cosmicvideo.model.SceneType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.ScenePlayPresenter;
import com.kwai.cosmicvideo.mvp.presenter.StoryLikePresenter;
import com.kwai.cosmicvideo.mvp.view.ScenePlayerView;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.utility.TimeUtils;
import com.velbeno.utility.ThreadUtil;
import com.velbeno.widget.SafeTextureView;

import org.greenrobot.eventbus.EventBus;

public class SceneDetailFragment extends BaseFragment implements ScenePlayerView {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_content_layout)
    LinearLayout textContentLayout;
    @BindView(R.id.text_title)
    TextView textTitleView;
    @BindView(R.id.text_content)
    TextView textContentView;
    @BindView(R.id.water_mark_view)
    KwaiImageView waterMarkView;
    @BindView(R.id.background_image_view)
    KwaiImageView backgroundImageView;
    @BindView(R.id.image_content_view)
    KwaiImageView imageContentView;
    @BindView(R.id.texture_view)
    SafeTextureView textureView;
    /**
     * Overlay holding the play button, seek bar and time labels; video layouts make it INVISIBLE
     * so it keeps its layout space, while layoutPicture makes it GONE.
     */
    @BindView(R.id.player_controller)
    RelativeLayout mPlayerController;
    @BindView(R.id.player_controller_button)
    View mPlayerControllerButton;
    @BindView(R.id.player_controller_duration_text_view)
    CustomTextView mPlayerControllerDurationTextView;
    @BindView(R.id.player_controller_layout)
    View mPlayerControllerLayout;
    @BindView(R.id.player_controller_position_text_view)
    CustomTextView mPlayerControllerPositionTextView;
    @BindView(R.id.player_controller_seek_bar)
    SeekBar mPlayerControllerSeekBar;
    @BindView(R.id.audio_enable_button)
    View audioEnableButton;
    /**
     * Full-area touch target whose SceneTouchListener turns double taps into likes and single taps
     * into like animations or controller toggles.
     */
    @BindView(R.id.touch_view)
    View mTouchView;
    /**
     * Records a pause that may arrive before createView; createView replays it on the presenter,
     * and resume clears it.
     */
    private boolean paused;
    /**
     * Detects taps on the controller layout to toggle play and pause; SceneTouchListener keeps its
     * own separate detector.
     */
    GestureDetector gestureDetector;
    private StoryLikePresenter storyLikePresenter;
    /**
     * Created in the constructor and kept across view recreation; onDestroyView destroys it and
     * the next createView attaches it again when isViewAttached reports false.
     */
    public ScenePlayPresenter scenePresenter;
    /**
     * Pending delayed hide of the title and watermark, kept so cancelAnimations can remove it
     * before it fires.
     */
    private Runnable hideRunnable;
    /**
     * Running fade animators, kept so cancelAnimations can stop them; each hideTextAndWatermark
     * call replaces them.
     */
    AnimatorSet titleFadeAnimator;
    AnimatorSet waterMarkFadeAnimator;
    private Unbinder unbinder;
    /**
     * True while the user drags the seek bar; updateProgress skips all its updates then, so player
     * ticks do not move the thumb under the finger.
     */
    boolean seeking;


    /**
     * newInstance calls setArguments right after construction, and setArguments forwards the
     * bundle to these presenters, so they must exist before any view does.
     */
    public SceneDetailFragment() {
        if (scenePresenter == null) {
            scenePresenter = new ScenePlayPresenter();
        }
        if (storyLikePresenter == null) {
            storyLikePresenter = new StoryLikePresenter();
        }
    }


    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.scene_detail_fagment, container, false);
        // Returning true makes the root consume any touch that no child handles, so it stops at
        // this fragment instead of reaching views beneath it.
        view.setOnTouchListener((view2, motionEvent) -> true);
        // Binding must come before anything below reads a @BindView field or attaches the
        // presenters whose callbacks use those views.
        unbinder = ButterKnife.bind(this, view);
        // Each presenter is recreated if missing and attached only when isViewAttached reports
        // false, so a view rebuilt after onDestroyView reattaches the same instances.
        if (scenePresenter == null) {
            scenePresenter = new ScenePlayPresenter();
        }
        if (!scenePresenter.isViewAttached()) {
            scenePresenter.attachView(this);
        }

        if (storyLikePresenter == null) {
            storyLikePresenter = new StoryLikePresenter();
        }

        if (!storyLikePresenter.isViewAttached()) {
            storyLikePresenter.attachView(this);
        }

        // Replays a pause requested through pause() before this view existed, so the presenter
        // learns of it before the scene is bound and playback starts.
        if (paused) {
            scenePresenter.pause();
        }

        ScenePlayPresenter presenter = scenePresenter;
        Bundle arguments = getArguments();
        // The bundle is bound again here, and each view creation gets a fresh PagePlayPackage for
        // the play log.
        presenter.bindArguments(arguments);
        presenter.pagePlayPackage = new ClientContent.PagePlayPackage();
        // newInstance stores this value as a boxed Integer through putSerializable, which getInt
        // still reads; a missing key or any value of zero or less takes the immediate path.
        int delayDurationMs = arguments.getInt("delayDurationMs", 0);
        // Nothing is bound or played unless the presenter has both a scene and a player view.
        if (presenter.sceneView != null && presenter.playerView != null) {
            // bindScene comes before preparePlayer, and startPlay is reached only when the
            // presenter's autoPlay flag is set.
            if (delayDurationMs <= 0) {
                presenter.bindScene();
                presenter.preparePlayer();
                if (presenter.autoPlay) {
                    presenter.startPlay();
                }
            } else {
                // 延时播放
                ThreadUtil.postDelayed(() -> {
                    // The same three steps as the immediate path, run delayDurationMs milliseconds
                    // later on the presenter captured above, so 500 means half a second after the
                    // view was created.
                    presenter.bindScene();
                    presenter.preparePlayer();
                    if (presenter.autoPlay) {
                        presenter.startPlay();
                    }
                }, delayDurationMs);
            }
        }

        // The like presenter is bound separately, from the same arguments as the scene presenter.
        storyLikePresenter.bindArguments(getArguments());
        // Toggles from the player's current audio state rather than from the icon, then posts the
        // new state on the EventBus so any subscriber can follow it.
        audioEnableButton.setOnClickListener((view1) -> {
            ScenePlayPresenter playPresenter = scenePresenter;
            boolean audioEnabled = !playPresenter.player.audioEnabled;
            playPresenter.setAudioEnabled(audioEnabled);
            EventBus.getDefault().post(new SeriesAudioEnableStateChangeEvent(audioEnabled));
        });

        mPlayerControllerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting seeking freezes updateProgress, and cancelling the hide keeps the
                // controller visible for the whole drag.
                seeking = true;
                scenePresenter.cancelHideController();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing seeking lets updateProgress resume; the progress read here is in the
                // same units updateProgress writes, so it goes straight to seekTo.
                seeking = false;
                ScenePlayPresenter playPresenter = scenePresenter;
                int progress = seekBar.getProgress();
                SeriesFeed seriesFeed = playPresenter.seriesFeed;
                // The log payload is the feed's content package carrying a story package that
                // holds this page's play package, when the presenter returns one.
                ClientContent.PagePlayPackage pagePlayPackage = playPresenter.buildPagePlayPackage();
                ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(seriesFeed);
                ClientContent.StoryPlayPackage storyPlayPackage = new ClientContent.StoryPlayPackage();
                if (pagePlayPackage != null) {
                    storyPlayPackage.pagePlayPackage = new ClientContent.PagePlayPackage[]{pagePlayPackage};
                }
                contentPackage.storyPlayPackage = storyPlayPackage;
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                ClientElement.ElementAction action = new ClientElement.ElementAction();
                // Action code 19 is the code this handler logs for a finished drag, serialized to
                // JSON with the shared Gson instance.
                action.action = 19;
                elementPackage.action = GsonHolder.GSON.toJson(action);
                CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage);
                // A seek happens only once the player reports prepared; before that the drag is
                // logged but the position is dropped, and the hide timer is restarted either way.
                if (playPresenter.player != null && playPresenter.player.prepared) {
                    playPresenter.player.seekTo(progress);
                }
                playPresenter.scheduleHideController();
            }
        });
        // Detector for the controller layout below; its single-tap handler toggles user pause.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each touch-down cancels the pending controller hide so the controller stays up
                // while the user interacts with it.
                scenePresenter.cancelHideController();
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Does nothing without a player. The branch follows userPaused before it is
                // flipped: a paused page logs action 22 and starts the player, a playing page logs
                // action 21 and pauses it.
                ScenePlayPresenter playPresenter = scenePresenter;
                if (playPresenter.player != null) {
                    if (playPresenter.userPaused) {
                        SeriesFeed seriesFeed = playPresenter.seriesFeed;
                        ClientContent.PagePlayPackage pagePlayPackage = playPresenter.buildPagePlayPackage();
                        ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(seriesFeed);
                        ClientContent.StoryPlayPackage storyPlayPackage = new ClientContent.StoryPlayPackage();
                        if (pagePlayPackage != null) {
                            storyPlayPackage.pagePlayPackage = new ClientContent.PagePlayPackage[]{pagePlayPackage};
                        }
                        contentPackage.storyPlayPackage = storyPlayPackage;
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        ClientElement.ElementAction action = new ClientElement.ElementAction();
                        action.action = 22;
                        elementPackage.action = GsonHolder.GSON.toJson(action);
                        CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage);
                        // Start and pause are guarded by isPlaying, so a tap never restarts a
                        // playing player or pauses an already paused one.
                        if (!playPresenter.player.isPlaying()) {
                            playPresenter.player.start();
                        }
                    } else {
                        SeriesFeed seriesFeed = playPresenter.seriesFeed;
                        ClientContent.PagePlayPackage pagePlayPackage = playPresenter.buildPagePlayPackage();
                        ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(seriesFeed);
                        ClientContent.StoryPlayPackage storyPlayPackage = new ClientContent.StoryPlayPackage();
                        if (pagePlayPackage != null) {
                            storyPlayPackage.pagePlayPackage = new ClientContent.PagePlayPackage[]{pagePlayPackage};
                        }
                        contentPackage.storyPlayPackage = storyPlayPackage;
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        ClientElement.ElementAction action = new ClientElement.ElementAction();
                        action.action = 21;
                        elementPackage.action = GsonHolder.GSON.toJson(action);
                        CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage);
                        if (playPresenter.player.isPlaying()) {
                            playPresenter.player.pause();
                        }
                    }
                    // The flag is flipped after logging and its new value goes to updatePlayIcon;
                    // the auto-hide is scheduled only when playback resumed, so a paused page
                    // keeps its controls on screen.
                    playPresenter.userPaused = !playPresenter.userPaused;
                    playPresenter.playerView.updatePlayIcon(playPresenter.userPaused);
                    if (!playPresenter.userPaused) {
                        playPresenter.scheduleHideController();
                    }
                }
                return super.onSingleTapUp(e);
            }
        });
        // The controller layout feeds every touch to the detector and consumes it, so taps on it
        // are not passed to views underneath.
        mPlayerControllerLayout.setOnTouchListener((view1, motionEvent) -> {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        });
        mTouchView.setOnTouchListener(new SceneTouchListener());
        return view;
    }

    @Override
    public final void setArguments(Bundle bundle) {
        // Forwards the same bundle to both presenters. createView binds them again from getArguments().
        super.setArguments(bundle);
        if (scenePresenter != null) {
            scenePresenter.bindArguments(bundle);
        }

        if (storyLikePresenter != null) {
            storyLikePresenter.bindArguments(bundle);
        }

    }

    @Override
    public void updateProgress(long position, long bufferedPosition, long duration) {
        // While dragging, all five updates are skipped. setMax runs before setProgress so the new
        // progress is clamped against the current duration rather than the previous one; the longs
        // are narrowed to int for the SeekBar.
        if (!seeking) {
            this.mPlayerControllerSeekBar.setMax((int)duration);
            this.mPlayerControllerSeekBar.setProgress((int)position);
            this.mPlayerControllerSeekBar.setSecondaryProgress((int)bufferedPosition);
            this.mPlayerControllerPositionTextView.setText(TimeUtils.formatDuration(position));
            this.mPlayerControllerDurationTextView.setText(TimeUtils.formatDuration(duration));
        }

    }



    @Override
    public final void updatePlayIcon(boolean isPlaying) {
        // onSingleTapUp passes userPaused here, so true, a paused page, shows story_playicon and
        // false shows story_pauseicon.
        if (isPlaying) {
            this.mPlayerControllerButton.setBackgroundResource(R.drawable.story_playicon);
        } else {
            this.mPlayerControllerButton.setBackgroundResource(R.drawable.story_pauseicon);
        }

    }

    @Override
    public final void onDestroyView() {
        // The presenters are destroyed before unbinding, while the bound views still exist; they
        // stay in their fields and the next createView attaches them again.
        super.onDestroyView();
        scenePresenter.destroy();
        storyLikePresenter.destroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

    }


    /**
     * 新建一个Fragment
     *
     * @param seriesFeed        当前故事的series对象
     * @param sceneView         当前Sence对象
     * @param isSingledPage     是否是单页故事
     * @param delayDurationTime 延时播放时间
     */
    public static SceneDetailFragment newInstance(SeriesFeed seriesFeed, BaseSceneView sceneView, boolean isSingledPage, int delayDurationTime) {
        // createView reads delayDurationMs back with getInt; all four keys reach both presenters
        // through setArguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("seriesFeed", seriesFeed);
        bundle.putSerializable("sceneView", sceneView);
        bundle.putSerializable("isSingledPage", isSingledPage);
        bundle.putSerializable("delayDurationMs", delayDurationTime);
        SceneDetailFragment sceneFragment = new SceneDetailFragment();
        sceneFragment.setArguments(bundle);
        return sceneFragment;
    }

    /**
     *显示背景图
     *
     * @param baseSceneView 当前Scene对象
     */
    @Override
    public final void showBackground(BaseSceneView baseSceneView) {
        // An empty or null mBgImage leaves the current controller in place. The cache key uses the
        // URI path when there is one, so a URL whose path is /bg/1.jpg gives
        // scene_bg_image_/bg/1.jpg whatever its host or query; a string with no path is used
        // whole.
        if (!TextUtils.isEmpty(baseSceneView.mBgImage)) {
            DraweeImageView imageView = this.backgroundImageView;
            StringBuilder builder = new StringBuilder("scene_bg_image_");
            String path = Uri.parse(baseSceneView.mBgImage).getPath();
            String cacheKey = builder.append(TextUtils.isEmpty(path) ? baseSceneView.mBgImage : path).toString();
            PipelineDraweeControllerBuilder controllerBuilder = imageView.createControllerBuilder(null, null,
                    ImageRequestTools.fromUrls(baseSceneView.mBgImageUrls, baseSceneView.mBgImage, cacheKey, 0, 0, null));
            // A null builder clears the controller rather than leaving the previous image showing.
            imageView.setController(controllerBuilder != null ? controllerBuilder.build() : null);
        }

    }

    /**
     *显示背景色
     *
     * @param bgColor 背景色
     */
    @Override
    public final void showBackgroundColor(String bgColor) {
        // Dropping the controller first keeps a previously loaded background image from covering
        // the new color.
        this.backgroundImageView.setController(null);
        this.backgroundImageView.setBackgroundColor(ColorUtils.parseColor(bgColor, 0));
    }

    @Override
    public final TextureView layoutVideo(int width, int height, CosmicVideoPhoto photo, BaseSceneView baseSceneView) {
        // INVISIBLE keeps the controller's layout space while it is hidden.
        mPlayerController.setVisibility(View.INVISIBLE);
        this.textureView.setScaleX(1.00001F);
        // The texture, cover image and watermark get the same box so they overlap exactly: full
        // screen width and the video's aspect height, centered in the parent by rule 13. A 540x960
        // video on a 1080-pixel-wide screen gives a ratio of 0.5 and a height of 1920. A zero
        // width makes the ratio zero and the quotient infinite, which the int cast turns into
        // Integer.MAX_VALUE.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.textureView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        layoutParams.addRule(13, -1);
        this.textureView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)this.imageContentView.getLayoutParams();
        imageParams.width = ScreenUtils.getScreenWidth();
        imageParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        imageParams.addRule(13, -1);
        this.imageContentView.setLayoutParams(imageParams);
        RelativeLayout.LayoutParams waterMarkParams = (RelativeLayout.LayoutParams)this.waterMarkView.getLayoutParams();
        waterMarkParams.width = ScreenUtils.getScreenWidth();
        waterMarkParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        waterMarkParams.addRule(13, -1);
        this.waterMarkView.setLayoutParams(waterMarkParams);
        // The cover loads into the image view sized above, then the audio button is placed from
        // the video height with replace true, the centered case.
        this.loadCover(photo);
        this.layoutAudioButton(layoutParams.height, true);
        // The watermark is shown and bound at the video box size only when the scene has watermark
        // text; otherwise it is GONE.
        if (!TextUtils.isEmpty(baseSceneView.mWaterMark)) {
            this.waterMarkView.setVisibility(View.VISIBLE);
            this.waterMarkView.bindWaterMark(baseSceneView, waterMarkParams.width, waterMarkParams.height);
        } else {
            this.waterMarkView.setVisibility(View.GONE);
        }

        return this.textureView;
    }


    /**
     * 显示图片
     */
    @Override
    public final void layoutPicture(PicInfo richTextPic) {
        // Pictures have no player, so the controller and texture are GONE and only the image view
        // is laid out.
        mPlayerController.setVisibility(View.GONE);
        this.imageContentView.setVisibility(View.VISIBLE);
        this.textureView.setVisibility(View.GONE);
        // Full screen width and the picture's aspect height, pinned to the top and centered
        // horizontally by rules 10 and 14; this size is also passed to the image request, where
        // showBackground passes 0 and 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.imageContentView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int)((float)richTextPic.mRichTextPictureHeight / ((float)richTextPic.mRichTextPictureWidth / (float)ScreenUtils.getScreenWidth()));
        layoutParams.addRule(10, -1);
        layoutParams.addRule(14, -1);
        this.imageContentView.setLayoutParams(layoutParams);
        DraweeImageView imageView = this.imageContentView;
        int imageWidth = layoutParams.width;
        int imageHeight = layoutParams.height;
        StringBuilder builder = new StringBuilder("scene_rich_pic_");
        String path = Uri.parse(richTextPic.mRichTextPictureUrl).getPath();
        // Same path-based cache key scheme as showBackground, with the prefix scene_rich_pic_.
        String cacheKey = builder.append(TextUtils.isEmpty(path) ? richTextPic.mRichTextPictureUrl : path).toString();
        PipelineDraweeControllerBuilder controllerBuilder = imageView.createControllerBuilder(null, null,
                ImageRequestTools.fromUrls(richTextPic.mRichTextPictureUrls, richTextPic.mRichTextPictureUrl, cacheKey,
                        imageWidth, imageHeight, null));
        imageView.setController(controllerBuilder != null ? controllerBuilder.build() : null);
        // With the screen height and replace false, layoutAudioButton computes an offset of only
        // 20dp, below its 60dp threshold, so the button always takes the bottom-of-parent branch.
        this.layoutAudioButton(ScreenUtils.getScreenHeight(), false);
    }

    /**
     * 视频置顶排版
     */
    @Override
    public final TextureView layoutVideoTop(int width, int height, CosmicVideoPhoto photo, BaseSceneView baseSceneView) {
        // Same steps as layoutVideo, except the three views are pinned to the top and centered
        // horizontally by rules 10 and 14, and the audio button is placed with replace false.
        mPlayerController.setVisibility(View.INVISIBLE);
        this.textureView.setScaleX(1.00001F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.textureView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        layoutParams.addRule(10, -1);
        layoutParams.addRule(14, -1);
        this.textureView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)this.imageContentView.getLayoutParams();
        imageParams.width = ScreenUtils.getScreenWidth();
        imageParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        imageParams.addRule(10, -1);
        imageParams.addRule(14, -1);
        this.imageContentView.setLayoutParams(imageParams);
        RelativeLayout.LayoutParams waterMarkParams = (RelativeLayout.LayoutParams)this.waterMarkView.getLayoutParams();
        waterMarkParams.width = ScreenUtils.getScreenWidth();
        waterMarkParams.height = (int)((float)height / ((float)width / (float)ScreenUtils.getScreenWidth()));
        waterMarkParams.addRule(10, -1);
        waterMarkParams.addRule(14, -1);
        this.waterMarkView.setLayoutParams(waterMarkParams);
        this.loadCover(photo);
        // With replace false the free space counted is everything below the top-aligned video:
        // screen height minus video height, plus 20dp.
        this.layoutAudioButton(layoutParams.height, false);
        if (!TextUtils.isEmpty(baseSceneView.mWaterMark)) {
            this.waterMarkView.setVisibility(View.VISIBLE);
            this.waterMarkView.bindWaterMark(baseSceneView, waterMarkParams.width, waterMarkParams.height);
        } else {
            this.waterMarkView.setVisibility(View.GONE);
        }

        return this.textureView;
    }

    /**
     * PhotoImageSize values are tried in declaration order and each size's requests in array
     * order, so the first request found in Fresco's bitmap memory cache wins even if a later size
     * is larger. Without any hit it falls back to the MIDDLE-size requests, and both paths tag the
     * load with a DETAIL_COVER_IMAGE caller context keyed by mEVideoId.
     */
    private void loadCover(CosmicVideoPhoto photo) {
        this.imageContentView.setVisibility(View.VISIBLE);
        ImageCallerContext.Builder builder = new ImageCallerContext.Builder();
        builder.source = ImageSource.DETAIL_COVER_IMAGE;
        builder.id = photo.mEVideoId;
        ImageCallerContext local = new ImageCallerContext(builder);
        ImageRequest imageRequest = null;

        // 优先使用内存缓存中已有的封面
        search:
        for (PhotoImageSize size : PhotoImageSize.values()) {
            ImageRequest[] requests = ImageRequestTools.buildPhotoRequests(photo, size);
            int count = requests.length;
            int index = 0;

            while (true) {
                // When a size's requests run out, continue search moves on to the next size; an
                // empty array skips the size at once.
                if (index >= count) {
                    continue search;
                }

                ImageRequest request = requests[index];
                if (Fresco.getImagePipeline().isInBitmapMemoryCache(request)) {
                    imageRequest = request;
                    break search;
                }

                ++index;
            }
        }

        if (imageRequest != null) {
            // The cached request is set directly, with the old controller passed in so Fresco can
            // reuse it; the fallback goes through createControllerBuilder, and a null builder
            // there clears the controller.
            PipelineDraweeControllerBuilder request2 = Fresco.newDraweeControllerBuilder();
            request2.setOldController(this.imageContentView.getController());
            request2.setImageRequest(imageRequest);
            request2.setCallerContext(local);
            AbstractDraweeController draweeController = request2.build();
            this.imageContentView.setController(draweeController);
        } else {
            DraweeImageView imageView = this.imageContentView;
            PipelineDraweeControllerBuilder controllerBuilder = imageView.createControllerBuilder(null, local,
                    ImageRequestTools.buildPhotoRequests(photo, PhotoImageSize.MIDDLE));
            imageView.setController(controllerBuilder != null ? controllerBuilder.build() : null);
        }
    }

    /**
     * 显示标题
     *
     * @param title      标题
     * @param titleColor 标题颜色
     * @param textAlign  字体排版
     */
    @Override
    public final void showTitle(String title, String titleColor, SceneTextAlignType textAlign) {
        // Title layout for video scenes: the scroll view sits at the bottom of the parent,
        // centered horizontally and 30dp above the edge, and the title gets a fixed 130dp height
        // with 22.5dp side margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.scrollView.getLayoutParams();
        params.addRule(12, -1);
        params.addRule(14, -1);
        params.bottomMargin = ScreenUtils.dpToPx(30.0F);
        this.scrollView.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.textTitleView.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(130.0F);
        layoutParams.leftMargin = ScreenUtils.dpToPx(22.5F);
        layoutParams.rightMargin = ScreenUtils.dpToPx(22.5F);
        this.textTitleView.setTextSize(0, (float)this.getResources().getDimensionPixelSize(R.dimen.scene_video_text_size));
        this.textTitleView.setTextColor(ColorUtils.parseColor(titleColor, 0));
        // At most three lines, with an ellipsis at the end of the last one.
        this.textTitleView.setMaxLines(3);
        this.textTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Each case pairs the horizontal alignment with bottom gravity: 8388691 is start and
        // bottom, 81 center and bottom, 8388693 end and bottom, so a short title sits at the foot
        // of the 130dp box.
        switch (textAlign) {
            case LEFT:
                this.textTitleView.setGravity(8388691);
                break;
            case CENTER:
                this.textTitleView.setGravity(81);
                break;
            case RIGHT:
                this.textTitleView.setGravity(8388693);
        }

        this.textTitleView.setLayoutParams(layoutParams);
        // An empty or null title hides the title view, and the content view is hidden in every
        // case because this layout shows a title only.
        if (TextUtils.isEmpty(title)) {
            this.textTitleView.setVisibility(View.GONE);
        } else {
            this.textTitleView.setVisibility(View.VISIBLE);
            this.textTitleView.setText(title);
        }
        this.textContentView.setVisibility(View.GONE);
    }

    /**
     * 启动定时器，3秒后淡出标题和水印
     */
    @Override
    public final void scheduleHideTextAndWatermark() {
        // Schedules only when a bound title exists and the title or the watermark is visible. Any
        // earlier runnable and running fades are cancelled first, so at most one hide from this
        // method is pending.
        if (this.textTitleView != null && (this.textTitleView.getVisibility() == View.VISIBLE || this.waterMarkView.getVisibility() == View.VISIBLE)) {
            this.cancelAnimations();
            this.hideRunnable = () -> hideTextAndWatermark();
            ThreadUtil.postDelayed(this.hideRunnable, 3000L);
        }

    }

    /**
     * Fades each visible view from alpha 1 to 0 over 1000 ms with an accelerate-decelerate curve,
     * and its end listener then sets it GONE. AnimatorSet.cancel also delivers onAnimationEnd, so
     * a fade stopped by cancelAnimations still leaves the view GONE at whatever alpha it had
     * reached.
     */
    public void hideTextAndWatermark() {
        float titleStart = 1.0F;
        float waterStart = 1.0F;
        float titleEnd = 0.0F;
        float waterEnd = 0.0F;
        // textTitleView is null after unbind, which makes the whole method do nothing once the
        // view is destroyed.
        if (textTitleView != null) {
            if (textTitleView.getVisibility() == View.VISIBLE && textTitleView != null) {
                titleFadeAnimator = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.textTitleView, View.ALPHA, new float[]{titleStart, titleEnd});
                animator.setDuration(1000L);
                titleFadeAnimator.play(animator);
                titleFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                titleFadeAnimator.addListener(new TitleFadeEndListener(this));
                titleFadeAnimator.start();
            }

            if (this.waterMarkView.getVisibility() == View.VISIBLE && this.waterMarkView != null) {
                this.waterMarkFadeAnimator = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.waterMarkView, View.ALPHA, new float[]{waterStart, waterEnd});
                animator.setDuration(1000L);
                this.waterMarkFadeAnimator.play(animator);
                this.waterMarkFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.waterMarkFadeAnimator.addListener(new WaterMarkFadeEndListener(this));
                this.waterMarkFadeAnimator.start();
            }
        }

    }

    @Override
    public final void showTextAndWatermark() {
        // A zero-duration animator sets the watermark's alpha straight back to 1, undoing a fade;
        // the title's alpha is restored directly, then both views are made VISIBLE.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.waterMarkView, View.ALPHA, new float[]{0.0F, 1.0F});
        animator.setDuration(0L);
        animatorSet.play(animator);
        animatorSet.start();
        this.textTitleView.setAlpha(1.0F);
        this.waterMarkView.setVisibility(View.VISIBLE);
        this.textTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * @param title       标题
     * @param content     内容
     * @param textColor   字体颜色
     * @param textAlign   字体排版
     * @param topContent  true 文字位于媒体内容下方，false 文字居中
     * @param contentType 媒体类型
     */
    @Override
    public final void showRichText(String title, String content, String textColor, SceneTextAlignType textAlign, boolean topContent, RichTextMediaType contentType) {
        // topContent anchors the scroll view below the texture view for VIDEO media and below the
        // image view for any other type (rule 3); false centers it in the parent (rule 13).
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.scrollView.getLayoutParams();
        if (topContent) {
            layoutParams.addRule(3, contentType == RichTextMediaType.VIDEO ? R.id.texture_view : R.id.image_content_view);
        } else {
            layoutParams.addRule(13, -1);
        }

        // Overrides what showTitle sets: the normal title text size and an unlimited line count.
        this.textTitleView.setTextSize(0, (float)this.getResources().getDimensionPixelSize(R.dimen.scene_normal_title_text_size));
        this.textTitleView.setMaxLines(Integer.MAX_VALUE);
        this.scrollView.setLayoutParams(layoutParams);
        // Content and title share one gravity: 8388611 is start, 17 center, 8388613 end.
        switch (textAlign) {
            case LEFT:
                this.textContentView.setGravity(8388611);
                this.textTitleView.setGravity(8388611);
                break;
            case CENTER:
                this.textContentView.setGravity(17);
                this.textTitleView.setGravity(17);
                break;
            case RIGHT:
                this.textContentView.setGravity(8388613);
                this.textTitleView.setGravity(8388613);
        }

        // Title and content take the same parsed color.
        this.textContentView.setTextColor(ColorUtils.parseColor(textColor, 0));
        this.textTitleView.setTextColor(ColorUtils.parseColor(textColor, 0));
        LinearLayout.LayoutParams textTitlelayoutParams = (LinearLayout.LayoutParams)this.textTitleView.getLayoutParams();
        // Spacing rules: a visible title gets 20dp on top; with no content the title carries the
        // 35dp bottom margin, otherwise the content does, and the content takes the 20dp top
        // margin when there is no title. With both present the block reads 20dp, title, content,
        // 35dp.
        if (TextUtils.isEmpty(title)) {
            this.textTitleView.setVisibility(View.GONE);
        } else {
            textTitlelayoutParams.topMargin = ScreenUtils.dpToPx(20.0F);
            this.textTitleView.setVisibility(View.VISIBLE);
            this.textTitleView.setText(title);
        }

        LinearLayout.LayoutParams textContentlayoutParams = (LinearLayout.LayoutParams)this.textContentView.getLayoutParams();
        if (TextUtils.isEmpty(content)) {
            textTitlelayoutParams.bottomMargin = ScreenUtils.dpToPx(35.0F);
            this.textContentView.setVisibility(View.GONE);
        } else {
            if (this.textTitleView.getVisibility() == View.GONE) {
                textContentlayoutParams.topMargin = ScreenUtils.dpToPx(20.0F);
            }

            textContentlayoutParams.bottomMargin = ScreenUtils.dpToPx(35.0F);
            this.textContentView.setVisibility(View.VISIBLE);
            this.textContentView.setText(content);
        }

        this.textContentView.setLayoutParams(textContentlayoutParams);
        this.textTitleView.setLayoutParams(textTitlelayoutParams);
    }

    /**
     * 隐藏视频和图片
     */
    @Override
    public final void hideMedia() {
        // Passing the screen height with replace false always puts the audio button in
        // layoutAudioButton's bottom-of-parent branch, as for pictures.
        this.layoutAudioButton(ScreenUtils.getScreenHeight(), false);
        textureView.setVisibility(View.GONE);
        imageContentView.setVisibility(View.GONE);
    }

    @Override
    public void startPlay() {
        scenePresenter.startPlay();
    }

    @Override
    public void stopPlay() {
        scenePresenter.stopPlay();
    }

    @Override
    public boolean isVideoScene() {
        // Same check as isReady: whether the presenter reports the scene playable.
        return scenePresenter.isPlayable();
    }

    @Override
    public void pause() {
        // The flag is set even before a view exists so createView can replay the pause; pending
        // and running fades are stopped so the text does not disappear while the page is paused.
        paused = true;
        cancelAnimations();
        if (scenePresenter != null) {
            scenePresenter.pause();
        }
    }

    private void cancelAnimations() {
        if (hideRunnable != null) {
            ThreadUtil.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }

        if (titleFadeAnimator != null) {
            titleFadeAnimator.cancel();
            titleFadeAnimator = null;
        }

        if (waterMarkFadeAnimator != null) {
            waterMarkFadeAnimator.cancel();
            waterMarkFadeAnimator = null;
        }

    }

    @Override
    public void resume() {
        // Clears both the fragment's flag and the presenter's, hides the controller, and resumes
        // playback unless the presenter is stopped.
        paused = false;
        if(scenePresenter != null){
            ScenePlayPresenter presenter = scenePresenter;
            presenter.hideController();
            presenter.paused = false;
            // 累计暂停时长
            if (presenter.pauseTime > 0L) {
                // With pauseTime 10000 and elapsedRealtime 12500, 2500 ms is added to
                // pausedDuration; a pauseTime of 0 adds nothing.
                presenter.pausedDuration += SystemClock.elapsedRealtime() - presenter.pauseTime;
            }
            if (!presenter.stopped) {
                presenter.resumePlay();
            }
        }
    }

    /**
     *设置音量图标
     *
     * @param volumeEnabled 是否开启声音
     */
    @Override
    public final void updateSoundIcon(boolean volumeEnabled) {
        this.audioEnableButton.setBackgroundResource(volumeEnabled ? R.drawable.story_soundon_button : R.drawable.story_soundoff_button);
    }

    /**
     *音频按钮
     *
     * @param height  媒体内容高度
     * @param replace true 媒体内容居中，false 媒体内容置顶
     */
    private void layoutAudioButton(int height, boolean replace) {
        // The threshold is 30 + 10 + 20 = 60dp. The offset is the free space under the media plus
        // 20dp: half of screen height minus media height when centered, all of it when
        // top-aligned.
        int mainContentHight = ScreenUtils.dpToPx(30.0F) + ScreenUtils.dpToPx(10.0F) + ScreenUtils.dpToPx(20.0F);
        int height2 = ScreenUtils.getScreenHeight();
        int alloffset = replace ? (height2 - height) / 2 + ScreenUtils.dpToPx(20.0F) : height2 - height + ScreenUtils.dpToPx(20.0F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.audioEnableButton.getLayoutParams();
        // Too little space below the media puts the button at the parent's bottom with a 50dp
        // margin and clears the align-bottom anchor; otherwise rule 2 is cleared and the button
        // aligns with the texture view's bottom, 20dp up. On a 1920-pixel screen at 3 pixels per
        // dp the threshold is 180: a centered 1920-high video gives 0 + 60 = 60, the bottom
        // branch, and a centered 1080-high one gives 420 + 60 = 480, the anchored branch.
        if (alloffset < mainContentHight) {
            layoutParams.addRule(12, -1);
            layoutParams.addRule(8, 0);
            layoutParams.bottomMargin = mainContentHight - ScreenUtils.dpToPx(10.0F);
        } else {
            layoutParams.addRule(2, 0);
            layoutParams.addRule(8, R.id.texture_view);
            layoutParams.bottomMargin = ScreenUtils.dpToPx(20.0F);
        }

        this.audioEnableButton.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean isReady() {
        return this.scenePresenter.isPlayable();
    }

    @Override
    public void hideImage() {
        this.imageContentView.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE, so showing and hiding the controller never shifts the layout
     * around it.
     */
    @Override
    public void showController() {
        this.mPlayerController.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideController() {
        this.mPlayerController.setVisibility(View.INVISIBLE);
    }


    /**
     * Touch listener for mTouchView with its own detector: a double tap is a like, and a single
     * tap either adds a like animation while storyActive is set or toggles the player controller.
     */
    public final class SceneTouchListener implements View.OnTouchListener {
        /**
         * Because the listener is a SimpleOnGestureListener, the detector also uses it for double
         * taps, and onSingleTapUp still fires for the first tap of a double tap.
         */
        private GestureDetector gestureDetector = new GestureDetector(SceneDetailFragment.this.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Each double tap pushes the reset runnable 300 ms ahead, so it runs only after
                // taps stop. The first double tap sets storyActive and posts the like animation
                // with false; later ones while it is set post it with true.
                StoryLikePresenter likePresenter = storyLikePresenter;
                likePresenter.handler.removeCallbacks(likePresenter.resetRunnable);
                likePresenter.handler.postDelayed(likePresenter.resetRunnable, 300L);
                if (e != null) {
                    if (likePresenter.storyActive) {
                        EventBus.getDefault().post(new ShowStoryLikeAnimationEvent(e.getRawX(), e.getRawY(), true));
                    } else {
                        likePresenter.storyActive = true;
                        EventBus.getDefault().post(new ShowStoryLikeAnimationEvent(e.getRawX(), e.getRawY(), false));
                    }
                }
                // lastLikeTime moves only when more than 100 ms have passed since its previous
                // value.
                if (SystemClock.elapsedRealtime() - likePresenter.lastLikeTime > 100L) {
                    likePresenter.lastLikeTime = SystemClock.elapsedRealtime();
                }
                // The like runnable is pushed back to 1000 ms after the latest double tap, so a
                // quick burst of likes runs it once.
                likePresenter.handler.removeCallbacks(likePresenter.likeRunnable);
                likePresenter.handler.postDelayed(likePresenter.likeRunnable, 1000L);
                //处理点赞打点
                SeriesFeed seriesFeed = likePresenter.seriesFeed;
                // The story package is built on the first double tap and cached on the presenter,
                // so later likes reuse it. The page type follows the scene: a VIDEO scene with a
                // photo gets type 1 and its mEVideoId, a rich-text IMAGE scene with mPicInfo gets
                // 2, a video or image scene missing its media gets 3, and anything else gets 0.
                if (likePresenter.storyPlayPackage == null) {
                    likePresenter.storyPlayPackage = new ClientContent.StoryPlayPackage();
                    likePresenter.storyPlayPackage.identity = likePresenter.seriesFeed.mSeriesId;
                    ClientContent.PagePlayPackage pagePlayPackage = new ClientContent.PagePlayPackage();
                    likePresenter.storyPlayPackage.pagePlayPackage = new ClientContent.PagePlayPackage[]{pagePlayPackage};
                    switch (SceneType.of(likePresenter.sceneView.mSceneType)) {
                        case VIDEO:
                            if (likePresenter.sceneView.mCosmicVideoPhoto != null) {
                                pagePlayPackage.type = 1;
                                pagePlayPackage.id = likePresenter.sceneView.mCosmicVideoPhoto.mEVideoId;
                            } else {
                                pagePlayPackage.type = 3;
                            }
                            break;
                        case RICH_TEXT: {
                            // The cast relies on RICH_TEXT scenes being RichTextSceneView
                            // instances.
                            RichTextSceneView richTextSceneView = (RichTextSceneView) likePresenter.sceneView;
                            switch (RichTextMediaType.of(richTextSceneView.mMediaType)) {
                                case VIDEO:
                                    if (likePresenter.sceneView.mCosmicVideoPhoto != null) {
                                        pagePlayPackage.type = 1;
                                        pagePlayPackage.id = likePresenter.sceneView.mCosmicVideoPhoto.mEVideoId;
                                    } else {
                                        pagePlayPackage.type = 3;
                                    }
                                    break;
                                case IMAGE:
                                    if (((RichTextSceneView) likePresenter.sceneView).mPicInfo != null) {
                                        pagePlayPackage.type = 2;
                                    } else {
                                        pagePlayPackage.type = 3;
                                    }
                                    break;
                                default:
                                    pagePlayPackage.type = 0;
                                    break;
                            }
                            break;
                        }
                        default:
                            pagePlayPackage.type = 0;
                            break;
                    }
                }
                ClientContent.StoryPlayPackage storyPlayPackage = likePresenter.storyPlayPackage;
                ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(seriesFeed);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                ClientElement.ElementAction action = new ClientElement.ElementAction();
                // Logs action 5 with the cached story package, passing 2 as the extra argument to
                // logElementEvent; returning true consumes the double tap.
                action.action = 5;
                elementPackage.action = GsonHolder.GSON.toJson(action);
                contentPackage.storyPlayPackage = storyPlayPackage;
                CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage, 2);
                return true;
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                StoryLikePresenter likePresenter = storyLikePresenter;
                // Single taps also push the reset runnable 300 ms ahead. While storyActive is set,
                // a tap posts another like animation and nothing else; otherwise it toggles the
                // controller, and only on playable scenes.
                likePresenter.handler.removeCallbacks(likePresenter.resetRunnable);
                likePresenter.handler.postDelayed(likePresenter.resetRunnable, 300L);
                boolean liked;
                if (!likePresenter.storyActive) {
                    liked = false;
                } else {
                    EventBus.getDefault().post(new ShowStoryLikeAnimationEvent(e.getRawX(), e.getRawY(), true));
                    liked = true;
                }
                if (!liked) {
                    ScenePlayPresenter presenter = scenePresenter;
                    if (presenter.isPlayable()) {
                        // A shown controller is hidden; a hidden one logs a show event with action
                        // 27, posts a status-change event with true, shows the controller, starts
                        // its hide timer and marks it shown.
                        if (presenter.controllerShown) {
                            presenter.hideController();
                        } else {
                            SeriesFeed seriesFeed = presenter.seriesFeed;
                            ClientContent.PagePlayPackage pagePlayPackage = presenter.buildPagePlayPackage();
                            ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                            ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(seriesFeed);
                            ClientContent.StoryPlayPackage storyPlayPackage = new ClientContent.StoryPlayPackage();
                            if (pagePlayPackage != null) {
                                storyPlayPackage.pagePlayPackage = new ClientContent.PagePlayPackage[]{pagePlayPackage};
                            }
                            contentPackage.storyPlayPackage = storyPlayPackage;
                            showEvent.contentPackage = GsonHolder.GSON.toJson(contentPackage);
                            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                            ClientElement.ElementAction action = new ClientElement.ElementAction();
                            action.action = 27;
                            elementPackage.action = GsonHolder.GSON.toJson(action);
                            showEvent.elementPackage = elementPackage;
                            CosmicVideoApp.getLogger().logShowEvent(showEvent);
                            EventBus.getDefault().post(new OnStoryPlayerControllerStatusChangeEvent(true));
                            presenter.playerView.showController();
                            presenter.scheduleHideController();
                            presenter.controllerShown = true;
                        }
                    }
                }
                return super.onSingleTapUp(e);
            }
        });

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every event goes to the detector and is then consumed, so mTouchView never passes
            // touches on to views underneath.
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }

    }
}
