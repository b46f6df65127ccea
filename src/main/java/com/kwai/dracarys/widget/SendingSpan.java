package com.kwai.dracarys.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks the sending or time tag after a comment's text; the tag's colour comes with it.
 */
public final class SendingSpan extends CharacterStyle {
  @Override
  public void updateDrawState(TextPaint paint) {
  }
}
