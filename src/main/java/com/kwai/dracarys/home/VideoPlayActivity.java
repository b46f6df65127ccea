/*
 * Plays a feed of videos that pages vertically and swipes horizontally inside a cross-swipe
 * fragment. Static helpers build the launching intent and can preload the tapped item from a named
 * feed cache. onCreate reads those extras, or the query of a deep-link URI merged into them,
 * builds a data loader, hands it to the cross-swipe fragment and a page presenter, and jumps to
 * the saved position. The shared DetailViewState carries the user id and loader to child
 * fragments, and onDestroy releases the presenter, fragment, state and loader in that order.
 */
package com.kwai.dracarys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.ImmutableMap;
import com.kuaishou.android.toast.ToastHelper;
import com.kwai.async.KwaiExecutor;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.crossswipe.BaseCrossSwipeFragment;
import com.kwai.dracarys.crossswipe.CrossSwipeAdapter;
import com.kwai.dracarys.crossswipe.CrossSwipeFragment;
import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.VideoDataLoaderFactory;
import com.kwai.dracarys.data.video.VideoDataProvider;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.detail.AudioFocusHelper;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.fragment.CrossSwipeVerticalItemFragment;
import com.kwai.dracarys.detail.fragment.VideoDetailFragment;
import com.kwai.dracarys.detail.player.PlayerCache;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.swipe.SwipeBaseActivity;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Page;
import com.kwai.video.player.VodPlayerBuilder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Set;

