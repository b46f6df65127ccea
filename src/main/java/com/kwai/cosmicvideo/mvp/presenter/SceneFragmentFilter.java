package com.kwai.cosmicvideo.mvp.presenter;

import com.annimon.stream.function.Predicate;
import com.kwai.cosmicvideo.fragment.BaseFragment;
import com.kwai.cosmicvideo.fragment.SceneDetailFragment;

/** The scene pages of a story, without its end page. */
public final class SceneFragmentFilter {
    private SceneFragmentFilter() {
    }

    public static Predicate<BaseFragment> create() {
        return fragment -> fragment instanceof SceneDetailFragment;
    }
}
