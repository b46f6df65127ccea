package com.velbeno.gifshow.image.scene;

/**
 * Where a picture is shown, as image loads report it.
 */
public enum ImageScene {
  POSTER
}
