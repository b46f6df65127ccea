/*
 * Shows one user search result: the avatar with a placeholder, and the name either above the
 * introduction or, when there is no introduction, in the centred name view. At the end of onBind
 * the row gets a SearchResultClickListener built from this presenter.
 */
package com.kwai.dracarys.search.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.ui.SearchResultFragment;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.image.KwaiImageView;

@Injectable
public class SearchResultPresenter extends PresenterBase {

    User user;

    int index;

    SearchResultFragment searchParams;

    @BindView(R.id.avatar)
    KwaiImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.name_central)
    TextView centralName;

    @Override
    protected final void onBind() {
        super.onBind();
        // Without a user no view is updated, so the row keeps whatever it showed before.
        if (user == null) {
            return;
        }
        PlaceholderBinder.setImageWithPlaceholder(avatar, user.avatars, false);
        // name is set or blanked first so it never keeps stale text. When there is an
        // introduction, the branch below writes the same name again.
        if (!TextUtils.isEmpty(user.getName())) {
            name.setText(user.getName());
        } else {
            name.setText("");
        }
        if (!TextUtils.isEmpty(user.introduction)) {
            // Newlines become spaces so the introduction reads as one line; for example "a\nb"
            // shows as "a b".
            content.setText(user.introduction.replace("\n", " "));
            centralName.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.getName())) {
                name.setText(user.getName());
            }
        } else {
            // With no introduction, centralName replaces name. For example, a user named "Ann"
            // with an empty introduction shows "Ann" centred, while name is hidden and content is
            // empty.
            content.setText("");
            centralName.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(user.getName())) {
                centralName.setText(user.getName());
            } else {
                centralName.setText("");
            }
        }
        getRootView().setOnClickListener(new SearchResultClickListener(this));
    }
}
