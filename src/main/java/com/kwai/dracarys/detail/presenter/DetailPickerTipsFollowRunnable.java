/*
 * Starts a follow request for the single user captured at construction, unless that user is
 * already followed or already has a request pending.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.dracarys.user.User;

final class DetailPickerTipsFollowRunnable
  implements Runnable
{
  private final DetailPickerTipsPresenter presenter;
  private final User user;
  
  DetailPickerTipsFollowRunnable(DetailPickerTipsPresenter paramDetailPickerTipsPresenter, User paramUser)
  {
    presenter = paramDetailPickerTipsPresenter;
    user = paramUser;
  }
  
  @Override
  public final void run()
  {
    DetailPickerTipsPresenter localDetailPickerTipsPresenter = presenter;
    User localUser = user;
    // This check keeps a repeated run from sending a second request or hiding the follow control a
    // second time.
    if (!localUser.isFollowingOrFollowRequesting())
    {
      localDetailPickerTipsPresenter.hideFollowAnimated();
      FeedInfo localFeedInfo = localDetailPickerTipsPresenter.feedInfo;
      String str = localUser.userId;
      // The follow control is hidden before the request starts. The request carries the user id,
      // the value 1 and stat parameters built from the feed info, and it reports back through a
      // callback bound to this presenter and user.
      FollowRequestHelper.requestFollow(str, 1, StatParamsFactory.getExtraParams(localFeedInfo), new DetailPickerTipsFollowCallback(localDetailPickerTipsPresenter, localUser));
    }
  }
}
