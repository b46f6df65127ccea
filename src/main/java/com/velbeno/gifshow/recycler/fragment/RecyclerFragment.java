/*
 * A base list fragment that builds a RecyclerView, its adapter, a data source, refresh handling
 * and a placeholder config across the view lifecycle, and exposes them to presenters through
 * RecyclerFragmentBinder. onCreateView inflates the layout and finds the RecyclerView.
 * onViewCreated then wraps the adapter, creates the data-source, refresh and config presenters in
 * a fixed order, links the adapter to the data source, hooks page-state tracking to scrolling and
 * starts the first refresh. Lifecycle callbacks push numbered RecyclerEvent values through a
 * PublishSubject that observeLifecycle exposes and that completes in onDestroy.
 */
package com.velbeno.gifshow.recycler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.component.recycler.R;
import com.smile.common.inject.param.NamedParam;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.FragmentPresenterBinder;
import com.velbeno.gifshow.loading.ListLoadingPresenter;
import com.velbeno.gifshow.loading.LoadStateListener;
import com.velbeno.gifshow.loading.listener.LoadObserver;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.tracking.show.PageScrollListener;
import com.velbeno.gifshow.page.tracking.show.PageState;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.helper.DataSourcePresenter;
import com.velbeno.gifshow.recycler.helper.FragmentResultDispatcher;
import com.velbeno.gifshow.recycler.helper.PlaceholderPresenter;
import com.velbeno.gifshow.recycler.helper.RecyclerPresenter;
import com.velbeno.gifshow.recycler.helper.RefreshPresenter;
import com.velbeno.gifshow.recycler.presenter.LoadMorePresenter;
import com.velbeno.gifshow.recycler.presenter.LoadStatePresenter;
import com.velbeno.gifshow.recycler.presenter.RecyclerViewPresenter;
import com.velbeno.gifshow.recycler.config.PageStateChecker;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

