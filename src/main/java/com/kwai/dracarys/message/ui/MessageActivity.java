/*
 * Hosts the message screen. onCreate closes at once when the activity is launched with neither
 * data nor extras. Otherwise it turns a tab query parameter into the page_type extra, styles the
 * status bar, and starts a login check that either adds a MessageTabFragment or closes the
 * activity. Each creation also asks the server to clear all red dots.
 */
package com.kwai.dracarys.message.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.Toggle;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.swipe.SwipeBaseActivity;
import com.kwai.middleware.api.ApiClient;
import com.kwai.middleware.api.ApiManager;
import com.kwai.middleware.api.model.ApiResponse;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bizbase.ExtraContextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends SwipeBaseActivity {

    public static final String TAB_KEY = "tab";
    public static final String PAGE_TYPE_KEY = "page_type";

    MessageTabFragment tabFragment;

    /**
     * Launches the screen with the intent from buildIntent, so pageType selects the first tab
     * shown.
     */
    public static void startMessageActivity(Activity activity, int pageType) {
        activity.startActivity(buildIntent(activity, pageType));
    }

    /**
     * pageType is stored under page_type. The extras become the tab fragment's arguments, and
     * MessageTabFragment reads page_type there.
     */
    public static Intent buildIntent(Context context, int pageType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // A launch with nothing to pick a tab from ends here, before the window styling, the login
        // check or the red dot request run.
        if (getIntent() == null || (getIntent().getData() == null && getIntent().getExtras() == null)) {
            finish();
            return;
        }
        if (getIntent().getData() != null) {
            int pageType = parseArgs(getIntent().getData());
            // A result of -1 means the tab parameter named no known tab, so any page_type extra
            // already present is kept. For example, tab=mine overwrites page_type with 1.
            if (pageType != -1) {
                getIntent().putExtra(PAGE_TYPE_KEY, pageType);
            }
        }
        // Window styling depends on the API level. Version 21 and up set the status bar color to 0
        // and change the system UI visibility, 19 and 20 set window flags instead, and older
        // versions change nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
            getWindow().getDecorView().setSystemUiVisibility(1280);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(67108864, 67108864);
        }
        // The tab fragment is added only when the login check runs its success runnable; its
        // failure runnable closes the activity.
        LoginHelper.checkLogin(this, new ShowTabFragmentRunnable(this), new FinishActivityRunnable(this), "OTHERS");

        // Runs right away, whatever the outcome of the login check.
        clearRedDots();
    }

    /**
     * Does the same work as ShowTabFragmentRunnable. commitAllowingStateLoss lets the commit go
     * through even after the activity state has been saved.
     */
    private void addTabFragment() {
        if (!isFinishing()) {
            this.tabFragment = new MessageTabFragment();
            this.tabFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.tabFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Skips finish when the activity is already closing.
     */
    private void finishIfAlive() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Maps the tab query parameter to a page type: mine gives 1 and follow gives 0. Any other
     * value, a missing parameter or a null URI gives -1.
     */
    public static int parseArgs(Uri content) {
        if (content == null) {
            return -1;
        }
        String tabName = content.getQueryParameter("tab");
        if ("mine".equals(tabName)) {
            return 1;
        } else if ("follow".equals(tabName)) {
            return 0;
        }
        return -1;
    }

    // Asks the server to clear all red dots and posts a refresh event once that succeeds.
    private void clearRedDots() {
        ApiClient client = ApiManager.forBiz("video").getClient();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                // A Toggle(false) event is posted only on success. Failures are ignored, so no
                // event follows them.
                postRefreshEvent();
            }

            @Override
            public final void onFailure(Throwable cause) {
            }

            private void postRefreshEvent() {
                EventBus.getDefault().post(new Toggle(false));
            }
        };
        HashMap<String, String> queryParams = new HashMap<>();
        Map<String, String> bodyParams = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // The body carries only ztExtraContext; the query and header maps are sent empty.
        bodyParams.put("ztExtraContext", ExtraContextUtils.create(null));
        // Posted to the reddot clearAll path on the host of the client configured for the video
        // business.
        ApiClient.REQUESTER.withHost(client.host).request("POST", "/rest/zt/reddot/clearAll", queryParams, bodyParams, headers, ApiResponse.class, callback);
    }
}
