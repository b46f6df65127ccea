package com.kwai.dracarys.crossswipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001b\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J\n\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\u0010\u0010\r\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0017\u00a8\u0006\u000e", d2 = {"Lcom/kwai/dracarys/crossswipe/CrossSwipeVerticalViewPager;", "Lcom/kwai/dracarys/crossswipe/VerticalViewPager;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "onInterceptTouchEvent", "", "ev", "Landroid/view/MotionEvent;", "onSaveInstanceState", "Landroid/os/Parcelable;", "onTouchEvent", "app_productionRelease"})
public final class CrossSwipeVerticalViewPager extends VerticalViewPager {
    private HashMap viewCache;

    @kotlin.jvm.JvmOverloads
    public CrossSwipeVerticalViewPager(Context context, AttributeSet set, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set);
    }

    @kotlin.jvm.JvmOverloads
    public CrossSwipeVerticalViewPager(@NotNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    @Override
    public final boolean onInterceptTouchEvent(@NotNull MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        if (!isEnabled()) {
            return false;
        }
        boolean z = false;
        try {
            z = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // errors from the pager are ignored and the event counts as not intercepted
        }
        return z;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(@NotNull MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        if (!isEnabled()) {
            return false;
        }
        boolean z = false;
        try {
            z = super.onTouchEvent(ev);
        } catch (Exception e) {
            // errors from the pager are ignored and the event counts as not handled
        }
        return z;
    }

    @Override
    @Nullable
    public final Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        if (parcelable instanceof VerticalViewPager.SavedState) {
            return (Parcelable) View.BaseSavedState.EMPTY_STATE;
        }
        return parcelable;
    }

    @kotlin.jvm.JvmOverloads
    public CrossSwipeVerticalViewPager(@NotNull Context context) {
        this(context, null, 2, null);
    }

    private void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    private View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
