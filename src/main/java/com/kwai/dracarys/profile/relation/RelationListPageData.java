/*
 * Holds one page of relation-list users and whether a further page exists, exposing both through
 * the ListResponse interface read by the paging code. items is null until assigned, and hasMore is
 * false unless it is set.
 */
package com.kwai.dracarys.profile.relation;

import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.pagelist.ListResponse;

import java.util.List;

public final class RelationListPageData implements ListResponse<User> {

    public List<User> items;
    boolean hasMore;

    @Override
    public final List<User> getItems() {
        return this.items;
    }

    @Override
    public final boolean hasMore() {
        return this.hasMore;
    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
