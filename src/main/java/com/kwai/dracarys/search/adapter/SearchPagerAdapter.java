/*
 * A tab pager adapter whose behavior is the parent's: its sole constructor is private and passes
 * straight to TabPagerAdapter, and getItemPosition returns whatever the parent returns.
 */
package com.kwai.dracarys.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import com.kwai.dracarys.message.widget.tab.TabPagerAdapter;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

public final class SearchPagerAdapter extends TabPagerAdapter {

    private SearchPagerAdapter(Context context, VisibilityAwareFragment host) {
        super(context, host);
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
