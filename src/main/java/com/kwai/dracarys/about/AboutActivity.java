/*
 * Fills the about screen: the back button finishes the activity, and the version text comes from
 * the installed package's version name.
 */
package com.kwai.dracarys.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.swipe.SwipeBaseActivity;

/** About the app: its name and the installed version. */
public class AboutActivity extends SwipeBaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    findViewById(R.id.about_back).setOnClickListener(v -> finish());
    String version;
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // An unknown package leaves the version null, and a null version is shown as an empty
      // string.
      version = null;
    }
    ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version == null ? "" : version));
  }
}
