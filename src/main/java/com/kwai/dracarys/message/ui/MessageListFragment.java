/*
 * Shows one list of notices in a recycler view. The list is backed by a MessageListPresenter built
 * from the page type in the fragment's arguments, and a NoticeAdapter that the fragment keeps.
 * Once the view exists, the fragment spaces the rows and gives the adapter the page list under
 * DETAIL_PAGE_LIST. updateMessages lets a delete result replace the adapter's items, and the page
 * list is cleared when the view goes away.
 */
package com.kwai.dracarys.message.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.adapter.NoticeAdapter;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.loading.EmptyLayoutConfig;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.widget.decoration.SpaceItemDecoration;

import java.util.List;

public class MessageListFragment extends RecyclerFragment<MessageItem> {

    public static final int PAGE_COUNT = 2;

    private int pageType;

    private NoticeAdapter adapter;

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are separated by 12dp, converted to pixels.
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(UiHelper.dpToPx(12.0f)));
        // Lets a row's delete take the message out of the loaded list.
        getAdapter().putExtra("DETAIL_PAGE_LIST", getPageList());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when init_page_type is absent. MessageTabFragment passes 0 for its
        // follow tab.
        this.pageType = getArguments().getInt("init_page_type", 0);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_message_recycler_fragment;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected final boolean shouldAutoRefresh() {
        return true;
    }

    /**
     * Does nothing until createAdapter has run, since adapter is null before then. After that it
     * replaces the whole list and redraws every row.
     */
    public final void updateMessages(List<MessageItem> items) {
        if (this.adapter != null) {
            this.adapter.setList(items);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final RecyclerAdapter<MessageItem> createAdapter() {
        NoticeAdapter.NoticeHolder holder = new NoticeAdapter.NoticeHolder();
        // The adapter is kept in a field so updateMessages can reach it later.
        this.adapter = new NoticeAdapter(holder);
        return this.adapter;
    }

    @Override
    protected final DataSource<?, MessageItem> createPageList() {
        // Uses the page type read in onCreate to choose which notices the page list holds.
        return new MessageListPresenter(false, this.pageType);
    }

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        // Shows the empty message page layout when the list has no items.
        return new EmptyLayoutConfig(this, R.layout.layout_empty_message_page);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the page list when the view is destroyed, so its loaded items do not outlive the
        // view.
        if (getPageList() != null) {
            getPageList().clear();
        }
    }
}
