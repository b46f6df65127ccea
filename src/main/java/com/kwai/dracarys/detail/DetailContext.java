/*
 * Mutable holder for the state of one detail page; its users read and write the public fields
 * directly, with no accessors or synchronization. The lists, the texture listener and the subjects
 * are created with the object, so they are never null on a new instance, while the other
 * references stay null until assigned. The three PublishSubjects relay item selections, screen
 * visibility and clear-screen permission as hot streams, so a subscriber sees only values emitted
 * after it subscribes.
 */
package com.kwai.dracarys.detail;

import android.graphics.Point;
import android.os.Bundle;

import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentDataSource;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.model.CommentHolder;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.utility.view.CompositeSurfaceTextureListener;

import java.util.ArrayList;
import java.util.List;

public class DetailContext {

    /**
     * Sets only the initial capacity of crossSwipePhotos; the list still grows past 30 entries.
     */
    private static final int CROSS_SWIPE_PHOTOS_CAPACITY = 30;

    public CommentDataSource commentDataSource;
    public CommentPanelFragment commentPanelFragment;

    public PagePresenterHost pagePresenterHost;
    public List<DetailListener> sizeChangedListeners = new ArrayList<>();

    public VideoPlayModule videoPlayModule;

    public FeedInfo feedInfo;
    public int photoIndex;
    public int photoPosition;

    public String pageName;

    public CommentLoaderPageList commentPageList;

    public Bundle extras;

    public List<SwipeListener> crossSwipePhotos = new ArrayList<>(CROSS_SWIPE_PHOTOS_CAPACITY);

    public Point photoPoint;

    public CompositeSurfaceTextureListener lifecycleHelper = new CompositeSurfaceTextureListener();

    public io.reactivex.subjects.PublishSubject<CommentHolder> itemSelectSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<Boolean> screenVisibleSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<Boolean> canClearScreenSubject = io.reactivex.subjects.PublishSubject.create();
}
