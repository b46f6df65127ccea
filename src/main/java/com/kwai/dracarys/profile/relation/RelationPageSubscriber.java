/*
 * Runs once for each subscription to a RelationPageList request and starts a load on that list's
 * chosen loader, with a new ListCallback driving the emitter. The first page uses loadFirst with
 * 20 entries, and every later page uses loadMore.
 */
package com.kwai.dracarys.profile.relation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class RelationPageSubscriber implements ObservableOnSubscribe<RelationListPageData> {
    private final RelationPageList pageList;

    @Override
    public final void subscribe(ObservableEmitter<RelationListPageData> emitter) {
        RelationPageList relationPageList = this.pageList;
        if (relationPageList.isFirstPage()) {
            relationPageList.getCacheList(relationPageList.relationType).loadFirst(20, relationPageList.new ListCallback(emitter));
            return;
        }
        relationPageList.getCacheList(relationPageList.relationType).loadMore(relationPageList.new ListCallback(emitter));
    }

    RelationPageSubscriber(RelationPageList relationPageList) {
        this.pageList = relationPageList;
    }
}
