package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The profile's settings pane: a SlidingPaneLayout that reports when a slide starts, and when the
 * pane is open or closed, and that closes the pane when its window shows again after
 * {@link #closePaneOnResume} was set (e.g. on coming back from a screen the menu opened).
 */
public class DracarysSlidingPaneLayout extends SlidingPaneLayout {
    public boolean closePaneOnResume;
    private PanelSlideListener panelSlideListener;
    private boolean sliding;

    public interface PanelSlideListener {
        void onPanelSlideStart();

        void onPanelOpened();

        void onPanelClosed();
    }

    public DracarysSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setPanelSlideListener(new SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (!sliding && panelSlideListener != null) {
                    panelSlideListener.onPanelSlideStart();
                }
                sliding = true;
            }

            @Override
            public void onPanelOpened(View panel) {
                sliding = false;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelOpened();
                }
            }

            @Override
            public void onPanelClosed(View panel) {
                sliding = false;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelClosed();
                }
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && closePaneOnResume) {
            closePaneOnResume = false;
            closePane();
        }
    }
}
