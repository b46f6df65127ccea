/*
 * Opens a share panel for the current feed when the share icon is tapped, and reports analytics
 * for the panel and for the share targets chosen. onBind builds a PhotoDetailActions from the
 * feed, activity, entry type and index and the stat logger. That object is handed to the operation
 * factory each time the panel is built. The panel is driven by an OperationModel of type PHOTO
 * shown through a KwaiOperator in SECTION_LIGHT style.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.share.FeedShareMapper;
import com.kwai.dracarys.share.KwaiOpDialogListener;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.OperationItem;
import com.kwai.dracarys.share.OperationListener;
import com.kwai.dracarys.share.OperationModelUtil;
import com.kwai.dracarys.share.PhotoSectionForwardFactory;
import com.kwai.dracarys.share.PhotoSectionOperationFactory;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.share.OperationModel;

public class DetailForwardButtonPresenter extends PresenterBase {

  @BindView(R.id.detail_share_icon)
  View mShareIcon;

  /**
   * Entry type and index are passed unchanged into PhotoDetailActions.
   */
  int entryType;
  int entryIndex;

  DetailStatLogger statLogger;

  FeedInfo feedInfo;

  PhotoDetailActions shareHelper;

  @Override
  protected final void onBind() {
    super.onBind();
    // Rebuilt on each bind so it refers to the currently bound feed and activity; requires the
    // activity to be a BaseActivity.
    shareHelper = new PhotoDetailActions(feedInfo, (BaseActivity) getActivity(), entryType, entryIndex, statLogger);
    mShareIcon.setOnClickListener(v -> showSharePanel());
  }

  private void showSharePanel() {
    // Reported before the activity check, so a click is counted even when no panel opens.
    DetailStatLogger.reportClick("CLICK_SHARE_ENTRANCE");
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity == null) {
      return;
    }
    FeedInfo feedInfo = this.feedInfo;
    OperationModel.Builder builder = new OperationModel.Builder();
    builder.type = OperationModel.Type.PHOTO;
    builder.feedInfo = feedInfo;
    // The share URI comes from the feed's photo, and a FeedShareMapper over the same feed serves
    // as the default config getter.
    builder.uri = OperationModelUtil.getPhotoUri(feedInfo.photo);
    builder.defaultConfigGetter = new FeedShareMapper(feedInfo);
    OperationModel model = builder.build();
    KwaiOperator operator = new KwaiOperator(activity, model, KwaiOperator.Style.SECTION_LIGHT,
            new PhotoSectionForwardFactory(), new PhotoSectionOperationFactory(shareHelper));
    operator.dialogListener = new KwaiOpDialogListener.DialogAdapter();
    operator.show(new OperationListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public io.reactivex.Observable<OperationModel> getModelObservable() {
        return null;
      }

      @Override
      public void onOperationClick(OperationItem operation) {
        // Targets are told apart by their platform icon resource. Each match reports one click
        // event and stops, and unmatched targets report nothing.
        if (operation.platform.getIconResId() == R.drawable.share_btn_qq) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_QQ");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_wechat) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_WECHAT");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_wechat_moment) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_WECHAT_TIMELINE");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_qzone) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_QZONE");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_copylink) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_COPY_LINK");
        }
      }
    });
    // Reported right after show is called, not on any user action in the panel.
    DetailStatLogger.reportElementShow("SHOW_SHARE_PANEL");
  }

  /**
   * Builds the same panel with the same click reporting as showSharePanel.
   */
  private void showSharePanelSafely() {
    DetailStatLogger.reportClick("CLICK_SHARE_ENTRANCE");
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity == null) {
      return;
    }
    FeedInfo feedInfo = this.feedInfo;
    OperationModel.Builder builder = new OperationModel.Builder();
    builder.type = OperationModel.Type.PHOTO;
    builder.feedInfo = feedInfo;
    builder.uri = OperationModelUtil.getPhotoUri(feedInfo.photo);
    builder.defaultConfigGetter = new FeedShareMapper(feedInfo);
    OperationModel model = builder.build();
    KwaiOperator operator = new KwaiOperator(activity, model, KwaiOperator.Style.SECTION_LIGHT,
            new PhotoSectionForwardFactory(), new PhotoSectionOperationFactory(shareHelper));
    operator.dialogListener = new KwaiOpDialogListener.DialogAdapter();
    operator.show(new OperationListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public io.reactivex.Observable<OperationModel> getModelObservable() {
        return null;
      }

      @Override
      public void onOperationClick(OperationItem operation) {
        if (operation.platform.getIconResId() == R.drawable.share_btn_qq) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_QQ");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_wechat) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_WECHAT");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_wechat_moment) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_WECHAT_TIMELINE");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_qzone) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_QZONE");
          return;
        }
        if (operation.platform.getIconResId() == R.drawable.share_btn_copylink) {
          DetailStatLogger.reportClick("CLICK_SHARE_TO_COPY_LINK");
        }
      }
    });
    DetailStatLogger.reportElementShow("SHOW_SHARE_PANEL");
  }
}
