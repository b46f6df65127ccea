/*
 * Builds the home feed as rows: a refresh fetches a page of hot videos and makes each video its
 * own row. For the first video whose first picker has a user id, it also fetches that picker's
 * videos and appends them to that row. RowFeedMapper builds the rows and starts that fetch,
 * PickerFeedFetcher stamps the picker onto the returned videos through addPicker and
 * PickerAssigner, and RowMergeCombiner merges them into the row and stores its paging cursor.
 * Paging a row sideways later reads that stored pcursor and the picker of the row's first video.
 */
package com.kwai.dracarys.data.video;

import android.text.TextUtils;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.user.User;
import com.kwai.logger.Logger;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class HomeVideoDataLoader extends VideoDataLoader {

  private static final String TAG = "HomeVideoDataLoader";

  /**
   * Page size of the hot feed request, also used as the page size when paging a picker row
   * sideways.
   */
  private static final int DEFAULT_HOT_FEED_COUNT = 8;
  private static final int DEFAULT_PICKER_FEED_COUNT = 6;
  private static final int DEFAULT_LOAD_ROW_COUNT = 1;

  public static final DataLoaderConfig config = new DataLoaderConfig();

  /**
   * 刷新时拉取热门视频, 并为第一个带 picker 的行补充该 picker 的视频
   */
  @Override @NotNull
  public Observable<List<RowFeedInfoList>> createRefreshObservable() {
    // The response is unwrapped by ResponseMapper, its ids are logged, then it is expanded into
    // rows; the request is subscribed on the io scheduler and results are observed on the main
    // thread.
    return KwaiApp.getApiService().getHotFeed(DEFAULT_HOT_FEED_COUNT)
        .map(new ResponseMapper<>())
        .doOnNext(it -> logData("vertical", it.feeds))
        .flatMap(new RowFeedMapper(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  @NotNull
  @Override
  public Observable<List<RowFeedInfoList>> createLoadMoreObservable() {
    // Loading more rows sends the same hot feed request as a refresh, so each call yields a new
    // set of rows rather than a next page.
    return createRefreshObservable();
  }

  /**
   * 加载更多时, 使用当前页的第一个item的 picker 用户的 userid 和 pcursor 游标进行分页加载
   */
  @NotNull
  @Override
  public Observable<FeedInfoResponse> createLoadMoreObservable(int verticalPosition) {
    RowFeedInfoList rowList = getVerticalItem(verticalPosition);
    // The picker uid comes from the first picker of the row's first video; a null at any step
    // leaves it null.
    FeedInfo firstInfo = rowList != null && rowList.feedInfos != null
        ? CollectionsKt.getOrNull(rowList.feedInfos, 0) : null;

    User picker = firstInfo != null && firstInfo.pickers != null
        ? CollectionsKt.getOrNull(firstInfo.pickers, 0) : null;
    String pickerUid = picker != null ? picker.userId : null;

    // The empty observable completes with no items, so paging stops quietly when there is no row,
    // the server marked the row's cursor "no_more", or no picker uid was found.
    if (rowList == null || TextUtils.equals(rowList.pcursor, "no_more")
        || TextUtils.isEmpty(pickerUid)) {
      return Observable.empty();
    }

    return KwaiApp.getApiService()
        .getPickerFeed(DEFAULT_HOT_FEED_COUNT, pickerUid, rowList != null ? rowList.pcursor : null)
        .map(new ResponseMapper<>())
        .flatMap(it -> {
          // The picker is read again from the row's first video when the response arrives; if it
          // is gone by then, the thrown NullPointerException ends the stream with an error.
          RowFeedInfoList row = rowList;
          FeedInfo first = row != null && row.feedInfos != null
              ? CollectionsKt.getOrNull(row.feedInfos, 0) : null;
          User p = first != null && first.pickers != null
              ? CollectionsKt.getOrNull(first.pickers, 0) : null;
          if (p == null) {
            throw new NullPointerException();
          }
          return addPicker(p, it);
        })
        .doOnNext(r -> logData("horizontal", r.feeds))
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Has no members and a private constructor, so the static field holds the only instance.
   */
  public static final class DataLoaderConfig {

    private DataLoaderConfig() {}
  }

  /**
   * Logs photo ids as "[id1,id2,]", with a trailing comma. It logs nothing for a null or empty list.
   */
  private static void logData(String tag, @Nullable List<? extends FeedInfo> data) {
    FeedInfo video;
    if (data != null && !data.isEmpty()) {

      StringBuilder builder = new StringBuilder();
      builder.append("[");
      Iterator it = data.iterator();

      while(it.hasNext()) {
        video = (FeedInfo)it.next();
        builder.append(video.getPhotoId());
        builder.append(",");
      }

      Logger.d(TAG, tag + " : " + builder.append("]"));
    }
  }

  /**
   * Changes the videos in place and re-emits the same response object; blockingForEach runs on the
   * calling thread, so every video is updated before just emits. A null picker or empty feed
   * passes the response through unchanged.
   */
  private static Observable<FeedInfoResponse> addPicker(User picker,
      FeedInfoResponse it) {
    if (picker != null && !CollectionUtils.isEmpty(it.feeds)) {
      Observable.fromIterable(it.feeds).blockingForEach(new PickerAssigner(picker));
    }
    return Observable.just(it);
  }

  static final class PickerAssigner implements Consumer<Object> {

    /**
     * A video that already has pickers keeps them; a null list is replaced by a new list holding
     * the picker, and an empty list gets the picker added.
     */
    void addPickerIfEmpty(FeedInfo fi) {
      List pickers = fi.pickers;
      if (pickers == null) {
        fi.pickers = new ArrayList<>();
        fi.pickers.add(this.picker);
      } else if (CollectionUtils.isEmpty(fi.pickers)) {
        fi.pickers.add(this.picker);
      }

    }

    @Override
    public final void accept(Object obj) {
      addPickerIfEmpty((FeedInfo) obj);
    }

    PickerAssigner(User picker) {
      this.picker = picker;
    }

    final User picker;
  }

  final class RowFeedMapper
      implements Function<FeedInfoResponse, Observable<? extends List<RowFeedInfoList>>> {

    @Override
    public Observable<? extends List<RowFeedInfoList>> apply(FeedInfoResponse it) {
      return buildRows(it);
    }

    @NotNull
    private Observable<? extends List<RowFeedInfoList>> buildRows(@NotNull FeedInfoResponse it) {
      int count = it.feeds != null ? it.feeds.size() : 0;

      ArrayList<Observable<FeedInfoResponse>> fetches = new ArrayList<>(count);
      ArrayList<RowFeedInfoList> rows = new ArrayList<>();
      ArrayList<RowFeedInfoList> pickerRows = new ArrayList<>();
      // Null feeds are read as an empty list, which ends in just of an empty row list.
      Iterator iterator = it.feeds != null ? it.feeds.iterator() : new ArrayList<FeedInfo>().iterator();
      while(iterator.hasNext()) {
        FeedInfo fi = (FeedInfo)iterator.next();
        RowFeedInfoList rowList = RowFeedInfoList.fromFeedInfo(fi);

        rows.add(rowList);
        // 只为第一个带 picker 的行请求该 picker 的视频
        if (pickerRows.size() <= 0 && fi != null) {
          List<User> pickers = fi.pickers;
          User user = pickers != null ? CollectionsKt.getOrNull(pickers, 0) : null;
          String picker = user != null ? user.userId : null;

          if (picker != null) {
            // An empty cursor asks for the first page of the picker's feed, six videos long.
            Observable<FeedInfoResponse> observable = KwaiApp.getApiService()
                .getPickerFeed(6, picker, "").map(new ResponseMapper<>())
                .flatMap(new PickerFeedFetcher(this, fetches, fi, pickerRows, rowList));
            // fetches and pickerRows grow together, so slot i of the zip result belongs to
            // pickerRows.get(i).
            fetches.add(observable);
            pickerRows.add(rowList);
          }
        }
      }

      if (!fetches.isEmpty()) {
        // zip waits for every fetch; onErrorReturnItem turns any fetch or merge error into the
        // plain rows, so a refresh still succeeds when the picker request fails.
        Observable<List<RowFeedInfoList>> result = Observable
            .zip(fetches, new RowMergeCombiner(this, pickerRows, rows)).onErrorReturnItem(rows);
        return result;
      } else {
        // Without a picker row, the rows are emitted as built.
        Observable<List<RowFeedInfoList>> result = Observable.just(rows);
        return result;
      }
    }

    RowFeedMapper(HomeVideoDataLoader loader) {
      this.loader = loader;
    }

    final HomeVideoDataLoader loader;

    /**
     * 把 picker 的视频追加到对应行, 跳过与该行第一个视频相同的那条
     */
    final class RowMergeCombiner implements Function<Object[], List<RowFeedInfoList>> {

      @Override
      public List<RowFeedInfoList> apply(Object[] objects) {
        return mergeRows(objects);
      }

      @NotNull
      private List<RowFeedInfoList> mergeRows(@NotNull Object[] obj) {
        int position;
        Object obj1;
        RowFeedInfoList row;
        FeedInfoResponse obj2;

        int index = 0;
        for (int length = obj.length; index < length; ++index) {
          position = index;
          obj1 = obj[position];
          // Zip slots that are not a FeedInfoResponse are skipped and leave their row untouched.
          if (!(obj1 instanceof FeedInfoResponse)) {
            continue;
          }

          row = CollectionsKt.getOrNull(pickerRows, position);
          if (row != null) {
            obj2 = (FeedInfoResponse) obj1;
            if (obj2.feeds != null) {
              List<FeedInfo> feedInfoInfos = row.feedInfos;
              List<FeedInfo> feedInfos = obj2.feeds;
              Iterable iterable = feedInfos;
              Collection list = new ArrayList();
              Iterator it = iterable.iterator();

              while(true) {
                while(it.hasNext()) {
                  Object obj3 = it.next();
                  FeedInfo fi = (FeedInfo)obj3;
                  FeedInfo first;
                  // Videos that match the row's first photo id are dropped. With a row [P1] and a
                  // picker feed [P1, P2, P3], the row becomes [P1, P2, P3]. If the row is empty, a
                  // video is dropped only when its photo id is null.
                  CharSequence charSequence = (first = CollectionsKt.getOrNull(feedInfoInfos, 0)) != null ? first.getPhotoId() : null;
                  if (!TextUtils.equals(charSequence, (CharSequence) fi.getPhotoId())) {
                    list.add(obj3);
                  }
                }

                // Additions are collected first and appended in one go, so the first element used
                // for the comparison stays the same during the loop.
                feedInfoInfos.addAll((Collection) list);
                break;
              }
            }

            FeedInfoResponse response = (FeedInfoResponse) obj1;
            // The cursor is stored on the row, even when the feeds are null, so
            // createLoadMoreObservable(int) can page that row next.
            row.pcursor = response.cursor;
            List<FeedInfo> feedInfos = response.feeds;
            logData("first_row", feedInfos);
          }
        }

        // Returns the same rows list given to the constructor, now changed in place.
        return rows;
      }

      RowMergeCombiner(RowFeedMapper mapper, List<RowFeedInfoList> pickerRows,
          List<RowFeedInfoList> rows) {
        this.mapper = mapper;
        this.pickerRows = pickerRows;
        this.rows = rows;
      }

      final RowFeedMapper mapper;
      final List<RowFeedInfoList> pickerRows;
      final List<RowFeedInfoList> rows;
    }

    final class PickerFeedFetcher implements Function<FeedInfoResponse, Observable<FeedInfoResponse>> {

      @Override
      public Observable<FeedInfoResponse> apply(FeedInfoResponse it) {
        return fetchFeedsForPicker(it);
      }

      @Nullable
      private Observable<FeedInfoResponse> fetchFeedsForPicker(@NotNull FeedInfoResponse it) {
        // The picker comes from the video the row was built from, not from the response; if it is
        // missing, the NullPointerException fails this fetch and the zip falls back to the plain
        // rows.
        List<User> pickers = info.pickers;
        User picker = pickers != null ? CollectionsKt.getOrNull(pickers, 0) : null;
        if (picker == null) {
          throw new NullPointerException();
        }

        return addPicker(picker, it);
      }

      PickerFeedFetcher(RowFeedMapper mapper, ArrayList fetches, FeedInfo info,
          List pickerRows, RowFeedInfoList rowList) {
        this.mapper = mapper;
        this.fetches = fetches;
        this.info = info;
        this.pickerRows = pickerRows;
        this.rowList = rowList;
      }

      final ArrayList fetches;
      final RowFeedMapper mapper;
      final FeedInfo info;
      final List pickerRows;
      final RowFeedInfoList rowList;
    }
  }
}
