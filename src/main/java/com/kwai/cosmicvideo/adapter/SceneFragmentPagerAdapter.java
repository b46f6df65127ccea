/*
 * Serves a fixed, prebuilt list of fragments to a view pager, page i being list entry i.
 */
package com.kwai.cosmicvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.cosmicvideo.fragment.BaseFragment;

import java.util.List;

/** The story's pages: its scenes, then its end page. */
public class SceneFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public SceneFragmentPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when its fragment manager holds none, so
        // the list's instance is used the first time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
