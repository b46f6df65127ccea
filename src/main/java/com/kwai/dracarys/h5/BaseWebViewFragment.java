/*
 * Abstract contract for a web page fragment. Subclasses expose their WebView and progress bar,
 * accept back and close interceptors, and report to an ActionBarHost that may supply an action bar
 * fragment with an alignment, a title and back-click handling.
 */
package com.kwai.dracarys.h5;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

public abstract class BaseWebViewFragment extends VisibilityAwareFragment implements WebPageHost {

    /**
     * Alignment values for ActionBarConfig.align. AlignType is an empty marker annotation, so
     * nothing checks that align is 0, 1 or 2.
     */
    public static final int ALIGN_TOP                           = 0;
    public static final int ALIGN_CENTER                        = 1;
    public static final int ALIGN_BOTTOM                        = 2;

    public @interface AlignType {
    }

    public static final class ActionBarConfig {
        @NonNull
        public final Fragment fragment;
        @AlignType
        public final int align;
        /**
         * The constructor is private, so only code inside BaseWebViewFragment can build a config.
         */
        private ActionBarConfig(@NonNull Fragment fragment, @AlignType int align) {
            this.fragment = fragment;
            this.align = align;
        }
    }

    public interface ActionBarHost {

        @Nullable
        ActionBarConfig getActionBarConfig();

        void onBackClicked();

        String getActionBarTitle();
    }

    abstract public void setCloseInterceptor(CloseInterceptor closeInterceptor);

    public abstract void setBackInterceptor(BackInterceptor backInterceptor);

    public abstract void setActionBarHost(@NonNull BaseWebViewFragment.ActionBarHost actionBarHost);

    public abstract WebView getWebView();

    public abstract void setProgress(int progress);

    public abstract void setProgressVisibility(int view);

}
