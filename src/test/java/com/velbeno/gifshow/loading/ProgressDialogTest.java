/*
 * Hosts ProgressDialog in a real BaseActivity and checks which progress view is visible and what
 * its label reads. Each test configures the dialog before show, then calls update and checks the
 * label text. With a max, the label must gain a truncated percent. Without one, the label must
 * keep its loading text.
 */
package com.velbeno.gifshow.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.common.ui.R;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The download dialog of the detail page: with a max it shows the sector and the percent after
 * the message, without one a spinner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialogTest {
  private static View show(ProgressDialog dialog) {
    AppContextHolder.init(RuntimeEnvironment.getApplication());
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    dialog.show(activity.getSupportFragmentManager(), "progress");
    // show commits a fragment transaction, which runs only when the main looper is drained. The
    // dialog and its views exist only after this call.
    ShadowLooper.idleMainLooper();
    // Goes from the label to the root of the dialog window so the tests can look up the other
    // progress views by id.
    return dialog.getDialog().findViewById(R.id.label).getRootView();
  }

  @Test
  public void determinateProgressShowsPercentAfterTheMessage() {
    ProgressDialog dialog = new ProgressDialog();
    dialog.setProgressAndMax(0, 100);
    dialog.setMessage("Downloading");
    View content = show(dialog);
    assertEquals(View.VISIBLE, content.findViewById(R.id.sector_progress).getVisibility());
    assertEquals(View.GONE, content.findViewById(R.id.progress).getVisibility());

    dialog.update(45, 120);
    // 45 of 120 is 37.5 percent, shown as 37. The percent is cut down to a whole number and
    // follows the message with no space.
    assertEquals("Downloading37%", ((TextView) content.findViewById(R.id.label)).getText().toString());
  }

  @Test
  public void withoutMaxItSpinsAndIgnoresProgress() {
    ProgressDialog dialog = new ProgressDialog();
    dialog.setLoadingMessage();
    View content = show(dialog);
    assertNotNull(dialog.getDialog());
    assertEquals(View.VISIBLE, content.findViewById(R.id.progress).getVisibility());
    assertEquals(View.GONE, content.findViewById(R.id.sector_progress).getVisibility());

    // The same call as in the determinate test, but here the label must still read the
    // model_loading string afterwards.
    dialog.update(45, 120);
    TextView label = content.findViewById(R.id.label);
    assertEquals(RuntimeEnvironment.getApplication().getString(com.kwai.cosmicvideo.R.string.model_loading),
        label.getText().toString());
  }
}
