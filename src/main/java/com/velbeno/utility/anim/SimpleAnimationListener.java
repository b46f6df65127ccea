package com.velbeno.utility.anim;

import android.view.animation.Animation;

/** An Animation.AnimationListener with empty callbacks; override the ones needed. */
public class SimpleAnimationListener implements Animation.AnimationListener {
  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
