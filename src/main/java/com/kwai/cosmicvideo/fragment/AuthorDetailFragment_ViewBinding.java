/*
 * Binds and unbinds the two views that AuthorDetailFragment declares with BindView, and
 * ButterKnife.bind builds it for that fragment. The constructor fills the title bar and recycler
 * fields from the content view. unbind nulls them again.
 */
package com.kwai.cosmicvideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class AuthorDetailFragment_ViewBinding implements Unbinder {
    private AuthorDetailFragment fragment;

    public AuthorDetailFragment_ViewBinding(AuthorDetailFragment authorDetailFragment, View contentView) {
        this.fragment = authorDetailFragment;
        // The string names the field in the error thrown when the view is missing or of the wrong
        // type.
        authorDetailFragment.mTitleRoot = Utils.findRequiredViewAsType(contentView, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
        authorDetailFragment.mDetailRecyclerView = Utils.findRequiredViewAsType(contentView, R.id.detail_recycler_view, "field 'mDetailRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
        AuthorDetailFragment authorDetailFragment = this.fragment;
        // A second unbind throws because the first one cleared the fragment reference.
        if (authorDetailFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        authorDetailFragment.mTitleRoot = null;
        authorDetailFragment.mDetailRecyclerView = null;
    }
}
