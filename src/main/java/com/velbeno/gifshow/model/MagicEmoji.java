package com.velbeno.gifshow.model;

import java.io.Serializable;

/** Magic emoji (camera effects); a {@link MagicFaceGroup} lists its faces. */
public final class MagicEmoji {
  private MagicEmoji() {
  }

  public static final class MagicFace implements Serializable {
    private static final long serialVersionUID = 1L;
  }
}
