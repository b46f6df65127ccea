/*
 * Shows one search-history record: record.content goes into the text view, the delete button gets
 * a SearchHistoryDeleteListener, and the whole row gets a SearchHistoryClickListener.
 * SearchHistoryPresenterInjector fills fragment, index and record, and both listeners read them.
 */
package com.kwai.dracarys.search.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.ui.SearchHistoryFragment;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;

@Injectable
public class SearchHistoryPresenter extends PresenterBase {

    SearchHistoryFragment fragment;

    int index;

    SearchHistoryItem record;

    @BindView(R.id.history)
    TextView history;

    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    @Override
    protected final void onBind() {
        super.onBind();
        // Without a record nothing is set, so any listeners already on these views stay.
        if (record == null) {
            return;
        }
        history.setText(record.content);
        // New listeners are made on each bind. Each holds this presenter and reads its fields at
        // click time, so it uses the record current at that moment.
        btnDelete.setOnClickListener(new SearchHistoryDeleteListener(this));
        getRootView().setOnClickListener(new SearchHistoryClickListener(this));
    }


}
