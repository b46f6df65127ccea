/*
 * Chooses a layout and presenter for each notice row. getItemViewType returns MessageItem.type, or
 * 0 for a null item, and onCreatePresenterViewHolder maps that type to an inflated layout plus one
 * presenter inside a PresenterBase. Follow items get their own layout, types 1, 3, 4 and 5 share
 * the photo-interaction layout, and 10000011 gets the message header.
 */
package com.kwai.dracarys.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.message.presenter.FollowNoticePresenter;
import com.kwai.dracarys.message.presenter.MessageTitlePresenter;
import com.kwai.dracarys.message.presenter.PhotoInteractionNoticePresenter;
import com.kwai.dracarys.message.widget.tab.TabDelegate;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

public final class NoticeAdapter extends RecyclerAdapter<MessageItem> {
    /**
     * Never read inside this class; NoticeBinder is what exposes the holder and its noticeView to
     * injection.
     */
    private NoticeHolder host;

    public NoticeAdapter(NoticeHolder host) {
        this.host = host;
    }

    @Override
    public final int getItemViewType(int position) {
        MessageItem messageItem = getItem(position);
        return messageItem == null ? 0 : messageItem.type;
    }

    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each view holder gets its own PresenterBase, which holds exactly one child presenter.
        PresenterBase presenter = new PresenterBase();

        View view;
        switch (viewType) {
            case 2: // follow
                view = inflater.inflate(R.layout.layout_follow_notice_item, viewGroup, false);
                presenter.add(new FollowNoticePresenter());
                break;
            case 1: // like
            case 3: // pick
            case 4: // comment
            case 5: // publish
                view = inflater.inflate(R.layout.layout_pick_works_item, viewGroup, false);
                presenter.add(new PhotoInteractionNoticePresenter());
                break;
            case 10000011: // message title
                view = inflater.inflate(R.layout.layout_message_header, viewGroup, false);
                presenter.add(new MessageTitlePresenter());
                break;
            // Any other type, including the 0 returned for a null item, uses the
            // title-or-unsupported layout, still with MessageTitlePresenter.
            default:
                view = inflater.inflate(R.layout.layout_title_or_unsupported, viewGroup, false);
                presenter.add(new MessageTitlePresenter());
                break;
        }
        return new PresenterViewHolder(view, presenter);
    }

    /**
     * Carries the TabDelegate that NoticeBinder's accessor reads and writes under the key
     * fragment_delegate.
     */
    public static class NoticeHolder {
        TabDelegate noticeView;
    }
}
