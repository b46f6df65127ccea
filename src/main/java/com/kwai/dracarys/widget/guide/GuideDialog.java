/*
 * Builds a translucent, title-less dialog from the guide_dialog layout and fills its text view
 * from a string resource; the two public subclasses differ only in which resource they pass.
 */
package com.kwai.dracarys.widget.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;

/**
 * A full-screen dimmed guide with one line of text; a tap anywhere closes it.
 */
class GuideDialog extends Dialog {
  GuideDialog(Context context, int textRes) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    setContentView(R.layout.guide_dialog);
    ((TextView) findViewById(R.id.guide_text)).setText(textRes);
    findViewById(R.id.guide_root).setOnClickListener(v -> dismiss());
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Clears the window's own background and stretches the window to the whole screen, so the
      // guide_root tap target covers everything.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }
}
