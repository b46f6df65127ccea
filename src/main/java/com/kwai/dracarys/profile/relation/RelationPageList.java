/*
 * Loads a relation list page by page from a local contact store and turns each ContactEntity into
 * a User. Each request is an Observable built from RelationPageSubscriber, which calls loadFirst
 * for the first page and loadMore after that, on the loader chosen by relationType. ListCallback
 * turns the loader's result into one RelationListPageData, sets hasMore from whether that loader
 * reached its last page, emits it and completes, or turns a failure into a ServerException. Both
 * loaders are opened in the constructor, so each keeps its own paging position across requests.
 */
package com.kwai.dracarys.profile.relation;

import android.support.annotation.NonNull;

import com.google.common.collect.Lists;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.artorias.ArtoriasClient;
import com.kwai.middleware.artorias.callback.ResultCallback;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.artorias.loader.PagedLoader;
import com.kwai.middleware.contact.model.ProfileInfo;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.retrofit.model.HttpResponse;
import com.velbeno.net.error.ServerException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class RelationPageList extends PageList<RelationListPageData, User> {
    /**
     * Page size, though fetchPage and RelationPageSubscriber pass the literal 20 rather than this
     * field.
     */
    private static final int COUNT = 20;
    private static final String TAG = "RelationPageList";
    private static String dbName = "";
    /**
     * Chooses the loader through getCacheList: 1 means the follows loader, any other value the
     * default one.
     */
    int relationType;
    private PagedLoader<ContactEntity> cacheListDefault;
    private PagedLoader<ContactEntity> cacheListFollows;
    private ArtoriasClient database;

    public @interface RelationType {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_FOLLOWS = 1;
    }

    /**
     * Adapts a loader callback to one RxJava emission: on success one onNext followed by
     * onComplete, on failure one onError.
     */
    final class ListCallback
            implements ResultCallback {
        private ObservableEmitter<RelationListPageData> subscriber;

        ListCallback(ObservableEmitter<RelationListPageData> emitter) {
            this.subscriber = emitter;
        }

        @Override
        public final void onSuccess(@NonNull Object obj) {
            // The result object is cast unchecked to a list of ContactEntity.
            List<ContactEntity> list = (List) obj;
            RelationListPageData relationListPageData = new RelationListPageData();
            List<User> users = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(list)) {
                for (ContactEntity user : list) {
                    User user2 = new User();
                    ProfileInfo user3 = user.profile;
                    // An entry with a null profile is added to the list as a null User, so code
                    // reading items must accept null entries.
                    if (user3 == null) {
                        user2 = null;
                    } else {
                        user2.name = user3.name;
                        List<String> list2 = user3.avatarUrls;
                        // Each avatar URL string becomes one CDNUrl with only mUrl set, so two
                        // URLs give two entries, and a null or empty list gives an empty, non-null
                        // list.
                        List<CDNUrl> arrayList = Lists.newArrayList();
                        if (!CollectionUtils.isEmpty(list2)) {
                            for (String str : list2) {
                                CDNUrl cDNUrl = new CDNUrl();
                                cDNUrl.mUrl = str;
                                arrayList.add(cDNUrl);
                            }
                        }
                        user2.avatars = arrayList;
                        user2.birthday = user3.birthday;
                        // The stored gender number indexes the enum's constants, so it must lie
                        // between 0 and the constant count minus one, or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        user2.gender = User.Gender.values()[user3.gender];
                        user2.introduction = user3.introduction;
                        user2.constellation = user3.constellation;
                        user2.locale = user3.locale;
                        user2.mRelation = user.getRelation();
                        // The numeric target id becomes its decimal string, so 42 becomes "42".
                        user2.userId = String.valueOf(user.getTargetId());
                    }
                    users.add(user2);
                }
            }
            relationListPageData.items = users;
            // hasMore is read after the load has finished, so it reflects the loader's state
            // including this page.
            relationListPageData.hasMore = !RelationPageList.this.getCacheList(RelationPageList.this.relationType).isLastPage();
            this.subscriber.onNext(relationListPageData);
            this.subscriber.onComplete();
        }

        @Override
        public final void onError(int i, String str) {
            LogUtils.d(RelationPageList.TAG, " errMsg = " + str + " errCode = " + i);
            // The code and message are wrapped in an HttpResponse with a null body, so the request
            // fails with a ServerException.
            this.subscriber.onError(new ServerException(new HttpResponse<>(null, i, str)));
        }

        /**
         * Builds the same page data as onSuccess, but reads hasMore from the default loader
         * whatever the relationType.
         */
        private void convertResults(@NonNull List<ContactEntity> list) {
            RelationListPageData relationListPageData = new RelationListPageData();
            List<User> users = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(list)) {
                for (ContactEntity user : list) {
                    User user2 = new User();
                    ProfileInfo user3 = user.profile;
                    if (user3 == null) {
                        user2 = null;
                    } else {
                        user2.name = user3.name;
                        List<String> list2 = user3.avatarUrls;
                        List<CDNUrl> arrayList = Lists.newArrayList();
                        if (!CollectionUtils.isEmpty(list2)) {
                            for (String str : list2) {
                                CDNUrl cDNUrl = new CDNUrl();
                                cDNUrl.mUrl = str;
                                arrayList.add(cDNUrl);
                            }
                        }
                        user2.avatars = arrayList;
                        user2.birthday = user3.birthday;
                        user2.gender = User.Gender.values()[user3.gender];
                        user2.introduction = user3.introduction;
                        user2.constellation = user3.constellation;
                        user2.locale = user3.locale;
                        user2.mRelation = user.getRelation();
                        user2.userId = String.valueOf(user.getTargetId());
                    }
                    users.add(user2);
                }
            }
            relationListPageData.items = users;
            this.subscriber.onNext(relationListPageData);
            this.subscriber.onComplete();
            relationListPageData.hasMore = !RelationPageList.this.cacheListDefault.isLastPage();
        }
    }

    public RelationPageList(@RelationType int i) {
        this.relationType = i;
        this.database = ArtoriasClient.getInstance(dbName);
        // Both loaders come from the same client and keep their paging position for the whole life
        // of this list.
        this.cacheListDefault = this.database.getContactList(1);
        this.cacheListFollows = this.database.getContactList(3);
    }

    @Override
    protected final Observable<RelationListPageData> onCreateRequest() {
        return Observable.create(new RelationPageSubscriber(this));
    }

    /**
     * The first page asks the loader for 20 entries, and later pages continue from the loader's
     * own position through loadMore.
     */
    private void fetchPage(ObservableEmitter<RelationListPageData> emitter) throws Exception {
        if (isFirstPage()) {
            getCacheList(this.relationType).loadFirst(20, new ListCallback(emitter));
            return;
        }
        getCacheList(this.relationType).loadMore(new ListCallback(emitter));
    }

    // Type 1 reads the follows list, any other type the default list.
    final PagedLoader<ContactEntity> getCacheList(int i) {
        if (i == 1) {
            return this.cacheListFollows;
        }
        return this.cacheListDefault;
    }
}
