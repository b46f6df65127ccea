package com.kwai.dracarys.crossswipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.kwai.cosmicvideo.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001b\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u0012\u0010\u000f\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0017R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/kwai/dracarys/crossswipe/CrossSwipeRefreshLayout;", "Landroid/support/v4/widget/SwipeRefreshLayout;", "context", "Landroid/content/Context;", "attributeSet", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "prevX", "", "touchSlop", "", "onInterceptTouchEvent", "", "ev", "Landroid/view/MotionEvent;", "onTouchEvent", "app_productionRelease"})
public final class CrossSwipeRefreshLayout extends SwipeRefreshLayout {
    private HashMap viewCache;
    private float prevX;
    private final int touchSlop;

    @kotlin.jvm.JvmOverloads
    public CrossSwipeRefreshLayout(Context context, AttributeSet set, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set);
    }

    @kotlin.jvm.JvmOverloads
    public CrossSwipeRefreshLayout(@NotNull Context context, @Nullable AttributeSet set) {
        super(context, set);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.notify_theme_color));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(context)");
        touchSlop = configuration.getScaledTouchSlop() * 2;
    }

    @Override
    public final boolean onInterceptTouchEvent(@NotNull MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        if (isRefreshing()) {
            return true;
        }
        int actionMasked = ev.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked == 2 && Math.abs(ev.getX() - prevX) > touchSlop) {
                return false;
            }
        } else {
            prevX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(@Nullable MotionEvent event) {
        if (isRefreshing()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @kotlin.jvm.JvmOverloads
    public CrossSwipeRefreshLayout(@NotNull Context context) {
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
