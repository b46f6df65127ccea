/*
 * Registers each field of a ProfileState in a BindContext under a string or class key, so injected
 * components can read and replace those fields by lookup. Each entry is a ValueAccessor whose get
 * reads the field live and whose set writes it back after a cast, so a value of the wrong type
 * fails with ClassCastException at set time. init must run before bind: it fetches the superclass
 * binder, and bind delegates to it before adding these entries. createContext builds the context
 * through Binders.create with this binder.
 */
package com.kwai.dracarys.profile;

import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.interfaces.Page;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

import io.reactivex.subjects.PublishSubject;

import java.util.Set;

public final class ProfileStateBinder implements Binder {
    private Binder delegateBinder;

    @Override
    public final void bind(BindContext bindContext, Object target) {
        bind(bindContext, (ProfileState) target);
    }

    /**
     * Repeat calls keep the first delegate and return the same binder.
     */
    @Override
    public final Binder<ProfileState> init() {
        if (this.delegateBinder != null) {
            return this;
        }
        this.delegateBinder = BinderFactory.superBinderFor(ProfileState.class);
        return this;
    }

    private void bind(BindContext bindContext, final ProfileState state) {
        // Delegates first, so the superclass binder's bindings are in place before the
        // ProfileState entries. This throws NullPointerException if init was never called.
        this.delegateBinder.init().bind(bindContext, state);
        // Each accessor captures the state object, not the current field value, so a get after
        // another set returns the newly stored subject.
        bindContext.put("PROFILE_SLIDE_PANEL_CONTROLLER", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.slidePanelSubject = (PublishSubject) value;
            }

            private void setSlidePanelSubject(PublishSubject slidePanelSubject) {
                state.slidePanelSubject = slidePanelSubject;
            }

            private PublishSubject getSlidePanelSubject() {
                return state.slidePanelSubject;
            }

            @Override
            public final Object get() {
                return state.slidePanelSubject;
            }
        });
        // The string keys are what consumers look up; a key spelled differently here or there
        // finds no binding.
        bindContext.put("PROFILE_NOTIFY_LOAD_INFO", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.notifyLoadInfoSubject = (PublishSubject) value;
            }

            private void setNotifyLoadInfoSubject(PublishSubject notifyLoadInfoSubject) {
                state.notifyLoadInfoSubject = notifyLoadInfoSubject;
            }

            private PublishSubject getNotifyLoadInfoSubject() {
                return state.notifyLoadInfoSubject;
            }

            @Override
            public final Object get() {
                return state.notifyLoadInfoSubject;
            }
        });
        // The listener set is exchanged as a raw Set, so set accepts any Set without checking
        // element types.
        bindContext.put("PROFILE_USER_INFO_UPDATE_LISTENERS", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.userInfoUpdateListeners = (Set) value;
            }

            private void setUserInfoUpdateListeners(Set userInfoUpdateListeners) {
                state.userInfoUpdateListeners = userInfoUpdateListeners;
            }

            private Set getUserInfoUpdateListeners() {
                return state.userInfoUpdateListeners;
            }

            @Override
            public final Object get() {
                return state.userInfoUpdateListeners;
            }
        });
        // Page is keyed by its class rather than a string, so consumers look it up by type.
        bindContext.put(Page.class, new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.page = (Page) value;
            }

            private void setPage(Page page) {
                state.page = page;
            }

            private Page getPage() {
                return state.page;
            }

            @Override
            public final Object get() {
                return state.page;
            }
        });
        // Exposes the same ProfilePageList instance that feeds the adapter, so consumers see its
        // loaded items and can refresh it.
        bindContext.put("PROFILE_PAGE_LIST", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.pageList = (ProfilePageList) value;
            }

            private void setPageList(ProfilePageList pageList) {
                state.pageList = pageList;
            }

            private ProfilePageList getPageList() {
                return state.pageList;
            }

            @Override
            public final Object get() {
                return state.pageList;
            }
        });
        bindContext.put("PROFILE_RECYCLER_VIEW", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.mRecyclerView = (RecyclerView) value;
            }

            private void setRecyclerView(RecyclerView mRecyclerView) {
                state.mRecyclerView = mRecyclerView;
            }

            private RecyclerView getRecyclerView() {
                return state.mRecyclerView;
            }

            @Override
            public final Object get() {
                return state.mRecyclerView;
            }
        });
        bindContext.put("PROFILE_ACTION_BAR_TOP_OFFSET", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                // topOffset is a primitive int, so setting a null Integer throws
                // NullPointerException while unboxing.
                state.topOffset = (Integer) value;
            }

            private void setTopOffset(Integer topOffset) {
                state.topOffset = topOffset;
            }

            private Integer getTopOffset() {
                return state.topOffset;
            }

            @Override
            public final Object get() {
                // get boxes the int, so consumers receive an Integer.
                return state.topOffset;
            }
        });
        // Both user entries store references, so changes made through the returned objects are
        // visible to every holder.
        bindContext.put("PROFILE_USER", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.mUser = (User) value;
            }

            private void setUser(User mUser) {
                state.mUser = mUser;
            }

            private User getUser() {
                return state.mUser;
            }

            @Override
            public final Object get() {
                return state.mUser;
            }
        });
        bindContext.put("PROFILE_USER_INFO", new ValueAccessor() {
            @Override
            public final void set(Object value) {
                state.userInfo = (UserInfo) value;
            }

            private void setUserInfo(UserInfo userInfo) {
                state.userInfo = userInfo;
            }

            private UserInfo getUserInfo() {
                return state.userInfo;
            }

            @Override
            public final Object get() {
                return state.userInfo;
            }
        });
        try {
            // This entry overrides only get, handing consumers the whole ProfileState rather than
            // a single field.
            bindContext.put(ProfileState.class, new ValueAccessor() {
                private ProfileState getState() {
                    return state;
                }

                @Override
                public final Object get() {
                    return state;
                }
            });
        } catch (IllegalArgumentException e) {
            // the state type may already be bound in this context
        }
    }

    @Override
    public final BindContext createContext(Object target) {
        // Binders.create pairs this binder with the target to produce the context that bind then
        // fills.
        return Binders.create(this, target);
    }
}
