/*
 * Holds one profile screen's shared state as plain mutable fields: the user, user info, page list,
 * recycler view, scroll and user-info listener sets, top offset, and PublishSubjects that carry
 * boolean events. ProfileStateBinder exposes these fields by key to injected components.
 */
package com.kwai.dracarys.profile;

import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.interfaces.Page;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public class ProfileState {
    int topOffset;
    Page page;
    public User mUser;
    public UserInfo userInfo;
    RecyclerView mRecyclerView;
    Set<UserProfileView> userInfoUpdateListeners = new HashSet();
    public PublishSubject<Boolean> loadStateSubject = PublishSubject.create();
    ProfilePageList pageList;
    public PublishSubject<Boolean> notifyLoadInfoSubject = PublishSubject.create();
    public Set<RecyclerView.OnScrollListener> scrollListeners = new HashSet();
    public PublishSubject<Boolean> slidePanelSubject = PublishSubject.create();
    public PublishSubject<Boolean> refreshStateSubject = PublishSubject.create();
}
