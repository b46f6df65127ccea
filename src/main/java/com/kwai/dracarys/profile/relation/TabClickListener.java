/*
 * A single shared click handler used by every relation tab, and each click goes to
 * RelationListTabFragment.onTabClick, whose body is empty.
 */
package com.kwai.dracarys.profile.relation;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new TabClickListener();

    private TabClickListener() {
    }

    @Override
    public final void onClick(View view) {
        RelationListTabFragment.onTabClick();
    }
}
