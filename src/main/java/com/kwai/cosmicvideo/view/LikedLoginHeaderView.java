/*
 * Header that invites login. After inflating, the constructor fills the login row with a
 * phone-login icon, followed by one icon per account from LoginAccountsProvider in list order. The
 * phone icon opens phone login directly and logs an element event. Each account icon only posts an
 * OnLikedHeaderThirdPartyLoginEvent on the default EventBus, leaving the login to its subscribers.
 * The descriptive text is set separately through setLikedLoginHeaderDes.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.account.login.LoginAccountsProvider;
import com.kwai.cosmicvideo.event.OnLikedHeaderThirdPartyLoginEvent;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.widget.SimpleClickListener;

import java.util.List;

public class LikedLoginHeaderView
  extends RelativeLayout
{
  @BindView(R.id.liked_login_header_des_view)
  CustomTextView mLikedLoginHeaderDesView;
  @BindView(R.id.login_layout)
  LinearLayout mLoginLayout;
  
  /**
   * All setup happens here, and the public constructor reaches it through the byte overload. The
   * attribute set is ignored, so the base always gets null and style 0.
   */
  private LikedLoginHeaderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, null, 0);
    ScreenUtils.inflate(this, R.layout.liked_login_header_view);
    ButterKnife.bind(this);
    this.mLoginLayout.setVisibility(VISIBLE);
    View phoneLoginView = new View(getContext());
    phoneLoginView.setBackgroundResource(R.drawable.login_phone_icon);
    // Icons are 45dp squares with 15dp on each side, so neighbouring icons sit 30dp apart.
    LinearLayout.LayoutParams phoneLoginParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(45.0F), ScreenUtils.dpToPx(45.0F));
    phoneLoginParams.leftMargin = ScreenUtils.dpToPx(15.0F);
    phoneLoginParams.rightMargin = ScreenUtils.dpToPx(15.0F);
    this.mLoginLayout.addView(phoneLoginView, phoneLoginParams);
    phoneLoginView.setOnClickListener(new SimpleClickListener()
    {
      @Override
      public final void onClick()
      {
        IntentRouter.openPhoneLogin(LikedLoginHeaderView.this.getContext());
        // Builds fresh log packages carrying fixed action and platform codes. The action is
        // serialized to JSON with the shared Gson instance before logging.
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
        elementAction.action = 9;
        ClientContent.ThirdPartyPackage thirdPartyPackage = new ClientContent.ThirdPartyPackage();
        thirdPartyPackage.platform = 2;
        contentPackage.thirdPartyPackage = thirdPartyPackage;
        elementPackage.action = com.velbeno.gifshow.log.utils.GsonHolder.GSON.toJson(elementAction);
        CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage);
      }
    });
    // getAccounts must return a non-null list. An empty list leaves the phone icon alone in the
    // row.
    List<LoginAccountsProvider.BaseAccount> accounts = LoginAccountsProvider.getAccounts(getContext());
    if (!accounts.isEmpty()) {
      com.annimon.stream.Stream.of(accounts).forEach(account -> {
        View localView = new View(LikedLoginHeaderView.this.getContext());
        localView.setBackgroundResource(account.getIconRes());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(45.0F), ScreenUtils.dpToPx(45.0F));
        localLayoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
        localLayoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);
        // Each listener captures its own account, so the posted event carries the account whose
        // icon was tapped.
        localView.setOnClickListener(new SimpleClickListener()
        {
          @Override
          public final void onClick()
          {
            org.greenrobot.eventbus.EventBus.getDefault().post(new OnLikedHeaderThirdPartyLoginEvent(account));
          }
        });
        LikedLoginHeaderView.this.mLoginLayout.addView(localView, localLayoutParams);
      });
    }
  }
  
  public LikedLoginHeaderView(Context paramContext)
  {
    this(paramContext, (byte) 0);
  }
  
  private LikedLoginHeaderView(Context paramContext, byte paramByte)
  {
    this(paramContext, null);
  }
  
  public void setLikedLoginHeaderDes(String paramString)
  {
    this.mLikedLoginHeaderDesView.setText(paramString);
  }
}
