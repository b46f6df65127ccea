package com.kwai.cosmicvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.HomeFragment;
import com.kwai.cosmicvideo.fragment.LikedAuthorListFragment;

/**
 * The program's home: the series feed and, one swipe away, the liked authors. Its creation and
 * pause run the init modules' home hooks.
 */
public class HomeActivity extends BaseActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        viewPager = findViewById(R.id.home_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return HomeFragment.newInstance();
                }
                // The second page is built a moment after the home feed.
                Bundle args = new Bundle();
                args.putBoolean("isDelayInit", true);
                LikedAuthorListFragment fragment = new LikedAuthorListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        CosmicVideoApp.getInstance().onHomeCreate(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CosmicVideoApp.getInstance().onHomePause(this);
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