import com.smile.common.inject.binder.core.BinderFactory;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RecyclerFragment<MODEL> extends VisibilityAwareFragment implements
        LoadObserver, LoadStateListener, FragmentPresenterBinder.PresenterFactory, PageStateChecker, RecyclerHost<MODEL, Fragment>, Refreshable {

    static {
        // The fragment's values (adapter, page list, views, config) are offered to the presenters
        // bound with it.
        BinderFactory.register(RecyclerFragment.class, new RecyclerFragmentBinder());
    }

    private final FragmentResultDispatcher presenterRegistry = new FragmentResultDispatcher();

    /**
     * Null until onViewCreated creates the RefreshPresenter, so RefreshLayoutProvider can be asked
     * at any time without failing.
     */
    public final PickRefreshLayout getRefreshLayout() {
        if (refreshHelper == null) {
            return null;
        }
        return refreshHelper.getRefreshLayout();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Null before onCreateView, which creates the holder and looks up the view.
        if (recyclerHolder == null) {
            return null;
        }
        return recyclerHolder.mRecyclerView;
    }

    public RecyclerConfig getRecyclerConfig() {
        // Returns the PlaceholderPresenter's placeholder field; null before onViewCreated.
        if (recyclerConfigHelper == null) {
            return null;
        }
        return recyclerConfigHelper.placeholder;
    }

    @Override
    public final DataSource<?, MODEL> getPageList() {
        if (pageListHelper == null) {
            return null;
        }
        return pageListHelper.dataSource;
    }

    @Override
    public final RecyclerAdapter<MODEL> getAdapter() {
        // Gives the inner RecyclerAdapter from the holder, not the HeaderFooterAdapter that the
        // view shows; getWrappedAdapter returns that wrapper. Null before onCreateView.
        if (recyclerHolder == null) {
            return null;
        }
        return recyclerHolder.getListPresenter();
    }

    /**
     * Created in onCreate, once per fragment instance rather than per view, and handed to
     * RefreshPresenter in onViewCreated, so onCreate must run first.
     */
    private FragmentPresenterBinder presenterHolder;
    /**
     * Built after refreshHelper in onViewCreated, because its constructor takes that presenter.
     */
    private PlaceholderPresenter recyclerConfigHelper;
    /**
     * Null until onViewCreated; refresh, stopRefreshing and isPageSelected check for null and
     * treat that case as a no-op or as selected.
     */
    protected RefreshPresenter<MODEL> refreshHelper;
    /**
     * Owns the data source made by createPageList and receives the lifecycle subject; it is
     * released in onDestroyView.
     */
    private DataSourcePresenter pageListHelper;
    /**
     * Replaced in each onCreateView. It holds the root view, the RecyclerView, the inner and
     * wrapped adapters, the host and the data source for the current view only.
     */
    private RecyclerPresenter<MODEL, RecyclerHost> recyclerHolder;

    /**
     * A PublishSubject delivers only events emitted after a subscriber joins. It is completed in
     * onDestroy, after which no event reaches anyone.
     */
    private final PublishSubject<RecyclerEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Lives as long as the fragment, not the view: onViewCreated rebinds its host and adapter, and
     * onPause flushes it.
     */
    protected final PageState<MODEL> scrollHelper = new PageState<>();

    // Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed as both arguments; it also implements PresenterFactory, whose
        // createPresenter builds the presenter group.
        presenterHolder = new FragmentPresenterBinder(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new holder per view creation drops the previous view and adapters after the view is
        // recreated.
        this.recyclerHolder = new RecyclerPresenter<>(this);
        RecyclerPresenter<MODEL, RecyclerHost> recyclerHolder = this.recyclerHolder;
        int layoutResId = getLayoutResId();
        int recyclerViewId = getRecyclerViewId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        recyclerHolder.rootView = inflater.inflate(layoutResId, container, false);
        // getRecyclerViewId is private and fixed, so a layout given by an overridden
        // getLayoutResId must still contain the recycler_view id, or mRecyclerView is null here.
        recyclerHolder.mRecyclerView = (RecyclerView) recyclerHolder.rootView.findViewById(recyclerViewId);
        return recyclerHolder.rootView;
    }

    protected void setupRecyclerView() {
        // Runs from onViewCreated before any helper presenter exists, so createAdapter must not
        // depend on getPageList or getRecyclerConfig.
        RecyclerAdapter<MODEL> listAdapter = createAdapter();
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // A null item animator turns off RecyclerView's add, remove and change animations.
        recyclerHolder.mRecyclerView.setItemAnimator(null);
        recyclerHolder.mRecyclerView.setLayoutManager(layoutManager);
        recyclerHolder.listAdapter = listAdapter;
        // The view is given the HeaderFooterAdapter wrapper, which getWrappedAdapter returns;
        // listAdapter keeps the inner adapter.
        recyclerHolder.adapter = new HeaderFooterAdapter(recyclerHolder.listAdapter);
        recyclerHolder.mRecyclerView.setAdapter(recyclerHolder.adapter);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to every non-null child fragment.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    // Only fragments that are added and not hidden receive the result.
                    if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: the adapter it stores is read below through getListPresenter and
        // getAdapter, and the scroll listener needs the configured view.
        setupRecyclerView();

        // The data source is not built here; the presenter receives a reference to createPageList
        // and the lifecycle subject, and shares the fragment's PageState.
        pageListHelper = new DataSourcePresenter<>(this, lifecycleSubject, this::createPageList);
        pageListHelper.pageState = this.scrollHelper;

        // Refresh before placeholder, since PlaceholderPresenter takes refreshHelper;
        // createRecyclerConfig is likewise passed as a factory.
        refreshHelper = new RefreshPresenter<>(this, presenterHolder);
        recyclerConfigHelper = new PlaceholderPresenter<>(this, refreshHelper, this::createRecyclerConfig);

        RecyclerPresenter<MODEL, RecyclerHost> recyclerHolder = this.recyclerHolder;
        RecyclerAdapter<MODEL> listAdapter = this.recyclerHolder.getListPresenter();
        // getPageList is only non-null from this point, because pageListHelper was created just
        // above.
        recyclerHolder.dataSource = getPageList();
        recyclerHolder.listAdapter = listAdapter;
        // The host is attached before the items are set. When autoSyncItems is set, the data
        // source's current items are copied into the adapter, and only then is the adapter linked
        // to the source.
        recyclerHolder.listAdapter.attach(recyclerHolder.host);
        if (recyclerHolder.listAdapter.autoSyncItems) {
            recyclerHolder.listAdapter.setList(recyclerHolder.dataSource.getItems());
        }
        recyclerHolder.listAdapter.setPageList(recyclerHolder.dataSource);

        PageState<MODEL> scrollHelper = this.scrollHelper;
        RecyclerAdapter<MODEL> adapter = getAdapter();
        // The host must be set before the listener is added, because that line reaches the view
        // through scrollHelper.host; the position is reset to 0 for the new view.
        scrollHelper.host = this;
        scrollHelper.adapter = adapter;
        scrollHelper.lastReportedPosition = 0;
        scrollHelper.host.getRecyclerView().addOnScrollListener(new PageScrollListener(scrollHelper));

        // Runs last so that refreshHelper, which refresh checks for null, already exists.
        refresh();
    }

    @Override
    public boolean isPageSelected() {
        if (this.refreshHelper != null) {
            RefreshPresenter<MODEL> refreshHelper = this.refreshHelper;
            // True when the parent is not a TabHostFragment, or when its current fragment is this
            // one. Also true before onViewCreated.
            return !(refreshHelper.fragment.getParentFragment() instanceof TabHostFragment)
                    || ((TabHostFragment) refreshHelper.fragment.getParentFragment()).getCurrentFragment() == refreshHelper.fragment;
        }
        return true;
    }

    @Override
    public final void refresh() {
        // A no-op until onViewCreated has created the refresh presenter.
        if (refreshHelper != null) {
            refreshHelper.refresh();
        }
    }

    @Override
    public final void stopRefreshing() {
        // Both the presenter and its layout may be absent, so each is checked before stopping the
        // spinner.
        if (refreshHelper != null && refreshHelper.getRefreshLayout() != null) {
            refreshHelper.getRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public final boolean shouldShowLoadingOnRefresh() {
        return false;
    }

    @Override
    public final boolean shouldShowEmptyTips() {
        return true;
    }

    @Override
    public boolean shouldShowErrorTips() {
        return true;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public final boolean shouldShowNoMoreTips() {
        return true;
    }

    /**
     * Read by onLoading; a subclass returns false so that an empty list does not start a refresh.
     */
    protected boolean shouldAutoRefresh() {
        return true;
    }

    @Override
    public void onStartLoading(boolean firstPage) {

    }

    @Override
    public void onLoading() {
        super.onLoading();
        // isListEmpty is false while there is no adapter, so the refresh only runs once the
        // adapter exists with zero items. Event code 3 is emitted whether or not the refresh ran.
        if (shouldAutoRefresh() && isListEmpty()) {
            refreshHelper.refresh();
        }
        lifecycleSubject.onNext(new RecyclerEvent(3, this));
    }

    @Override
    public void onError(boolean firstPage, Throwable error) {

    }

    @Override
    public void onFinishLoading(boolean firstPage, boolean hasMore) {

    }

    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        // Event code 2 is emitted after the superclass hook.
        lifecycleSubject.onNext(new RecyclerEvent(2, this));
    }

    @Override
    public void onPageLoaded(boolean firstPage, boolean hasMore) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the holder of the view being destroyed, so it expects onCreateView to have run; the
        // data-source presenter is released after the listeners are cleared.
        recyclerHolder.mRecyclerView.clearOnChildAttachStateChangeListeners();
        pageListHelper.onDestroyView();
    }

    @Override
    public final boolean isCurrentPage() {
        RecyclerPresenter<MODEL, RecyclerHost> recyclerHolder = this.recyclerHolder;
        // False only when the parent is a TabHostFragment or ViewPagerHostFragment whose current
        // fragment is another one.
        if (recyclerHolder.fragment.getParentFragment() instanceof TabHostFragment) {
            if (((TabHostFragment) recyclerHolder.fragment.getParentFragment()).getCurrentFragment() != recyclerHolder.fragment) {
                return false;
            }
        } else if (recyclerHolder.fragment.getParentFragment() instanceof ViewPagerHostFragment
                && ((ViewPagerHostFragment) recyclerHolder.fragment.getParentFragment()).getCurrentFragment() != recyclerHolder.fragment) {
            return false;
        }
        return true;
    }

    @Override
    public final void onPause() {
        // Event code 4 goes out before the superclass pause, which may reset the lazy-load state.
        // The page state is flushed after that pause.
        lifecycleSubject.onNext(new RecyclerEvent(4, this));
        super.onPause();
        scrollHelper.flush();
    }

    @Override
    public final void onResume() {
        // Event code 1 goes out before super.onResume, which may call lazyLoad(true).
        lifecycleSubject.onNext(new RecyclerEvent(1, this));
        super.onResume();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // The final event code 5 is sent before onComplete closes the subject, so subscribers
        // receive it.
        lifecycleSubject.onNext(new RecyclerEvent(5, this));
        lifecycleSubject.onComplete();
        super.onDestroy();
        if (recyclerHolder != null
                && recyclerHolder.mRecyclerView != null) {
            // Detaching the adapter lets the RecyclerView drop its reference to the adapter and
            // unregister its observer.
            recyclerHolder.mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public final HeaderFooterAdapter getWrappedAdapter() {
        // The HeaderFooterAdapter set in setupRecyclerView; it needs onCreateView to have created
        // the holder.
        return recyclerHolder.adapter;
    }

    /**
     * Updates the holder, the adapter and the DataSourcePresenter in turn, so all three point at
     * the same source.
     */
    private void setPageList(DataSource<?, MODEL> dataSource) {
        RecyclerPresenter<MODEL, RecyclerHost> recyclerHolder = this.recyclerHolder;
        recyclerHolder.dataSource = dataSource;
        recyclerHolder.listAdapter.setPageList(recyclerHolder.dataSource);
        pageListHelper.setDataSource(dataSource);
    }

    /**
     * Overridable layout; it must still hold the recycler_view id.
     */
    protected int getLayoutResId() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    private static int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * Limits how many detached views of one type the shared pool keeps; it needs the RecyclerView
     * to exist.
     */
    private void setRecycledViewCount(int viewType, int count) {
        getRecyclerView()
                .getRecycledViewPool()
                .setMaxRecycledViews(viewType, count);
    }

    /**
     * False, not empty, when there is no adapter yet.
     */
    private boolean isListEmpty() {
        return getAdapter() != null
                && getAdapter().getItemCount() == 0;
    }

    /**
     * Called by setupRecyclerView on every view creation, so each view gets a fresh adapter.
     */
    protected abstract RecyclerAdapter<MODEL> createAdapter();

    /**
     * Not called directly: DataSourcePresenter receives it as a factory in onViewCreated.
     */
    protected abstract DataSource<?, MODEL> createPageList();

    protected RecyclerConfig createRecyclerConfig() {
        // The default config is a ListLoadingPresenter bound to this fragment, handed to
        // PlaceholderPresenter as its factory.
        return new ListLoadingPresenter(this);
    }

    @Override
    public final PageState<MODEL> getPageState() {
        return scrollHelper;
    }

    @Override
    public String getPageCode() {
        return "UNDEFINE";
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public final boolean isStaticPage() {
        return false;
    }

    @Override
    public final boolean canPrefetch() {
        return true;
    }

    @Override
    public final boolean canLoadMore() {
        return true;
    }

    /**
     * Moves the list to a row of the adapter.
     */
    public Navigator getNavigator() {
        // Converts an adapter position to a RecyclerView position by adding the wrapper's header
        // count. For example, with 2 headers go(0) scrolls to view row 2, the first data item.
        return position -> getRecyclerView().scrollToPosition(position + getWrappedAdapter().getHeaderCount());
    }

    public interface Navigator {
        void go(int position);
    }

    private RefreshPresenter<MODEL> getRefreshPresenter() {
        return refreshHelper;
    }

    @Override
    public final Observable<RecyclerEvent> observeLifecycle() {
        // The subject itself is returned typed as an Observable.
        return lifecycleSubject;
    }

    @Override
    public PresenterBase createPresenter() {
        // Recycler-view, load-more and load-state presenters in that order; this fragment serves
        // as both host and LoadObserver.
        PresenterBase presenters = new PresenterBase();

        presenters.add(new RecyclerViewPresenter());

        presenters.add(new LoadMorePresenter(this));
        presenters.add(new LoadStatePresenter((LoadObserver) this));

        return presenters;
    }

    @Override
    public List<Object> getCallerContext() {
        // A mutable list of this fragment and the same fragment under the name FRAGMENT, which
        // callers may extend.
        return new ArrayList<>(
                Arrays.asList(this, new NamedParam("FRAGMENT", this))
        );
    }
}
