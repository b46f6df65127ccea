/*
 * Activity that serves as the upgrade dialog. startWithUpgradeInfo serialises the list to JSON in
 * an intent extra and starts the activity from the library context. onCreate parses the extra back
 * and shows the entries through SdkUpgradeAdapter. The dismiss button is hidden when any entry is
 * forced, and the back key does nothing, so among these methods only the button path through
 * invokeSuperBackPressed closes the dialog.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.R;
import com.kwai.middleware.azeroth.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SdkUpgradeDialogActivity extends Activity {

  private static final String EXTRA_UPGRADE_INFO_LIST = "ARG_UPGRADE_INFO_LIST";
  private ListView upgradeListView;
  private TextView knownButton;
  private List<SdkUpgradeInfo> upgradeInfoList;

  private static void onPositiveButtonClicked(SdkUpgradeDialogActivity activity) {
    activity.invokeSuperBackPressed();
  }

  public static void startWithUpgradeInfo(List<SdkUpgradeInfo> upgradeInfoList) {
    Intent in = new Intent(Azeroth.get().getContext(), SdkUpgradeDialogActivity.class);
    // The context comes from Azeroth rather than from a visible activity, and starting an activity
    // from a non-activity context requires NEW_TASK.
    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    in.putExtra(EXTRA_UPGRADE_INFO_LIST, JsonUtils.GSON.toJson(upgradeInfoList));
    Context context = Azeroth.get().getContext();
    context.startActivity(in);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_dialog_azeroth_sdk_upgrade);
    Bundle args = getIntent().getExtras();
    if (args != null) {
      // Missing extras or a missing key leave the list null or parsed from "", and the fallback
      // below turns that into an empty list so the adapter and hasForcedUpgrade never see null.
      final String json = args.getString(EXTRA_UPGRADE_INFO_LIST, "");
      upgradeInfoList = JsonUtils.GSON.fromJson(json, JsonUtils.UPGRADE_INFO_LIST_TYPE);
    }
    if (upgradeInfoList == null) {
      upgradeInfoList = new ArrayList<>();
    }
    knownButton = (TextView) findViewById(R.id.azeroth_tv_known);
    knownButton.setOnClickListener(new KnownButtonClickListener(this));

    // Any forced entry hides the button; with only optional entries, or none at all, it stays
    // visible.
    knownButton.setVisibility(hasForcedUpgrade(upgradeInfoList) ? View.GONE : View.VISIBLE);
    upgradeListView = (ListView) findViewById(R.id.azeroth_lv_upgrade_info);
    SdkUpgradeAdapter adapter = new SdkUpgradeAdapter(this, upgradeInfoList);
    upgradeListView.setAdapter(adapter);
  }

  /**
   * Repeats the view and adapter setup from onCreate against the current upgradeInfoList.
   */
  private void refreshViews() {
    knownButton = (TextView) findViewById(R.id.azeroth_tv_known);
    knownButton.setOnClickListener(new KnownButtonClickListener(this));
    knownButton.setVisibility(hasForcedUpgrade(upgradeInfoList) ? View.GONE : View.VISIBLE);
    upgradeListView = (ListView) findViewById(R.id.azeroth_lv_upgrade_info);
    SdkUpgradeAdapter adapter = new SdkUpgradeAdapter(this, upgradeInfoList);
    upgradeListView.setAdapter(adapter);
  }

  /**
   * True as soon as one entry has mIsIgnore false; a null or empty list gives false.
   */
  private static boolean hasForcedUpgrade(List<SdkUpgradeInfo> upgradeInfoValues) {
    if (upgradeInfoValues != null) {
      for (SdkUpgradeInfo info : upgradeInfoValues) {
        if (!info.mIsIgnore) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    // Swallowing the back key keeps the dialog open until invokeSuperBackPressed runs.
    return;
  }

  /**
   * Reaches Activity.onBackPressed past the override above, which finishes the activity.
   */
  final void invokeSuperBackPressed() {
    super.onBackPressed();
  }
}
