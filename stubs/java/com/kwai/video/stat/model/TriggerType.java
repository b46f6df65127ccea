// Stand-in for the maker's video player SDK (com.kwai.video.stat): how a play was started.
package com.kwai.video.stat.model;

public enum TriggerType {
  CLICK, SLIDE
}
