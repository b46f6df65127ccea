/*
 * Connects SceneDetailFragment's view fields to its inflated layout and releases them again. The
 * constructor resolves sixteen ids against the given root and writes each result into the fragment
 * field of the same name. It uses the typed lookup for the image, texture, text, layout, scroll
 * and seek-bar fields, and the plain lookup for the four fields that take a bare View. unbind
 * reverses this by nulling target and all sixteen fields, after which the fragment must not use
 * them.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.velbeno.widget.SafeTextureView;

/**
 * Holds the fragment only from construction until unbind. The fields it writes are non-private
 * members of SceneDetailFragment, which is why this class sits in the same package.
 */
public class SceneDetailFragment_ViewBinding implements Unbinder {
    private SceneDetailFragment target;

    /**
     * Each lookup throws if the id is missing under view, naming the field in the message. The
     * typed lookups also fail when the found view is not of the given class.
     */
    public SceneDetailFragment_ViewBinding(SceneDetailFragment fragment, View view) {
        this.target = fragment;
        fragment.backgroundImageView = Utils.findRequiredViewAsType(view, R.id.background_image_view, "field 'backgroundImageView'", KwaiImageView.class);
        fragment.textureView = Utils.findRequiredViewAsType(view, R.id.texture_view, "field 'textureView'", SafeTextureView.class);
        fragment.textTitleView = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'textTitleView'", TextView.class);
        fragment.textContentView = Utils.findRequiredViewAsType(view, R.id.text_content, "field 'textContentView'", TextView.class);
        fragment.textContentLayout = Utils.findRequiredViewAsType(view, R.id.text_content_layout, "field 'textContentLayout'", LinearLayout.class);
        fragment.imageContentView = Utils.findRequiredViewAsType(view, R.id.image_content_view, "field 'imageContentView'", KwaiImageView.class);
        fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        fragment.audioEnableButton = Utils.findRequiredView(view, R.id.audio_enable_button, "field 'audioEnableButton'");
        fragment.waterMarkView = Utils.findRequiredViewAsType(view, R.id.water_mark_view, "field 'waterMarkView'", KwaiImageView.class);
        // The player controller fields cover the button, its layout, the position and duration
        // labels, the seek bar and the enclosing RelativeLayout, all required like the rest.
        fragment.mPlayerControllerButton = Utils.findRequiredView(view, R.id.player_controller_button, "field 'mPlayerControllerButton'");
        fragment.mPlayerControllerLayout = Utils.findRequiredView(view, R.id.player_controller_layout, "field 'mPlayerControllerLayout'");
        fragment.mPlayerControllerPositionTextView = Utils.findRequiredViewAsType(view, R.id.player_controller_position_text_view, "field 'mPlayerControllerPositionTextView'", CustomTextView.class);
        fragment.mPlayerControllerSeekBar = Utils.findRequiredViewAsType(view, R.id.player_controller_seek_bar, "field 'mPlayerControllerSeekBar'", SeekBar.class);
        fragment.mPlayerControllerDurationTextView = Utils.findRequiredViewAsType(view, R.id.player_controller_duration_text_view, "field 'mPlayerControllerDurationTextView'", CustomTextView.class);
        fragment.mPlayerController = Utils.findRequiredViewAsType(view, R.id.player_controller, "field 'mPlayerController'", RelativeLayout.class);
        fragment.mTouchView = Utils.findRequiredView(view, R.id.touch_view, "field 'mTouchView'");
    }

    @Override
    public void unbind() {
        SceneDetailFragment fragment = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields so the guard above fires on any repeated call.
        this.target = null;
        fragment.backgroundImageView = null;
        fragment.textureView = null;
        fragment.textTitleView = null;
        fragment.textContentView = null;
        fragment.textContentLayout = null;
        fragment.imageContentView = null;
        fragment.scrollView = null;
        fragment.audioEnableButton = null;
        fragment.waterMarkView = null;
        fragment.mPlayerControllerButton = null;
        fragment.mPlayerControllerLayout = null;
        fragment.mPlayerControllerPositionTextView = null;
        fragment.mPlayerControllerSeekBar = null;
        fragment.mPlayerControllerDurationTextView = null;
        fragment.mPlayerController = null;
        fragment.mTouchView = null;
    }
}
