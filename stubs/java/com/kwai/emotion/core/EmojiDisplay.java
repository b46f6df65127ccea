// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion): marks the "[name]" codes of
// known emojis in a text and shows it in the view. The stand-in has no emoji art, so a code keeps
// its text, set in bold.
package com.kwai.emotion.core;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiDisplay {
  private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]]+)]");

  private EmojiDisplay() {}

  public static CharSequence filterAndReplaceEmoji(CharSequence text, TextView view) {
    if (text == null) {
      return "";
    }
    SpannableString result = new SpannableString(text);
    Matcher matcher = CODE.matcher(text);
    while (matcher.find()) {
      if (EmojiManager.getInstance().getEmojis().mEmotions.contains(matcher.group(1))) {
        result.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    if (view != null) {
      view.setText(result);
    }
    return result;
  }
}
