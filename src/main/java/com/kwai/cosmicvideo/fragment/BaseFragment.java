package com.kwai.cosmicvideo.fragment;

/**
 * A page of the series detail pager. The pager starts and stops the current page; pause and
 * resume follow the host screen.
 */
public abstract class BaseFragment extends BaseViewFragment {
    public void startPlay() {
    }

    public void stopPlay() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isVideoScene() {
        return false;
    }

    /** Whether the page takes likes and play taps; the end page does not. */
    public boolean isInteractive() {
        return true;
    }
}
