/*
 * Connects a host fragment to a DataSource: the constructor takes a source from the supplier and
 * registers both this presenter and the host as its listeners, and setDataSource moves both
 * registrations when the source is swapped. Load callbacks are ignored once the host's activity is
 * null or finishing. Otherwise a start of loading pushes a RecyclerEvent onto the shared subject,
 * and a finished fresh load with a pending refresh wipes the PageState before loading is marked
 * done. onDestroyView unregisters both listeners.
 */
package com.velbeno.gifshow.recycler.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.page.tracking.show.PageState;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.config.PageStateChecker;
import com.velbeno.utility.function.Supplier;

import io.reactivex.subjects.PublishSubject;

public final class DataSourcePresenter<MODEL> implements DataSourceListener {
  private final Activity activity;
  @NonNull
  private final RecyclerHost host;
  @NonNull
  private final PageStateChecker hostCallbacks;
  @NonNull
  private final PublishSubject<RecyclerEvent> pageEvents;

  @NonNull
  public DataSource<?, MODEL> dataSource;

  public PageState pageState = new PageState();

  /**
   * The type bound makes one object serve as both RecyclerHost and PageStateChecker, so host and
   * hostCallbacks hold the same instance.
   */
  public <T extends RecyclerHost & PageStateChecker> DataSourcePresenter(
      @NonNull T host,
      @NonNull PublishSubject<RecyclerEvent> pageEvents,
      @NonNull Supplier<DataSource<?, MODEL>> dataSourceSupplier
  ) {
    Fragment fragment = host.getFragment();
    // The activity is captured once here; if the fragment has no activity yet it stays null and
    // every later load callback returns early.
    this.activity = fragment.getActivity();
    this.pageEvents = pageEvents;
    this.host = host;
    this.hostCallbacks = host;

    // Runs after the fields are set because setDataSource registers host as a listener.
    setDataSource(dataSourceSupplier.get());
  }

  public final void onDestroyView() {
    dataSource.removeListener(this);
    dataSource.removeListener(host);
  }

  @Override
  public final void onStartLoading(boolean fresh) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    pageEvents.onNext(new RecyclerEvent(6, host, fresh));
  }

  @Override
  public final void onError(boolean fresh, Throwable error) {

  }

  @Override
  public final void onFinishLoading(boolean fresh, boolean hasMore) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    PageState pageState = this.pageState;
    // Only a fresh load that follows a pending refresh clears the page state and releases the
    // first and last page; a load-more just finishes loading.
    if (fresh && pageState.refreshPending) {
      pageState.reset();
      pageState.clearItems();
      if (pageState.firstPage != null) {
        pageState.firstPage.release();
      }
      if (pageState.lastPage != null) {
        pageState.lastPage.release();
      }
    }
    // Runs for every fresh or load-more finish that passes the activity check.
    this.pageState.finishLoading();

  }

  @Override
  public final void onPageLoaded(boolean fresh, boolean hasMore) {

  }

  public final void setDataSource(DataSource<?, MODEL> dataSource) {
    // On the first call from the constructor dataSource is still null, so nothing is unregistered;
    // later calls detach both listeners from the old source so it stops calling back.
    if (this.dataSource != null) {
      onDestroyView();
    }

    this.dataSource = dataSource;
    this.dataSource.addListener(this);
    this.dataSource.addListener(host);
  }

  private DataSource<?, MODEL> getDataSource() {
    return dataSource;
  }
  private void addListener(DataSourceListener listener) {
    dataSource.addListener(listener);
  }
  private void setPageState(PageState pageState) {
    this.pageState = pageState;
  }
  private int getItemCount() {
    // A null item list counts as zero items.
    if (dataSource.getItems() == null) return 0;
    return dataSource.getItems().size();
  }
}
