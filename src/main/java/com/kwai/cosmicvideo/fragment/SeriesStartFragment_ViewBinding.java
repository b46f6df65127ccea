/*
 * Fills six view fields of a SeriesStartFragment from its inflated layout and nulls them on
 * unbind. Each lookup throws if its id is missing. Typed lookups also throw if the view has the
 * wrong class. The constructor runs first, and unbind is allowed only once.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.view.CustomTextView;

public class SeriesStartFragment_ViewBinding implements Unbinder {
    private SeriesStartFragment target;

    public SeriesStartFragment_ViewBinding(SeriesStartFragment target, View source) {
        this.target = target;
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", KwaiImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomTextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", CustomTextView.class);
        target.textContentLayout = Utils.findRequiredViewAsType(source, R.id.text_content_layout, "field 'textContentLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // closeButton is fetched as a plain View, so any view with that id satisfies it.
        target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    }

    @Override
    public void unbind() {
        // Once the first unbind has cleared target, any further call throws IllegalStateException.
        SeriesStartFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backgroundImageView = null;
        target.textTitle = null;
        target.textContent = null;
        target.textContentLayout = null;
        target.scrollView = null;
        target.closeButton = null;
    }
}
