/*
 * Shows the liked series: a title bar whose left button closes the screen, and a
 * SeriesFeedListFragment opened with the LIKE page type, placed in the container.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.SeriesFeedListFragment;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

/** The series the viewer liked, from the settings. */
public class LikedListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_container_activity);
        KwaiActionBar titleRoot = findViewById(R.id.title_root);
        titleRoot.setRightButtonAndTitleText(-1, getString(R.string.i_likes));
        titleRoot.setLeftClickListener(TitleLeftClickListener.create(this));
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // one it already holds, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SeriesFeedListFragment.newInstance(FeedPageType.LIKE.mValue)).commit();
        }
    }

    @Override
    public int getPageType() {
        return 7;
    }
}
