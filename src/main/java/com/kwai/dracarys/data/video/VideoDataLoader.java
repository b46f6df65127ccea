package com.kwai.dracarys.data.video;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.dracarys.crossswipe.CrossSwipeFragment;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0t\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0003\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\b&\u0018\0 ;2\u00020\u0001:\u0004;<=>B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0016\u001a\u00020\u00172\f\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00070\u0019J\u000e\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\u0011J\u0014\u0010\u001b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00070\u00190\u001cH&J\u0016\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u001d0\u001c2\u0006\u0010\u001e\u001a\u00020\u001fH&J\u0014\u0010 \u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00070\u00190\u001cH&J\u0006\u0010!\u001a\u00020\u0017J\u0018\u0010\"\u001a\u0004\u0018\u00010#2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010$\u001a\u00020\u001fJ\u000e\u0010%\u001a\u00020\u001f2\u0006\u0010\u001e\u001a\u00020\u001fJ\u0010\u0010&\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u001e\u001a\u00020\u001fJ\u0006\u0010'\u001a\u00020\u001fJ\u0018\u0010(\u001a\u00020\u00172\u0006\u0010)\u001a\u00020*2\u0006\u0010+\u001a\u00020,H\u0002J\u001e\u0010-\u001a\u00020\u00172\u0006\u0010.\u001a\u00020\u001f2\u0006\u0010/\u001a\u00020\u001f2\u0006\u00100\u001a\u00020\u001fJ\u0010\u00101\u001a\u00020\u00172\u0006\u00102\u001a\u000203H\u0016J\u0006\u00104\u001a\u00020\u0017J\u0016\u00105\u001a\u00020\u001f2\u0006\u0010/\u001a\u00020\u001f2\u0006\u00100\u001a\u00020\u001fJ\u0016\u00106\u001a\u00020\u001f2\u0006\u00107\u001a\u00020*2\u0006\u00108\u001a\u000209J\u000e\u0010:\u001a\u00020\u00172\u0006\u0010\u0003\u001a\u00020\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R \u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u0014\u0010\f\u001a\u00020\rX\u0084\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u001c\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006?"}, d2 = {"Lcom/kwai/dracarys/data/video/VideoDataLoader;",
        "", "()V", "dataErrorListener", "Lcom/kwai/dracarys/data/video/VideoDataLoader$OnDataErrorListener;", "datas",
        "", "Lcom/kwai/dracarys/data/video/model/RowFeedInfoList;", "getDatas", "()Ljava/util/List;", "setDatas",
        "(Ljava/util/List;)V", "disposables", "Lio/reactivex/disposables/CompositeDisposable;", "getDisposables",
        "()Lio/reactivex/disposables/CompositeDisposable;", "fragment",
        "Lcom/kwai/dracarys/crossswipe/CrossSwipeFragment;", "getFragment",
        "()Lcom/kwai/dracarys/crossswipe/CrossSwipeFragment;", "setFragment",
        "(Lcom/kwai/dracarys/crossswipe/CrossSwipeFragment;)V", "attachData", "", "rowLists", "", "create",
        "createLoadMoreObservable", "Lio/reactivex/Observable;",
        "Lcom/kwai/dracarys/data/video/model/FeedInfoResponse;", "verticalPosition", "", "createRefreshObservable",
        "dispose", "getItem", "Lcom/kwai/dracarys/data/video/model/FeedInfo;", "horizontalPosition", "getItemCount",
        "getVerticalItem", "getVerticalItemCount", "logError", "tag", "", "t", "", "notifyItemRemoved", "type",
        "vIndex", "hIndex", "parseArgs", "args", "Landroid/os/Bundle;", "refresh", "removeAt", "removeItem", "photoId",
        "outPoint", "Landroid/graphics/Point;", "setOnDataErrorListener", "Companion", "OnDataErrorListener",
        "RemoveType", "VideoDataObserver", "app_productionRelease"})
