/*
 * Wires the search input header: onBind gives the cancel button a listener that finishes the
 * activity and the clear button one that empties editText. The three views come from
 * SearchInputHeaderPresenter_ViewBinding. editText must still be bound whenever the clear listener
 * can fire.
 */
package com.kwai.dracarys.search.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class SearchInputHeaderPresenter extends PresenterBase {

    @BindView(R.id.btn_cancel)
    View btnCancel;

    @BindView(R.id.btn_clear)
    ImageView btnClear;

    @BindView(R.id.et_search)
    EditText editText;

    @Override
    protected final void onBind() {
        super.onBind();

        btnCancel.setOnClickListener(new SearchInputCancelListener(this));

        btnClear.setOnClickListener(new SearchInputClearListener(this));
    }

    /**
     * Adds nothing to the base destroy step.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }
}
