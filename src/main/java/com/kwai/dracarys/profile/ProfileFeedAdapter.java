/*
 * Binds the profile feed list to views, choosing among three row kinds. The camera placeholder
 * gets an upload presenter, ProfileFeedInfo items get an event-state presenter, and all other
 * feeds get a cover presenter. Rows are diffed with ProfileDiffCallback. The placeholder check
 * reads the user id of the ProfilePageList stored by setPageList, so a page list must be set
 * before any view type is asked for.
 */
package com.kwai.dracarys.profile;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.PlaceholderFeedInfo;
import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.kwai.dracarys.profile.presenter.ProfileCoverPresenter;
import com.kwai.dracarys.profile.presenter.ProfileEventStatePresenter;
import com.kwai.dracarys.profile.presenter.ProfileUploadPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.ViewUtils;

public final class ProfileFeedAdapter extends RecyclerAdapter<FeedInfo> {
    private static final int VIEW_TYPE_PHOTO = 2;
    private static final int VIEW_TYPE_CAMERA = 1;
    private ProfilePageList pageList;
    private static final int VIEW_TYPE_EVENT_STATE = 3;

    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_CAMERA:
                view = ViewUtils.inflate(parent, R.layout.profile_item_camera_layout);
                PresenterBase presenter = new PresenterBase();
                presenter.add(new ProfileUploadPresenter());
                return new PresenterViewHolder(view, presenter);
            case VIEW_TYPE_PHOTO:
                view = ViewUtils.inflate(parent, R.layout.profile_item_normal_layout);
                PresenterBase presenter2 = new PresenterBase();
                presenter2.add(new ProfileCoverPresenter());
                return new PresenterViewHolder(view, presenter2);
            // Event-state rows reuse the normal item layout and differ only in their presenter.
            case VIEW_TYPE_EVENT_STATE:
                view = ViewUtils.inflate(parent, R.layout.profile_item_normal_layout);
                PresenterBase presenter3 = new PresenterBase();
                presenter3.add(new ProfileEventStatePresenter());
                return new PresenterViewHolder(view, presenter3);
            // getItemViewType returns only 1, 2 or 3, so it never leads here; any other type gets
            // an empty view with a bare presenter.
            default:
                return new PresenterViewHolder(ViewUtils.inflate(parent, com.kwai.cosmicvideo.R.layout.empty_view),
                        new PresenterBase());
        }
    }

    public ProfileFeedAdapter() {
        super(new ProfileDiffCallback());
    }

    @Override
    public final int getItemViewType(int position) {
        // The literal 1 equals VIEW_TYPE_CAMERA. A placeholder in a list whose user id fails
        // isCurrentUserId skips this branch and falls through to the checks below.
        if ((getItem(position) instanceof PlaceholderFeedInfo) && ProfileUtils.isCurrentUserId(this.pageList.userId)) {
            return 1;
        }
        // This check comes after the placeholder test, so a placeholder that qualifies for the
        // camera row never reaches it.
        if (getItem(position) instanceof ProfileFeedInfo) {
            return VIEW_TYPE_EVENT_STATE;
        }
        return VIEW_TYPE_PHOTO;
    }

    @Override
    public final void setPageList(DataSource pageList) {
        super.setPageList(pageList);
        // The cast requires the data source to be a ProfilePageList; any other type throws
        // ClassCastException.
        this.pageList = (ProfilePageList) pageList;
    }
}
