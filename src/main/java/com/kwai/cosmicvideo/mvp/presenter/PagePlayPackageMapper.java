/*
 * Maps a story page fragment to its scene presenter's PagePlayPackage, giving a new empty package
 * when the presenter returns null, as it does for a scene without video or player.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.annimon.stream.function.Function;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.fragment.BaseFragment;
import com.kwai.cosmicvideo.fragment.SceneDetailFragment;

/** A scene page's play for the story's log (an empty one for a page without video). */
public final class PagePlayPackageMapper implements Function<BaseFragment, ClientContent.PagePlayPackage> {
    private final SeriesDetailPresenter presenter;

    public PagePlayPackageMapper(SeriesDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ClientContent.PagePlayPackage apply(BaseFragment fragment) {
        // The input must be a SceneDetailFragment, such as those SceneFragmentFilter keeps; any
        // other fragment throws ClassCastException here.
        ClientContent.PagePlayPackage pagePlayPackage = ((SceneDetailFragment) fragment).scenePresenter.buildPagePlayPackage();
        // Replacing null keeps every mapped result non-null.
        return pagePlayPackage != null ? pagePlayPackage : new ClientContent.PagePlayPackage();
    }
}
