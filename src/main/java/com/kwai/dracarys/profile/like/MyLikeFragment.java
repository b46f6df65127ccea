package com.kwai.dracarys.profile.like;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.profile.GridSpaceItemDecoration;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ViewUtils;

import io.reactivex.Observable;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 \u001a2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0003\u001a\u001b\u001cB\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0004\u001a\u00020\u0005H\u0016J\b\u0010\u0006\u001a\u00020\u0007H\u0014J\b\u0010\b\u001a\u00020\tH\u0016J\b\u0010\n\u001a\u00020\u000bH\u0014J\u000e\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u00020\rH\u0014J\b\u0010\u000e\u001a\u00020\u000fH\u0014J\u0012\u0010\u0010\u001a\f\u0012\u0002\b\u0003\u0012\u0004\u0012\u00020\u00020\u0011H\u0014J\b\u0010\u0012\u001a\u00020\u000bH\u0016J\u001a\u0010\u0013\u001a\u00020\u000b2\u0006\u0010\u0014\u001a\u00020\u00152\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016J\u000e\u0010\u0018\u001a\u00020\u000b2\u0006\u0010\u0019\u001a\u00020\u0007\u00a8\u0006\u001d", d2 = {"Lcom/kwai/dracarys/profile/like/MyLikeFragment;", "Lcom/velbeno/gifshow/recycler/fragment/RecyclerFragment;", "Lcom/kwai/dracarys/data/video/model/FeedInfo;", "()V", "allowAutoPullToRefresh", "", "getLayoutResId", "", "getPageId", "", "initRecyclerView", "", "onCreateAdapter", "Lcom/velbeno/gifshow/recycler/RecyclerAdapter;", "onCreateLayoutManager", "Landroid/support/v7/widget/RecyclerView$LayoutManager;", "onCreatePageList", "Lcom/velbeno/gifshow/page/PageList;", "onDestroyView", "onViewCreated", "view", "Landroid/view/View;", "savedInstanceState", "Landroid/os/Bundle;", "performPlayVideo", "position", "Companion", "MyLikeAdapter", "MyLikePageList", "app_productionRelease"})
public final class MyLikeFragment extends RecyclerFragment<FeedInfo> {
    private static final String MY_LIKE_VIDEO_CACHE_KEY = "com.kwai.dracarys.profile.like.MyLikeFragment";
    private static final int GRID_SPAN_COUNT = 3;
    public static final Companion Companion = new Companion((byte) 0);
    // Three covers per row; the grid spacing is taken off the screen width first.
    private static final int MY_LIKE_IMAGE_WIDTH = ((KwaiApp.getScreenWidth() - KwaiApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.profile_grid_space)) / 3);
    private static final int MY_LIKE_IMAGE_HEIGHT = ((int) (((double) MY_LIKE_IMAGE_WIDTH) * 1.288d));
    private HashMap viewCache;

    public static final int getGridItemWidth() {
        return MY_LIKE_IMAGE_WIDTH;
    }

    public static final int getGridItemHeight() {
        return MY_LIKE_IMAGE_HEIGHT;
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0004\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0005\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00020\u0006H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/profile/like/MyLikeFragment$MyLikePageList;", "Lcom/velbeno/gifshow/page/PageList;", "Lcom/kwai/dracarys/data/video/model/FeedInfoResponse;", "Lcom/kwai/dracarys/data/video/model/FeedInfo;", "(Lcom/kwai/dracarys/profile/like/MyLikeFragment;)V", "onCreateRequest", "Lio/reactivex/Observable;", "app_productionRelease"})
    public final class MyLikePageList extends PageList<FeedInfoResponse, FeedInfo> {
        @Override
        @NotNull
        protected final Observable<FeedInfoResponse> onCreateRequest() {
            String str = "";
            if (!isFirstPage() && getLatestPage() != null) {
                FeedInfoResponse feedInfoResponse = (FeedInfoResponse) getLatestPage();
                Intrinsics.checkExpressionValueIsNotNull(feedInfoResponse, "latestPage");
                if (feedInfoResponse.hasMore()) {
                    feedInfoResponse = (FeedInfoResponse) getLatestPage();
                    Intrinsics.checkExpressionValueIsNotNull(feedInfoResponse, "latestPage");
                    str = feedInfoResponse.getCursor();
                }
            }
            Observable map = KwaiApp.getApiService().getLikeFeed(20, str).map(new ResponseMapper());
            Intrinsics.checkExpressionValueIsNotNull(map, "KwaiApp.getApiService().\u2026tion<FeedInfoResponse>())");
            return map;
        }
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\u001a\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u00072\u0006\u0010\b\u001a\u00020\tH\u0014\u00a8\u0006\n", d2 = {"Lcom/kwai/dracarys/profile/like/MyLikeFragment$MyLikeAdapter;", "Lcom/velbeno/gifshow/recycler/RecyclerAdapter;", "Lcom/kwai/dracarys/data/video/model/FeedInfo;", "(Lcom/kwai/dracarys/profile/like/MyLikeFragment;)V", "onCreatePresenterHolder", "Lcom/velbeno/gifshow/recycler/PresenterViewHolder;", "parent", "Landroid/view/ViewGroup;", "viewType", "", "app_productionRelease"})
    public final class MyLikeAdapter extends RecyclerAdapter<FeedInfo> {
        @Override
        @NotNull
        protected final PresenterViewHolder onCreatePresenterViewHolder(@Nullable ViewGroup viewGroup, int i) {
            View view = ViewUtils.inflate(viewGroup, R.layout.profile_item_normal_layout);
            PresenterBase presenterBase = new PresenterBase();
            presenterBase.add(new MyLikeItemPresenter(getGridItemWidth(), getGridItemHeight()));
            return new PresenterViewHolder(view, presenterBase);
        }
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/kwai/dracarys/profile/like/MyLikeFragment$Companion;", "", "()V", "GRID_SPAN_COUNT", "", "MY_LIKE_IMAGE_HEIGHT", "MY_LIKE_IMAGE_WIDTH", "MY_LIKE_VIDEO_CACHE_KEY", "", "app_productionRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = MyLikeFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    @NotNull
    protected final RecyclerAdapter<FeedInfo> createAdapter() {
        return new MyLikeAdapter();
    }

    @Override
    @NotNull
    protected final PageList<?, FeedInfo> createPageList() {
        return new MyLikePageList();
    }

    @Override
    protected final void setupRecyclerView() {
        getRecyclerView().addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.profile_grid_space), GRID_SPAN_COUNT));
        super.setupRecyclerView();
    }

    @Override
    @NotNull
    protected final RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        VideoDataCache.remove(MY_LIKE_VIDEO_CACHE_KEY);
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    private void performPlayVideo(int i) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            List arrayList = new ArrayList();
            PageList pageList = (PageList) getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList, "pageList");
            List items = pageList.getItems();
            if (items != null) {
                for (Object next : items) {
                    RowFeedInfoList withSingleItem = RowFeedInfoList.fromFeedInfo((FeedInfo) next);
                    Intrinsics.checkExpressionValueIsNotNull(withSingleItem, "RowFeedInfoList.withSingleItem(it)");
                    arrayList.add(withSingleItem);
                }
            }
            VideoDataCache.putFeeds(MY_LIKE_VIDEO_CACHE_KEY, arrayList);
            Bundle bundle = new Bundle();
            PageList pageList2 = (PageList) getPageList();
            Intrinsics.checkExpressionValueIsNotNull(pageList2, "pageList");
            Object latestPage = pageList2.getLatestPage();
            if ((latestPage instanceof FeedInfoResponse ? latestPage : null) != null) {
                bundle.putString("cursor", ((FeedInfoResponse) latestPage).getCursor());
            }
            VideoPlayActivity.startVideoPlayWithCache((Activity) activity, "my_like", MY_LIKE_VIDEO_CACHE_KEY, i, bundle);
        }
    }

    private void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    private View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    protected final boolean shouldAutoRefresh() {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_my_like_fragment;
    }

    @Override
    @NotNull
    public final String getPageCode() {
        return "MENU_LIKE";
    }
}
