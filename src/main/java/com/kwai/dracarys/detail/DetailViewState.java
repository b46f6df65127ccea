/*
 * Groups mutable detail-screen state in fields that callers read and write directly. The only
 * behavior is clear, which empties the recycled view pool when one has been assigned.
 */
package com.kwai.dracarys.detail;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.model.PlayOptions;

import java.util.LinkedList;
import java.util.List;

public class DetailViewState {
  public VideoDataLoader videoData;
  public FeedInfo feedInfo;

  public boolean pending;

  public List<Point> pointList = new LinkedList<>();
  public io.reactivex.subjects.PublishSubject<Point> pointsSubject = io.reactivex.subjects.PublishSubject.create();

  public Point point;

  public String detailId;
  public boolean enabled = true;

  public DetailStatLogger state = new DetailStatLogger();

  public RecyclerView.RecycledViewPool recycler;
  io.reactivex.subjects.PublishSubject<FeedConfig> commentSubject = io.reactivex.subjects.PublishSubject.create();
  io.reactivex.subjects.PublishSubject<PlayOptions> fragmentSubject = io.reactivex.subjects.PublishSubject.create();

  public final void clear() {
    // recycler starts null and is assigned from outside, so clear does nothing until then. It
    // leaves the point list, subjects and other fields untouched.
    if (recycler != null) {
      recycler.clear();
    }
  }
}
