package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The profile's settings pane: a SlidingPaneLayout that reports when a slide starts, and when the
 * pane is open or closed. {@link #closePaneOnResume} asks its owner to close the pane on the next
 * resume.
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
}
