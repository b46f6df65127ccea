/*
 * A RecyclerFragment whose rows come from a NoticeAdapter and whose pages come from a
 * MessageListPresenter for the TAB_MINE page type. It keeps its own reference to the adapter so
 * updateMessages can replace the rows directly, which PhotoNoticeDeleteResultConsumer does with
 * the remaining items after a delete succeeds.
 */
package com.kwai.dracarys.message.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.adapter.NoticeAdapter;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.inbox.MessageListPresenter;
import com.velbeno.gifshow.loading.EmptyLayoutConfig;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import java.util.List;

/**
 * The "mine" tab: the messages about the current user (list type 1, MessageListPresenter's
 * likeMode), with the new / read markers, the newest one marked read on load and a follow button
 * on follow notices.
 */
public class DetailMessageAdapter extends RecyclerFragment<MessageItem> {
    private NoticeAdapter adapter;

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().putExtra("DETAIL_PAGE_LIST", getPageList());
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_message_recycler_fragment;
    }

    /**
     * Swaps in the whole list and redraws every row; before createAdapter has run, adapter is null
     * and the call does nothing.
     */
    public final void updateMessages(List<MessageItem> items) {
        if (this.adapter != null) {
            this.adapter.setList(items);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final RecyclerAdapter<MessageItem> createAdapter() {
        // Kept in a field because updateMessages needs the concrete NoticeAdapter.
        this.adapter = new NoticeAdapter(new NoticeAdapter.NoticeHolder());
        return this.adapter;
    }

    @Override
    protected final DataSource<?, MessageItem> createPageList() {
        return new MessageListPresenter(true, MessageTabFragment.PageType.TAB_MINE);
    }

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        return new EmptyLayoutConfig(this, R.layout.layout_empty_message_page);
    }
}
