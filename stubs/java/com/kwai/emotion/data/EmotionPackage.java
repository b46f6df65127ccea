// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion): one emoji package.
package com.kwai.emotion.data;

import java.util.ArrayList;
import java.util.List;

public class EmotionPackage {
  public String mId;
  public String mName;
  public int mType;
  public List<String> mEmotions = new ArrayList<>();
}
