/*
 * Checks that StringUtils.appendUrlParams adds parameters after an existing query and before the
 * fragment, percent-encoding the values.
 */
package com.velbeno.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {
  @Test
  public void appendUrlParamsKeepsQueryAndFragmentAndEncodesValues() {
    // ImmutableMap keeps insertion order, so photoId comes before cc. "a b&c" becomes a%20b%26c:
    // the space turns into %20, not '+', and '&' is escaped.
    String url = StringUtils.appendUrlParams("https://h.example/share?x=1#top",
        ImmutableMap.of("photoId", "7", "cc", "a b&c"));
    assertEquals("https://h.example/share?x=1&photoId=7&cc=a%20b%26c#top", url);
  }
}