public abstract class VideoDataLoader {
    public static final Companion Companion = new Companion((byte) 0);
    private static final String TAG = "VideoDataLoader";
    public static final int REMOVE_TYPE_NONE = 0;
    public static final int REMOVE_TYPE_ITEM = 1;
    public static final int REMOVE_TYPE_ROW = 2;
    @NotNull
    public List<RowFeedInfoList> datas = new ArrayList();
    @NotNull
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OnDataErrorListener dataErrorListener;
    @Nullable
    public CrossSwipeFragment fragment;

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002"}, d2 = {"Lcom/kwai/dracarys/data/video/VideoDataLoader$RemoveType;",
            "", "app_productionRelease"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoveType {
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t"}, d2 = {"Lcom/kwai/dracarys/data/video/VideoDataLoader$Companion;",
            "", "()V", "REMOVE_TYPE_ITEM", "", "REMOVE_TYPE_NONE", "REMOVE_TYPE_ROW", "TAG", "",
            "app_productionRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u0003\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007"}, d2 = {"Lcom/kwai/dracarys/data/video/VideoDataLoader$OnDataErrorListener;",
            "", "onEmpty", "", "onError", "t", "", "app_productionRelease"})
    public interface OnDataErrorListener {
        void onEmpty();

        void onError();
    }

    @NotNull
    public abstract Observable<FeedInfoResponse> createLoadMoreObservable(int i);

    @NotNull
    public abstract Observable<List<RowFeedInfoList>> createRefreshObservable();

    @NotNull
    public abstract Observable<List<RowFeedInfoList>> createLoadMoreObservable();

    public void parseArgs(@NotNull Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "args");
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0,\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u00022\u00020\u0003B!\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0005\u00a2\u0006\u0002\u0010\bJ\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\u000bH\u0016J\u0010\u0010\u0006\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u0007H\u0016J\u0015\u0010\u0004\u001a\u00020\u000b2\u0006\u0010\u0010\u001a\u00028\0H\u0016\u00a2\u0006\u0002\u0010\u0011J\u0012\u0010\u0012\u001a\u00020\u000b2\b\b\u0001\u0010\t\u001a\u00020\u0003H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013"}, d2 = {"Lcom/kwai/dracarys/data/video/VideoDataLoader$VideoDataObserver;",
            "T", "Lio/reactivex/Observer;", "Lio/reactivex/disposables/Disposable;", "onNext",
            "Lio/reactivex/functions/Consumer;", "onError", "",
            "(Lio/reactivex/functions/Consumer;Lio/reactivex/functions/Consumer;)V", "s", "dispose", "", "isDisposed",
            "", "onComplete", "e", "t", "(Ljava/lang/Object;)V", "onSubscribe", "app_productionRelease"})
    public static final class VideoDataObserver<T> implements Observer<T>, Disposable {
        private final Consumer<Throwable> onErrorConsumer;
        private final Consumer<T> onNextConsumer;
        private Disposable upstream;

        public VideoDataObserver(@NotNull Consumer<T> consumer, @NotNull Consumer<Throwable> consumer2) {
            Intrinsics.checkParameterIsNotNull(consumer, "onNext");
            Intrinsics.checkParameterIsNotNull(consumer2, "onError");
            this.onNextConsumer = consumer;
            this.onErrorConsumer = consumer2;
        }

        public void onSubscribe(@NonNull @NotNull Disposable disposable) {
            Intrinsics.checkParameterIsNotNull(disposable, "s");
            this.upstream = disposable;
        }

        public void onNext(T t) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public void onError(@NotNull Throwable th) {
            try {
                Intrinsics.checkParameterIsNotNull(th, "e");
                this.onErrorConsumer.accept(th);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void onComplete() {
        }

        public boolean isDisposed() {
            Disposable disposable = this.upstream;
            return disposable == null || disposable.isDisposed();
        }

        public void dispose() {
            Disposable disposable = this.upstream;
            if (disposable != null) {
                disposable.dispose();
            }
        }

        // Rethrows any throwable from a consumer unchanged, checked or not.
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    @NotNull
    protected final List<RowFeedInfoList> getDatas() {
        return this.datas;
    }

    public final void setDatas(@NotNull List<RowFeedInfoList> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.datas = list;
    }

    @NotNull
    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Nullable
    private final CrossSwipeFragment getFragment() {
        return this.fragment;
    }

    private final void setFragment(@Nullable CrossSwipeFragment crossSwipeFragment) {
        this.fragment = crossSwipeFragment;
    }

    private final void attachData(@NotNull List<? extends RowFeedInfoList> list) {
        Intrinsics.checkParameterIsNotNull(list, "rowLists");
        this.datas.clear();
        this.datas.addAll(list);
    }

    public final void setOnDataErrorListener(@NotNull OnDataErrorListener onDataErrorListener) {
        Intrinsics.checkParameterIsNotNull(onDataErrorListener, "dataErrorListener");
        this.dataErrorListener = onDataErrorListener;
    }

    private final void refresh() {
        CrossSwipeFragment crossSwipeFragment = this.fragment;
        if (crossSwipeFragment != null) {
            crossSwipeFragment.setRefreshing(true);
        }
    }

    public final void create(@NotNull CrossSwipeFragment crossSwipeFragment) {
        Intrinsics.checkParameterIsNotNull(crossSwipeFragment, "fragment");
        this.fragment = crossSwipeFragment;
        crossSwipeFragment.setOnRefreshListener(new CrossSwipeFragment.OnRefreshListener() {
            public void onRefresh() {
                VideoDataObserver<List<RowFeedInfoList>> videoDataObserver = new VideoDataObserver<List<RowFeedInfoList>>(list -> {
                    VideoDataLoader.this.getDatas().clear();
                    VideoDataLoader.this.getDatas().addAll(list);
                    CrossSwipeFragment.refreshAll(crossSwipeFragment, true, false, true, 2);
                    crossSwipeFragment.setRefreshing(false);
                    if (VideoDataLoader.this.getDatas().isEmpty()) {
                        OnDataErrorListener listener = access$getDataErrorListener$p(VideoDataLoader.this);
                        if (listener != null) {
                            listener.onEmpty();
                        }
                    }
                }, throwable -> {
                    crossSwipeFragment.setRefreshing(false);
                    OnDataErrorListener listener = access$getDataErrorListener$p(VideoDataLoader.this);
                    if (listener != null) {
                        listener.onError();
                    }
                });
                VideoDataLoader.this.createRefreshObservable().subscribe(videoDataObserver);
                VideoDataLoader.this.getDisposables().clear();
                VideoDataLoader.this.getDisposables().add(videoDataObserver);
            }
        });
        crossSwipeFragment.setOnLoadMoreListener(new CrossSwipeFragment.OnLoadMoreListener() {
            public void onLoadMoreVertical() {
                VideoDataObserver<List<RowFeedInfoList>> videoDataObserver = new VideoDataObserver<List<RowFeedInfoList>>(list -> {
                    if (list != null && !list.isEmpty()) {
                        VideoDataLoader.this.getDatas().addAll(list);
                        CrossSwipeFragment.refreshAll(crossSwipeFragment, false, false, false, 6);
                    }
                }, throwable -> {
                    crossSwipeFragment.adapter.dataSetChanged();
                    access$logError("vertical", throwable);
                });
                VideoDataLoader.this.createLoadMoreObservable().subscribe(videoDataObserver);
                VideoDataLoader.this.getDisposables().add(videoDataObserver);
            }

            public void onLoadMoreHorizontal(int i) {
                VideoDataObserver<FeedInfoResponse> videoDataObserver = new VideoDataObserver<FeedInfoResponse>(response -> {
                    if (response != null && VideoDataLoader.this.getDatas().size() > i) {
                        List<FeedInfo> newInfos = response.feeds;
                        if (newInfos != null && !newInfos.isEmpty()) {
                            List<FeedInfo> rowInfos = VideoDataLoader.this.getDatas().get(i).feedInfos;
                            // Skip items whose photo id equals the row's first item.
                            List<FeedInfo> filtered = new ArrayList<>();
                            for (FeedInfo info : newInfos) {
                                FeedInfo first = CollectionsKt.getOrNull(rowInfos, 0);
                                if (!TextUtils.equals(first != null ? first.getPhotoId() : null, info.getPhotoId())) {
                                    filtered.add(info);
                                }
                            }
                            rowInfos.addAll(filtered);
                            VideoDataLoader.this.getDatas().get(i).pcursor = response.cursor;
                            CrossSwipeFragment.refreshRow(crossSwipeFragment, i, false, 6);
                        }
                    }
                }, throwable -> {
                    crossSwipeFragment.adapter.notifyRowChanged(i);
                    access$logError("horizontal", throwable);
                });
                VideoDataLoader.this.createLoadMoreObservable(i).subscribe(videoDataObserver);
                VideoDataLoader.this.getDisposables().add(videoDataObserver);
            }
        });
        if (this.datas.isEmpty()) {
            crossSwipeFragment.setRefreshing(true);
        }
    }

    public final int getVerticalItemCount() {
        return this.datas.size();
    }

    public final int getItemCount(int i) {
        RowFeedInfoList verticalItem = getVerticalItem(i);
        if (verticalItem != null) {
            List<FeedInfo> list = verticalItem.feedInfos;
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Nullable
    public final RowFeedInfoList getVerticalItem(int i) {
        return CollectionsKt.getOrNull(this.datas, i);
    }

    @Nullable
    public final FeedInfo getItem(int i, int i2) {
        RowFeedInfoList verticalItem = getVerticalItem(i);
        if (verticalItem != null) {
            List<FeedInfo> list = verticalItem.feedInfos;
            if (list != null) {
                return (FeedInfo) CollectionsKt.getOrNull(list, i2);
            }
        }
        return null;
    }

    // Returns the remove type; the removed item's row and column go into point.
    private final int removeItem(@NotNull String str, @NotNull Point point) {
        Intrinsics.checkParameterIsNotNull(str, "photoId");
        Intrinsics.checkParameterIsNotNull(point, "outPoint");
        Iterator<RowFeedInfoList> it = this.datas.iterator();
        int i = 0;
        int removeType = REMOVE_TYPE_NONE;
        while (it.hasNext()) {
            RowFeedInfoList next = it.next();
            Iterator<FeedInfo> it2 = next.feedInfos.iterator();
            int i2 = 0;
            while (it2.hasNext()) {
                FeedInfo next2 = it2.next();
                Intrinsics.checkExpressionValueIsNotNull(next2, "item");
                if (TextUtils.equals(next2.getPhotoId(), str)) {
                    it2.remove();
                    point.x = i;
                    point.y = i2;
                    removeType = REMOVE_TYPE_ITEM;
                    break;
                }
                i2++;
            }
            if (next.feedInfos.isEmpty()) {
                it.remove();
                removeType = REMOVE_TYPE_ROW;
            }
            if (removeType != REMOVE_TYPE_NONE) {
                return removeType;
            }
            i++;
        }
        return removeType;
    }

    public final int removeAt(int i, int i2) {
        int removeType = REMOVE_TYPE_NONE;
        RowFeedInfoList rowFeedInfoList = (RowFeedInfoList) CollectionsKt.getOrNull(this.datas, i);
        if (!(rowFeedInfoList == null || rowFeedInfoList.feedInfos == null)) {
            rowFeedInfoList.feedInfos.remove(i2);
            removeType = REMOVE_TYPE_ITEM;
        }
        RowFeedInfoList rowFeedInfoList2 = (RowFeedInfoList) CollectionsKt.getOrNull(this.datas, i);
        if (rowFeedInfoList2 != null && rowFeedInfoList2.feedInfos.isEmpty()) {
            this.datas.remove(i);
            removeType = REMOVE_TYPE_ROW;
        }
        return removeType;
    }

    public final void notifyItemRemoved(int i, int i2) {
        CrossSwipeFragment crossSwipeFragment;
        if (i == 1) {
            CrossSwipeFragment crossSwipeFragment2 = this.fragment;
            if (crossSwipeFragment2 != null) {
                crossSwipeFragment2.updateRow(i2, true, true);
            }
        } else if (i == 2 && (crossSwipeFragment = this.fragment) != null) {
            CrossSwipeFragment.refreshAll(crossSwipeFragment, true, false, false, 6);
        }
    }

    public final void dispose() {
        this.disposables.clear();
        this.datas.clear();
    }

    private static void logError(String str, Throwable th) {
        Logger.e(TAG, str + " : " + th.getMessage(), th);
    }

    public static final OnDataErrorListener access$getDataErrorListener$p(VideoDataLoader videoDataLoader) {
        return videoDataLoader.dataErrorListener;
    }

    private static void access$setDataErrorListener$p(VideoDataLoader videoDataLoader, OnDataErrorListener onDataErrorListener) {
        videoDataLoader.dataErrorListener = onDataErrorListener;
    }

    public static final void access$logError(String str, Throwable th) {
        Logger.e(TAG, str + " : " + th.getMessage(), th);
    }
}
