package com.kwai.dracarys.profile;

import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.interfaces.Page;

import d.a.n.e_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared state for one profile page. ProfileStateBinder's keyed accessors read and write these
 * fields, so renaming a field means updating its accessor there.
 */
public class ProfileState {
    int topOffset;
    Page page;
    public User mUser;
    public UserInfo userInfo;
    RecyclerView mRecyclerView;
    Set<UserProfileView> userInfoUpdateListeners = new HashSet();
    public e_2<Boolean> loadStateSubject = e_2.cIb();
    ProfilePageList pageList;
    public e_2<Boolean> notifyLoadInfoSubject = e_2.cIb();
    public Set<RecyclerView.k> scrollListeners = new HashSet();
    public e_2<Boolean> slidePanelSubject = e_2.cIb();
    public e_2<Boolean> refreshStateSubject = e_2.cIb();
}
