package com.kwai.dracarys.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.velbeno.gifshow.loading.BasePagerAdapter;

public final class SearchPagerAdapter extends BasePagerAdapter {

    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private SearchPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
