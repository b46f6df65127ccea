/*
 * Reacts to FeedConfig events that target the presenter's own feed, hiding, showing or toggling
 * its views for the event's scene, always passing true as the second argument.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.model.FeedConfig;

import io.reactivex.functions.Consumer;

final class DetailScreenStateConsumer
  implements Consumer
{
  private final DetailScreenPresenter presenter;
  
  DetailScreenStateConsumer(DetailScreenPresenter paramDetailScreenPresenter)
  {
    presenter = paramDetailScreenPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    FeedConfig localFeedConfig = (FeedConfig)paramObject;
    // Events for another feed are dropped, and so are events that arrive while feedInfo is null,
    // as it is after reset.
    if ((presenter.feedInfo != null) && (presenter.feedInfo.equals(localFeedConfig.feedInfo)))
    {
      if (localFeedConfig.sourceType == FeedConfig.SourceKind.HIDE)
      {
        // A GUARDED hide is skipped when the shared reference already reads true.
        if ((localFeedConfig.scene == FeedConfig.SceneKind.GUARDED) && (presenter.marqueeHidden.get().booleanValue())) {
          return;
        }
        // Any other hide takes effect only when isMarqueeHidden reports true.
        if (presenter.isMarqueeHidden()) {
          presenter.hideViews(localFeedConfig.scene, true);
        }
      }
      else if (localFeedConfig.sourceType == FeedConfig.SourceKind.SHOW)
      {
        // A show is ignored while isMarqueeHidden reports true.
        if (presenter.isMarqueeHidden()) {
          return;
        }
        presenter.showViews(localFeedConfig.scene, true);
      }
      else
      {
        // any other source toggles the current state
        int i = localFeedConfig.scene;
        // The flag is stored before the view call: it is set to true ahead of showViews and to
        // false ahead of hideViews, using the scene captured above.
        if (!presenter.isMarqueeHidden())
        {
          presenter.marqueeHidden.set(Boolean.valueOf(true));
          presenter.showViews(i, true);
        }
        else
        {
          presenter.marqueeHidden.set(Boolean.valueOf(false));
          presenter.hideViews(i, true);
        }
      }
      return;
    }
  }
}
