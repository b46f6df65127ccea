/*
 * Hosts RelationListTabFragment in a swipe-enabled activity. The two factories build intents
 * carrying "last_selected_item_pos", 1 for fans and 0 for follows, and createFragment forwards all
 * intent extras as the fragment's arguments.
 */
package com.kwai.dracarys.profile.relation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kwai.dracarys.swipe.SwipeActivity;

public class RelationListActivity extends SwipeActivity {

    @Override
    protected final Fragment createFragment() {
        RelationListTabFragment f = new RelationListTabFragment();
        // Forwarding the extras is how the chosen position reaches the tab fragment. An intent
        // with no extras gives the fragment null arguments.
        f.setArguments(this.getIntent().getExtras());
        return f;
    }

    public static Intent createFansIntent(Context context) {
        Intent intent = new Intent(context, RelationListActivity.class);
        intent.putExtra("last_selected_item_pos", 1);
        return intent;
    }

    public static Intent createFollowIntent(Context context) {
        Intent intent = new Intent(context, RelationListActivity.class);
        intent.putExtra("last_selected_item_pos", 0);
        return intent;
    }

    @Override
    protected final boolean shouldUseSwipeLayout() {
        return true;
    }

    public @interface RelationTabType {
        int ALL_TAB = 0;
        int FOLLOW_TAB = 1;
    }

}
