package com.kwai.dracarys.profile.like;

import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.dracarys.swipe.SingleFragmentActivity;

import kotlin.Metadata;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\b\u0010\u0005\u001a\u00020\u0006H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/profile/like/MyLikeActivity;", "Lcom/kwai/dracarys/swipe/SingleFragmentActivity;", "()V", "createFragment", "Landroid/support/v4/app/Fragment;", "isSwipeBackEnabled", "", "app_productionRelease"})
public final class MyLikeActivity extends SingleFragmentActivity {
    private HashMap viewCache;

    @Override
    @NotNull
    protected final Fragment createFragment() {
        return new MyLikeFragment();
    }

    private void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    private View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return true;
    }
}