public class VideoPlayActivity extends SwipeBaseActivity
    implements VideoDataProvider {
  /**
   * Intent extra keys shared with subclasses such as the profile variant; onCreate reads each of
   * them back.
   */
  protected static final String DATA_TYPE_EXTRA = "data_type";
  protected static final String CACHE_EXTRA = "cache";
  protected static final String POSITION_EXTRA = "position";
  protected static final String DATA_LOADER_ARGS_EXTRA = "data_loader_args";
  protected static final String REFRESHABLE_EXTRA = "refreshable";
  protected static final String USER_ID_EXTRA = "USER_ID";

  /**
   * Query parameter names read from a deep-link URI by buildDeepLinkIntent.
   */
  protected static final String PHOTO_ID_PARAM = "photoId";
  protected static final String UID_PARAM = "uid";

  /**
   * Created in onCreate from the data type extra and disposed in onDestroy; the pager adapter and
   * getItem read it directly, so both need onCreate to have run.
   */
  protected VideoDataLoader feedDataManager;

  private CrossSwipeFragment crossSwipeFragment;
  /**
   * Exposed to child fragments through getDetailHolder and wrapped by holder for the page
   * presenter, so both see the same instance.
   */
  private final DetailViewState detailHolder = new DetailViewState();
  private DetailHolder holder = new DetailHolder();
  private PresenterBase pageBinder;

  @Override
  protected final boolean isEdgeSwipeEnabled() {
    return false;
  }

  @Override
  @Nullable
  public final FeedInfo getItem(int verticalIndex, int horizontalIndex) {
    // Delegates to the loader, which may return null for an index it does not hold.
    return feedDataManager.getItem(verticalIndex, horizontalIndex);
  }

  // intent api start
  public static void startVideoPlay(@NonNull Activity activity, @NonNull String dataType, @Nullable Bundle dataLoaderArgs) {
    // Passes no cache and position 0, so recordClick preloads nothing and onCreate never jumps.
    startVideoPlayWithCache(activity, dataType, null, 0, dataLoaderArgs);
  }

  private static void startVideoPlayAt(@NonNull Activity activity, @NonNull String dataType, String dataLoaderCache, int currentPosition) {
    startVideoPlayWithCache(activity, dataType, dataLoaderCache, currentPosition, null);
  }

  private static void startVideoPlayInternal(@NonNull Activity activity, @NonNull String dataType, String dataLoaderCache, int currentPosition,
      @Nullable Bundle dataLoaderArgs) {
    recordClick(dataLoaderCache, currentPosition);
    activity.startActivity(buildIntent(activity, dataType, dataLoaderCache, currentPosition, dataLoaderArgs, true));
  }

  public static void startVideoPlayWithCache(@NonNull Activity activity, @NonNull String dataType, String dataLoaderCache, int currentPosition,
      @Nullable Bundle dataLoaderArgs) {
    // The click is recorded before startActivity, so the preload request is made before the new
    // screen is created.
    recordClick(dataLoaderCache, currentPosition);
    activity.startActivity(buildIntent(activity, dataType, dataLoaderCache, currentPosition, dataLoaderArgs, true));
  }

  // 从 cache 中拿数据
  public static void recordClick(String dataLoaderCache, int currentPosition) {
    // Needs a non-empty cache key and a non-negative row; for example, position 2 in a cache of
    // three rows preloads the first FeedInfo of row 2, while position 3 is out of range and does
    // nothing.
    if(!TextUtils.isEmpty(dataLoaderCache) && currentPosition >= 0){
      List<RowFeedInfoList> rows = VideoDataCache.getFeeds(dataLoaderCache);
      if(!CollectionUtils.isEmpty(rows) && rows.size() > currentPosition){
        RowFeedInfoList rowFeedInfoList = rows.get(currentPosition);
        if(!CollectionUtils.isEmpty(rowFeedInfoList.feedInfos)){
          // Only the first item of the row is preloaded, with the click enter type.
          FeedInfo feedInfo = rowFeedInfoList.feedInfos.get(0);
          PlayerCache.preload(feedInfo, VodPlayerBuilder.EnterType.CLICK);
        }
      }
    }
  }

  @NotNull
  private static Intent buildIntent(@NonNull Context context,
      @NonNull String dataType,
      String dataLoaderCache,
      int currentPosition,
      @Nullable Bundle dataLoaderArgs,
      boolean refreshable) {
    // USER_ID_EXTRA is not set here, so detailId stays null for launches built by this method.
    Intent i = new Intent(context, VideoPlayActivity.class);
    i.putExtra(DATA_TYPE_EXTRA, dataType);
    i.putExtra(CACHE_EXTRA, dataLoaderCache);
    i.putExtra(POSITION_EXTRA, currentPosition);
    i.putExtra(DATA_LOADER_ARGS_EXTRA, dataLoaderArgs);
    i.putExtra(REFRESHABLE_EXTRA, refreshable);
    return i;
  }

  // intent api end

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 保证视频播放中不会出现息屏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The keep-screen-on flag is added before super.onCreate, and the theme is set before
    // setContentView so the layout is inflated with it.
    super.onCreate(savedInstanceState);
    setTheme(R.style.Dracarys_Detail);
    setContentView(R.layout.activity_video_play);

    if (getIntent() != null) {
      // A URI means the activity was opened from a link; its query is logged and, when it holds a
      // photo id, turned into the same extras a normal launch would carry.
      if (getIntent().getData() != null) {
        Uri uri = getIntent().getData();
        handleShareReturn(uri);

        Intent dataIntent = buildDeepLinkIntent(this, uri);
        if (dataIntent != null) {
          // Merging the built intent's extras overwrites data type, cache, position, loader args
          // and refreshable, so the reads below see a photo_detail launch with an empty cache and
          // refreshing off.
          getIntent().putExtras(dataIntent);
        }
      }
    }

    // 强制配置状态栏全透明
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    // 内容布局延伸到状态栏下方
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    // The cross-swipe fragment comes from the layout, so setContentView must run first.
    crossSwipeFragment = (CrossSwipeFragment) getSupportFragmentManager().findFragmentById(R.id.video_cross_swipe);

    feedDataManager = VideoDataLoaderFactory.createLoader(getIntent().getStringExtra(DATA_TYPE_EXTRA));
    Bundle loaderArgs = getIntent().getBundleExtra(DATA_LOADER_ARGS_EXTRA);
    if (loaderArgs != null) {
      // Loader arguments, such as the photo and user ids from a deep link, are applied before any
      // data is set or loaded.
      feedDataManager.parseArgs(loaderArgs);
    }

    int currentPosition = getIntent().getIntExtra(POSITION_EXTRA, 0);
    String dataLoaderCache = getIntent().getStringExtra(CACHE_EXTRA);
    boolean shouldJumpTo = false;
    // Cached rows are handed to the loader before create, and only a non-empty cache allows the
    // jump to the saved position at the end.
    if (!TextUtils.isEmpty(dataLoaderCache)) {
      List<RowFeedInfoList> rows = VideoDataCache.getFeeds(dataLoaderCache);

      if (!CollectionUtils.isEmpty(rows)) {
        shouldJumpTo = true;
        feedDataManager.setDatas(rows);
      }
    }

    // The error listener is attached before create so an empty first load can already close the
    // page.
    feedDataManager.setOnDataErrorListener(loadListener);
    feedDataManager.create(crossSwipeFragment);

    // Defaults to true when the extra is absent; deep links and the profile variant pass false.
    boolean refreshable = getIntent().getBooleanExtra(REFRESHABLE_EXTRA, true);
    crossSwipeFragment.setRefreshable(refreshable);

    crossSwipeFragment.setAdapter(new VideoPagerAdapter());

    // Null unless the launching intent carried USER_ID_EXTRA; the detail fragments receive this
    // value.
    detailHolder.detailId = getIntent().getStringExtra(USER_ID_EXTRA);
    detailHolder.videoData = feedDataManager;

    // holder must point at the shared state before initPageBinder, since the presenter binds
    // holder immediately.
    holder.detail = detailHolder;

    initPageBinder();

    // The jump needs cached rows and an in-range row; with 10 rows, position 9 jumps and position
    // 10 stays on the first page.
    if (shouldJumpTo && currentPosition >= 0 && currentPosition < feedDataManager.getVerticalItemCount()) {
      crossSwipeFragment.setCurrentItem(currentPosition);
    }
  }

  private static void handleShareReturn(@NonNull Uri uri) {
    // The current page is set synchronously; collecting the query and sending the event run on a
    // background executor.
    Kanas.get().setCurrentPage(Page.builder()
        .name("DETAIL")
        .build());

    KwaiExecutor.execute(() -> {
      Set<String> params = uri.getQueryParameterNames();

      // Parameter names come from a Set, so each key is put once, which ImmutableMap.Builder needs
      // for build to succeed; empty names are skipped and missing values become empty strings.
      if (!CollectionUtils.isEmpty(params)) {
        ImmutableMap.Builder<String, String> builder =
            ImmutableMap.builder();

        for (String paramName : params) {
          if (!StringUtils.isEmpty(paramName)) {
            String paramValue = uri.getQueryParameter(paramName);
            if (StringUtils.isEmpty(paramValue)) {
              paramValue = "";
            }

            builder.put(paramName, paramValue);
          }
        }

        // The whole map is sent as one JSON string under return_params.
        Bundle bundle = new ParamsBuilder().putString("return_params",
            JsonHelper.GSON.toJson(builder.build()))
            .toBundle();
        Kanas.get().addTaskEvent("TASK_SHARE_RETURN_EVENT", bundle);
      }
    });
  }

  private void initPageBinder() {
    pageBinder = new PresenterBase();
    // The presenter is created on the root layout view, then bound to holder and this activity.
    pageBinder.create(findViewById(R.id.root_layout));
    pageBinder.bind(holder, this);
  }

  @Override
  protected void onDestroy() {
    // Teardown runs presenter, cross-swipe fragment, shared state, then loader; feedDataManager is
    // used without a null check, relying on onCreate having assigned it.
    super.onDestroy();
    if (pageBinder != null) {
      pageBinder.destroy();
    }
    if (crossSwipeFragment != null) {
      crossSwipeFragment.destroy();
    }
    detailHolder.clear();
    feedDataManager.dispose();
  }

  public final DetailViewState getDetailHolder() {
    return detailHolder;
  }

  /**
   * Audio focus is requested in onResume and given up in onPause, so it is held only while the
   * activity is in the foreground.
   */
  private AudioFocusHelper playbackController = new AudioFocusHelper();

  @Override
  protected void onResume() {
    super.onResume();

    playbackController.requestAudioFocus();
  }

  @Override
  protected void onPause() {
    super.onPause();
    playbackController.abandonAudioFocus();
  }

  public static Intent buildDeepLinkIntent(@NonNull Context context, @NonNull Uri data) {
    // Returns null when the URI has no photoId, and onCreate then keeps the original extras.
    String photoId = data.getQueryParameter(PHOTO_ID_PARAM);
    if (StringUtils.isEmpty(photoId)) {
      // photo id can not be null or empty
      return null;
    }

    Bundle loaderArgs = new Bundle();
    loaderArgs.putString("photo_id", photoId);
    // The uid may be absent, in which case user_id is stored as null.
    loaderArgs.putString("user_id", data.getQueryParameter(UID_PARAM));
    // An empty cache and position 0 mean onCreate never jumps, and refreshable false turns
    // refreshing off.
    return buildIntent(context, "photo_detail", "", 0, loaderArgs, false);
  }

  private VideoDataLoader.OnDataErrorListener loadListener = new VideoDataLoader.OnDataErrorListener() {
    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
      ToastHelper.show(R.string.photo_not_exist);
      finish();
    }
  };

  /**
   * Maps the loader onto the cross-swipe fragment: one page per vertical row, with the row's
   * horizontal item count as its page type.
   */
  private final class VideoPagerAdapter implements CrossSwipeAdapter {

    @Override
    public int getPageCount() {
      return feedDataManager.getVerticalItemCount();
    }

    @Override
    public int getPageType(int position) {
      return feedDataManager.getItemCount(position);
    }

    @Override
    @NotNull
    public BaseCrossSwipeFragment createChildItem(int page) {
      return CrossSwipeVerticalItemFragment.newInstance(page);
    }

    @Override
    @NotNull
    public Fragment createDetailFragment(int verticalIndex, int horizontalIndex) {
      // Every detail fragment gets the same detailId from the shared state.
      return VideoDetailFragment.newInstance(verticalIndex, horizontalIndex, detailHolder.detailId);
    }
  }
}
