/*
 * Binds a CommentDividerPresenter from a source. The CommentModel is required by type, while the
 * fragment, the page data source and the adapter position are optional values fetched by string
 * name. Each named value is assigned only when the lookup returns non-null, and it is cast to its
 * field type, so a value of another type under one of those names fails with ClassCastException.
 * reset restores the defaults: null for references and 0 for the position. The constructor records
 * the one type and the three names this injector reads.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentDividerPresenterInjector implements MemberInjector<CommentDividerPresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentDividerPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        // The value under FRAGMENT must be a RecyclerFragment for this cast to succeed.
        Object fragment = InjectionHelper.getByName(source, "FRAGMENT");
        if (fragment != null) {
            target.recyclerFragment = (RecyclerFragment) fragment;
        }
        Object pageList = InjectionHelper.getByName(source, "DETAIL_PAGE_LIST");
        if (pageList != null) {
            target.dataSource = (DataSource) pageList;
        }
        // The position arrives boxed. A null result skips the unboxing, which would otherwise
        // throw NullPointerException, and the field then keeps its previous value.
        Object adapterPosition = InjectionHelper.getByName(source, "ADAPTER_POSITION");
        if (adapterPosition != null) {
            target.position = ((Integer) adapterPosition).intValue();
        }
    }

    @Override
    public final void reset(CommentDividerPresenter target) {
        target.comment = null;
        target.recyclerFragment = null;
        target.dataSource = null;
        // Because 0 is the reset value, a presenter that was reset and then rebound without an
        // ADAPTER_POSITION entry reads position 0 rather than its previous row.
        target.position = 0;
    }

    public CommentDividerPresenterInjector() {
        mClassKeys.add(CommentModel.class);
        mStringKeys.add("FRAGMENT");
        mStringKeys.add("DETAIL_PAGE_LIST");
        mStringKeys.add("ADAPTER_POSITION");
    }

    @Override
    public final Set<String> getTypeNames() {
        return mStringKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return mClassKeys;
    }

    /**
     * Static variant that carries out the same lookups, null checks and casts as bind.
     */
    private static void bindFields(CommentDividerPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        Object fragment = InjectionHelper.getByName(source, "FRAGMENT");
        if (fragment != null) {
            target.recyclerFragment = (RecyclerFragment) fragment;
        }
        Object pageList = InjectionHelper.getByName(source, "DETAIL_PAGE_LIST");
        if (pageList != null) {
            target.dataSource = (DataSource) pageList;
        }
        Object adapterPosition = InjectionHelper.getByName(source, "ADAPTER_POSITION");
        if (adapterPosition != null) {
            target.position = ((Integer) adapterPosition).intValue();
        }
    }

    private static void unbindFields(CommentDividerPresenter target) {
        target.comment = null;
        target.recyclerFragment = null;
        target.dataSource = null;
        target.position = 0;
    }
}
