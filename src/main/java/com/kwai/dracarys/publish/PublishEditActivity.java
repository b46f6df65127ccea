/*
 * Screen for editing a video before it is published, hosting a single PublishEditFragment. The
 * launching intent carries a File and a task id: the file is passed to the fragment as an
 * argument, while the task id stays on the intent and is read through provideTaskId. On creation
 * the page is reported to Kanas as "VIDEO_POST", with the task id as a parameter.
 */
package com.kwai.dracarys.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.dracarys.swipe.SingleFragmentActivity;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.util.log.TaskIdProvider;
import com.kwai.kanas.Kanas;

import java.io.File;
import java.util.HashMap;

public final class PublishEditActivity extends SingleFragmentActivity implements TaskIdProvider {
    public static final String KEY_FILE = "file";
    public static final String KEY_TASK_ID = "task_id";
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The keys are the same literals as KEY_FILE and KEY_TASK_ID, and because File is
         * Serializable it travels as a serializable extra.
         */
        private static Intent createIntentWithFile(Activity activity, File file, String str) {
            Intent intent = new Intent(activity, PublishEditActivity.class);
            intent.putExtra("file", file);
            intent.putExtra("task_id", str);
            return intent;
        }
    }

    @Override
    protected final Fragment createFragment() {
        Bundle bundle = new Bundle();
        PublishEditFragment publishEditFragment = new PublishEditFragment();
        // Only the file is copied into the fragment's arguments, not the task id.
        bundle.putSerializable("file", getIntent().getSerializableExtra("file"));
        publishEditFragment.setArguments(bundle);
        return publishEditFragment;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String key = provideTaskId();
        Bundle toBundle = new ParamsBuilder().putString("task_id", key).toBundle();
        Kanas.get().setCurrentPage("VIDEO_POST", toBundle);
    }

    @Override
    public final String provideTaskId() {
        String stringExtra = getIntent().getStringExtra("task_id");
        // A missing extra gives an empty string rather than null, so callers never receive null.
        return stringExtra == null ? "" : stringExtra;
    }

    private final void reportPublishPageShow() {
        String key = provideTaskId();
        Bundle toBundle = new ParamsBuilder().putString("task_id", key).toBundle();
        Kanas.get().setCurrentPage("VIDEO_POST", toBundle);
    }

    private void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Creates the map lazily, then returns the cached view for the id or looks it up and stores
     * it. A null lookup is stored too, but get then returns null again, so the next call repeats
     * findViewById.
     */
    private View findCachedView(int i) {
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
}
