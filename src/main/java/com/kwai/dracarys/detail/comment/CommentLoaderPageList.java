package com.kwai.dracarys.detail.comment;

import com.velbeno.gifshow.page.PageList;
import com.velbeno.gifshow.pagelist.ListResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * The comments of one photo, page by page, as top-level comments with their replies.
 */
public class CommentLoaderPageList extends PageList<CommentLoaderPageList.CommentPage, CommentModel> {
    public final CommentDataSource dataSource;
    /**
     * Whether the panel loads the list when it opens.
     */
    public boolean refreshOnStart;
    private CommentModel refreshTarget;

    public CommentLoaderPageList(CommentDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Observable<CommentPage> onCreateRequest() {
        if (isFirstPage()) {
            dataSource.reset();
        }
        return dataSource.pageLoader.load().map(infos -> new CommentPage(
                CommentDataSource.toComments((List) infos), dataSource.hasMore()));
    }

    /**
     * The comment the next refresh is to bring into view.
     */
    public CommentModel getRefreshTarget() {
        return refreshTarget;
    }

    public void refreshToTarget() {
        refresh();
    }

    /**
     * Stops a running load.
     */
    public void release() {
        if (isLoading()) {
            clear();
        }
    }

    public static final class CommentPage implements ListResponse<CommentModel> {
        private final List<CommentModel> items;
        private final boolean hasMore;

        CommentPage(List<CommentModel> items, boolean hasMore) {
            this.items = items;
            this.hasMore = hasMore;
        }

        @Override
        public List<CommentModel> getItems() {
            return items;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }
    }
}
