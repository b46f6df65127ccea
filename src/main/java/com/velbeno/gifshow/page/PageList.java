package com.velbeno.gifshow.page;

import com.velbeno.gifshow.pagelist.ListResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A data source that asks {@link #onCreateRequest()} for each page. The request reads
 * {@link #isFirstPage()} and the cursor of {@link #getLatestPage()} to say which page it wants;
 * the page's items replace the list on a first page and are appended otherwise. Results are
 * handled on the main thread.
 */
public abstract class PageList<PAGE extends ListResponse<MODEL>, MODEL> implements DataSource<PAGE, MODEL> {
  private final List<MODEL> mItems = new ArrayList<>();
  private final List<DataSourceListener> mListeners = new CopyOnWriteArrayList<>();
  private PAGE mLatestPage;
  private boolean mHasMore = true;
  private boolean mFirstPage = true;
  private Disposable mRequest;
  private boolean mLoading;

  protected abstract Observable<PAGE> onCreateRequest();

  @Override
  public void refresh() {
    mFirstPage = true;
    load();
  }

  @Override
  public void loadMore() {
    if (!isLoading() && mHasMore) {
      load();
    }
  }

  private void load() {
    if (mRequest != null) {
      mRequest.dispose();
    }
    final boolean firstPage = mFirstPage;
    mLoading = true;
    for (DataSourceListener listener : mListeners) {
      listener.onStartLoading(firstPage);
    }
    mRequest = onCreateRequest()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(page -> onLoadComplete(page, firstPage), error -> onLoadError(firstPage, error));
  }

  private void onLoadComplete(PAGE page, boolean firstPage) {
    mLoading = false;
    mLatestPage = page;
    mHasMore = page.hasMore();
    if (firstPage) {
      mItems.clear();
    }
    if (page.getItems() != null) {
      mItems.addAll(page.getItems());
    }
    mFirstPage = false;
    for (DataSourceListener listener : mListeners) {
      listener.onPageLoaded(firstPage, mHasMore);
    }
    for (DataSourceListener listener : mListeners) {
      listener.onFinishLoading(firstPage, mHasMore);
    }
  }

  private void onLoadError(boolean firstPage, Throwable error) {
    mLoading = false;
    for (DataSourceListener listener : mListeners) {
      listener.onError(firstPage, error);
    }
  }

  @Override
  public boolean isFirstPage() {
    return mFirstPage;
  }

  @Override
  public boolean isLoading() {
    return mLoading;
  }

  @Override
  public boolean hasMore() {
    return mHasMore;
  }

  @Override
  public PAGE getLatestPage() {
    return mLatestPage;
  }

  @Override
  public List<MODEL> getItems() {
    return mItems;
  }

  @Override
  public void setItems(List<MODEL> items) {
    if (items == mItems) {
      return;
    }
    mItems.clear();
    mItems.addAll(items);
  }

  @Override
  public boolean isEmpty() {
    return mItems.isEmpty();
  }

  public MODEL getItem(int position) {
    return mItems.get(position);
  }

  public void add(int position, MODEL item) {
    mItems.add(position, item);
  }

  public void set(int position, MODEL item) {
    mItems.set(position, item);
  }

  /**
   * The listeners hear of a removal as of the end of a load, so the list shows it.
   */
  public boolean remove(MODEL item) {
    boolean removed = mItems.remove(item);
    for (DataSourceListener listener : mListeners) {
      listener.onFinishLoading(false, mHasMore);
    }
    return removed;
  }

  public void addAll(Collection<? extends MODEL> items) {
    mItems.addAll(items);
  }

  public void addAll(int position, Collection<? extends MODEL> items) {
    mItems.addAll(position, items);
  }

  /**
   * Drops the items, the latest page and any running load; the next load is a first page.
   */
  @Override
  public void clear() {
    if (mRequest != null) {
      mRequest.dispose();
    }
    mLoading = false;
    mItems.clear();
    mLatestPage = null;
    mHasMore = true;
    mFirstPage = true;
  }

  @Override
  public void addListener(DataSourceListener listener) {
    mListeners.add(listener);
  }

  @Override
  public void removeListener(DataSourceListener listener) {
    mListeners.remove(listener);
  }
}
