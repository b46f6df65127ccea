/*
 * Adds mention extraction to an AppCompatEditText.
 */
package com.kwai.dracarys.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comment editor's text field.
 */
public class EmojiEditText extends AppCompatEditText {
  private static final Pattern MENTION = Pattern.compile("[@\uff20]([^\\s@\uff20]+)");

  public EmojiEditText(Context context) {
    super(context);
  }

  public EmojiEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The names mentioned in the text (after @ or its full-width form). */
  public List<String> getMentions() {
    List<String> mentions = new ArrayList<>();
    // A null text is read as empty and gives an empty list. Repeated names are kept, in order.
    Matcher matcher = MENTION.matcher(getText() == null ? "" : getText());
    while (matcher.find()) {
      mentions.add(matcher.group(1));
    }
    return mentions;
  }
}
