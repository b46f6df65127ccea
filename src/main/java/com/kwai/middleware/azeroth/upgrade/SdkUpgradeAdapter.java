/*
 * Feeds a list of SDK upgrade entries to a list view, one row per entry. Each row shows the SDK
 * name and version in a formatted string, plus a label that says whether the upgrade is
 * recommended (green) or forced (red). getView reuses a recycled row when its tag holds a
 * ViewHolder and otherwise inflates a new one. The holder caches the row's two text views, and
 * bindInfo fills them from the entry.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kwai.middleware.azeroth.R;

import java.util.List;
import java.util.Locale;

public final class SdkUpgradeAdapter extends BaseAdapter {

  private Activity activity;
  private List<SdkUpgradeInfo> upgradeInfos;

  public SdkUpgradeAdapter(Activity activity, List<SdkUpgradeInfo> infos) {
    this.activity = activity;
    upgradeInfos = infos;
  }

  @Override
  public final int getCount() {
    return upgradeInfos.size();
  }

  @Override
  public final Object getItem(int position) {
    return getUpgradeInfo(position);
  }

  /**
   * Out-of-range positions yield null instead of throwing; for a three-entry list, positions -1
   * and 3 both return null.
   */
  private SdkUpgradeInfo getUpgradeInfo(int position) {
    if (position < 0 || position >= upgradeInfos.size()) {
      return null;
    }
    return upgradeInfos.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The id is the position itself, so an id follows the slot rather than the entry when the list
    // changes.
    return position;
  }

  @Override
  public final View getView(int position, View itemView, ViewGroup parent) {
    SdkUpgradeInfo info = getUpgradeInfo(position);
    if (info == null) {
      // A blank placeholder row keeps getView from returning null when the position has no entry.
      return new View(activity);
    }

    ViewHolder holder = null;
    if (itemView != null) {
      holder = (ViewHolder) itemView.getTag();
    }

    if (holder == null) {
      // Inflating with attachToRoot false applies the parent's layout params while leaving the
      // list to attach the row itself; the tag lets a later recycled row reuse this holder.
      itemView = LayoutInflater.from(activity).inflate(R.layout.item_azeroth_sdk_upgarde, parent, false); holder = new ViewHolder(activity, itemView);
      itemView.setTag(holder);
    }
    holder.bindInfo(info);
    return itemView;
  }

  private final class ViewHolder {
    Context mContext;
    View mItemView;
    TextView infoText;
    TextView alertText;

    ViewHolder(Context mContext, View mItemView) {
      this.mContext = mContext;
      this.mItemView = mItemView;
      infoText = (TextView) this.mItemView.findViewById(R.id.item_azeroth_tv_upgrade_info);
      alertText = (TextView) this.mItemView.findViewById(R.id.item_azeroth_tv_upgrade_alert);
    }


    private void bindInfo(SdkUpgradeInfo info) {
      infoText.setText(String.format(Locale.US, mContext.getString(R.string.azeroth_upgrade_info),
              info.mSdkName, info.mSdkVersion));
      // mIsIgnore true marks an optional upgrade, shown as recommended in green; false marks a
      // forced one, shown in red.
      alertText.setText(mContext.getString(info.mIsIgnore ? R.string.azeroth_upgrade_recommended :
              R.string.azeroth_upgrade_forced));
      alertText.setTextColor(mContext.getColor(info.mIsIgnore ? R.color.azeroth_upgrade_green :
              R.color.azeroth_upgrade_red));
    }
  }
}
