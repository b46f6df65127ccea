/*
 * Builds the home screen around the layout's cross-swipe fragment. The home video loader is its
 * data, and a pager adapter turns feed rows into pages. A group of presenters is created over the
 * root view and bound to a holder that carries the shared detail state. Detail pages read items
 * through getItem and that state through getDetailHolder. onDestroy takes these apart in turn.
 */
package com.kwai.dracarys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.BaseCrossSwipeFragment;
import com.kwai.dracarys.crossswipe.CrossSwipeAdapter;
import com.kwai.dracarys.crossswipe.CrossSwipeFragment;
import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.VideoDataLoaderFactory;
import com.kwai.dracarys.data.video.VideoDataProvider;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.fragment.CrossSwipeVerticalItemFragment;
import com.kwai.dracarys.detail.fragment.VideoDetailFragment;
import com.kwai.dracarys.home.DetailHolder;
import com.kwai.dracarys.home.presenter.HomeMinePresenter;
import com.kwai.dracarys.home.presenter.HomeMsgPresenter;
import com.kwai.dracarys.home.presenter.HomeSearchPresenter;
import com.kwai.dracarys.home.presenter.SplashPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;

/**
 * The home screen: the hot feed in a cross-swipe pager under the splash frame, with the mine,
 * search and message buttons over it.
 */
public class HomeActivity extends BaseActivity implements VideoDataProvider {

  /**
   * Set in onCreate; its click goes to a HomeRefreshClickListener that gets this activity.
   */
  public View refreshTipView;
  /**
   * Filled in onCreate with the layout's cross-swipe fragment; onDestroy calls destroy on that
   * fragment.
   */
  public final FragmentHolder fragmentHolder = new FragmentHolder();
  /** The home feed; detail pages count its items per row. */
  public VideoDataLoader pageAdapter;
  /** Pages with more than one item seen while the follow guide may show. */
  public int pickGuideCount;

  /**
   * Shared detail state: its videoData is the home loader, its detailId goes to each new detail
   * page, and onDestroy clears it.
   */
  private final DetailViewState detailHolder = new DetailViewState();
  /**
   * Passed to every presenter on bind; its detail points at detailHolder.
   */
  private final DetailHolder holder = new DetailHolder();
  private PresenterBase presenter;

  public static Intent buildIntent(Context context) {
    return new Intent(context, HomeActivity.class);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    KwaiApp.getInitManager().onHomeActivityCreate(this);

    refreshTipView = findViewById(R.id.home_refresh_tip);
    refreshTipView.setOnClickListener(new HomeRefreshClickListener(this));

    CrossSwipeFragment crossSwipeFragment =
        (CrossSwipeFragment) getSupportFragmentManager().findFragmentById(R.id.home_cross_swipe);
    fragmentHolder.crossSwipeFragment = crossSwipeFragment;
    // The loader must exist before setAdapter below, because setting the adapter notifies the
    // pager at once and the adapter reads its counts from this loader.
    pageAdapter = VideoDataLoaderFactory.createLoader(VideoDataLoaderFactory.TYPE_HOME);
    pageAdapter.create(crossSwipeFragment);
    crossSwipeFragment.setAdapter(new HomePagerAdapter());

    detailHolder.videoData = pageAdapter;
    holder.detail = detailHolder;
    presenter = new PresenterBase();
    presenter.add(new SplashPresenter());
    presenter.add(new HomeMinePresenter());
    presenter.add(new HomeSearchPresenter());
    presenter.add(new HomeMsgPresenter());
    // Presenters are created over the root view first and only then bound to the holder and this
    // activity.
    presenter.create(findViewById(R.id.home_root));
    presenter.bind(holder, this);
  }

  @Override
  @Nullable
  public final FeedInfo getItem(int verticalIndex, int horizontalIndex) {
    return pageAdapter.getItem(verticalIndex, horizontalIndex);
  }

  public final DetailViewState getDetailHolder() {
    return detailHolder;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Presenters and the pager's listeners are dropped before the shared state is cleared and the
    // loader disposed.
    presenter.destroy();
    fragmentHolder.crossSwipeFragment.destroy();
    detailHolder.clear();
    pageAdapter.dispose();
  }

  /** Pages are the feed's rows; each row pages sideways through its videos' detail pages. */
  private final class HomePagerAdapter implements CrossSwipeAdapter {
    @Override
    public int getPageCount() {
      // One vertical page per feed row; a loader with 12 rows gives 12 pages.
      return pageAdapter.getVerticalItemCount();
    }

    @Override
    public int getPageType(int position) {
      // Returns the number of videos in the row, which the row's sideways pager takes as its page
      // count; a row of 3 videos gives 3 pages.
      return pageAdapter.getItemCount(position);
    }

    @Override
    public BaseCrossSwipeFragment createChildItem(int page) {
      return CrossSwipeVerticalItemFragment.newInstance(page);
    }

    @Override
    public Fragment createDetailFragment(int verticalIndex, int horizontalIndex) {
      // detailId is read when each page is created, so a page gets the value current at that
      // moment.
      return VideoDetailFragment.newInstance(verticalIndex, horizontalIndex, detailHolder.detailId);
    }
  }

  /** The fragments of the home screen. */
  public static final class FragmentHolder {
    public CrossSwipeFragment crossSwipeFragment;
  }
}
