/*
 * Shows a titled feed list for one feed kind, chosen by the intent's integer "pageType" extra.
 * onCreate binds the title bar, maps the kind to a title string, and adds a SeriesFeedListFragment
 * built with the same raw page type. getPageType maps the same kind to a separate fixed reporting
 * code. The fragment is kept in a public field so other code can reach it after onCreate.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.SeriesFeedListFragment;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class SeriesFeedListActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate through the generated binding class; it is null before
     * that call.
     */
    @BindView(R.id.title_root)
    KwaiActionBar mTitleRoot;
    /**
     * Holds the fragment created in onCreate.
     */
    public SeriesFeedListFragment feedListFragment;
    /**
     * Raw page-type value from the intent. Both the title choice and getPageType convert it with
     * FeedPageType.of.
     */
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title;
        setContentView(R.layout.title_container_activity);
        ButterKnife.bind(this);
        // A missing extra falls back to the HOT value, so a plain launch shows the hot feed.
        this.pageType = getIntent().getIntExtra("pageType", FeedPageType.HOT.mValue);
        KwaiActionBar kwaiActionBar = this.mTitleRoot;
        switch (FeedPageType.of(this.pageType)) {
            case HOT:
                title = getResources().getString(R.string.day_hot);
                break;
            case LIKE:
                title = getResources().getString(R.string.i_likes);
                break;
            // Any kind other than HOT or LIKE gets an empty title, but the fragment is still
            // created with the raw value.
            default:
                title = "";
                break;
        }
        kwaiActionBar.setRightButtonAndTitleText(-1, title);
        this.feedListFragment = SeriesFeedListFragment.newInstance(this.pageType);
        getSupportFragmentManager().beginTransaction().add(R.id.container, this.feedListFragment).commit();
        // The title bar's left button is handled by a listener created for this activity.
        this.mTitleRoot.setLeftClickListener(TitleLeftClickListener.create(this));
    }

    @Override
    public int getPageType() {
        // HOT gives 1, LIKE gives 7, and every other kind, including an unmatched pageType, gives
        // 2.
        switch (FeedPageType.of(this.pageType)) {
            case HOT:
                return 1;
            case LIKE:
                return 7;
            default:
                return 2;
        }
    }
}
