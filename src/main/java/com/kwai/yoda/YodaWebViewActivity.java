/*
 * Shows a Yoda web page in its own activity. start puts the PageParams into the intent, and
 * onCreate reads them back and builds the page in a fixed order: web view, title and status bar
 * presenters, a swipe-back wrapper around the window content, status-bar spacer, launch styling,
 * offline package download, then loading through WebViewLaunchHelper. The activity is also the web
 * view's manager provider, creating a new presenter for the title bar, status bar, view components
 * or page actions on each request. Back presses are reported to the page's script before native
 * handling, and file-chooser results are passed back to the page's file input.
 */
package com.kwai.yoda;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.kwai.yoda.bridge.WebViewLaunchHelper;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.config.MutablePageParams;
import com.kwai.yoda.event.WebViewEventCenter;
import com.kwai.yoda.hybrid.HybridConfig;
import com.kwai.yoda.hybrid.HybridManager;
import com.kwai.yoda.hybrid.HybridUrlFilterBase;
import com.kwai.yoda.navbar.NavBarButton;
import com.kwai.yoda.navbar.NavBarColorStyle;
import com.kwai.yoda.navbar.NavBarStyle;
import com.kwai.yoda.util.DisplayUtils;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.StringUtils;
import com.kwai.yoda.page.PageActionManager;
import com.kwai.yoda.page.StatusBarManager;
import com.kwai.yoda.page.TitleBarManager;
import com.kwai.yoda.page.ViewComponentManager;
import com.kwai.yoda.page.YodaPageHost;
import com.kwai.yoda.titlebar.PageActionPresenter;
import com.kwai.yoda.titlebar.StatusBarPresenter;
import com.kwai.yoda.titlebar.TitleBarPresenter;
import com.kwai.yoda.titlebar.ViewComponentPresenter;
import com.kwai.yoda.translucent.SwipeBackLayout;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YodaWebViewActivity extends AppCompatActivity implements YodaPageHost {

    /**
     * onActivityResult only delivers to fileChooserCallback for this request code.
     */
    public static final int FILE_CHOOSER_REQUEST = 1001;

    protected YodaBaseWebView webView;
    protected SwipeBackLayout swipeBackLayout;
    protected TitleBarManager titleBarManager;
    protected StatusBarManager statusBarManager;

    /**
     * Launch parameters from the "model" intent extra; stays null when the extra is missing.
     */
    private PageParams mLaunchModel;

    /** The page's file input waiting for the chooser's result. */
    public ValueCallback<Uri[]> fileChooserCallback;

    public static void start(Context context, PageParams pageParams) {
        Intent intent = new Intent(context, YodaWebViewActivity.class);
        intent.putExtra("model", pageParams);
        // Needed because the caller may pass a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before anything else because initWebView and applyLaunchModel both read
        // mLaunchModel.
        if (getIntent() != null && getIntent().getSerializableExtra("model") != null) {
            mLaunchModel = (PageParams) getIntent().getSerializableExtra("model");
        }

        super.onCreate(savedInstanceState);

        // Must come before initWebView and the manager getters, which find their views by id in
        // this layout.
        setContentView(getLayoutResId());

        // configure WebView2
        { initWebView(); }

        // initialize mangers
        {
            // Created after initWebView because the title bar presenter takes the web view
            // reference.
            titleBarManager = getTitleBarManager();
            statusBarManager = getStatusBarManager();
        }

        // configure ViewComponent
        {
            // Moves the decor view's first child into a SwipeBackLayout and puts that layout back
            // into the decor, so the whole window content can be dragged. The child gets the
            // theme's windowBackground so the page stays opaque while being swiped. A resource id
            // of 0 removes the background.
            this.swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.mActivity = this;
            TypedArray a = getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.windowBackground });
            int background = a.getResourceId(0, 0);
            a.recycle();

            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
            decorChild.setBackgroundResource(background);
            // The child has to leave the decor first, because a view that already has a parent
            // can't be added to another one.
            decor.removeView(decorChild);
            swipeBackLayout.addView(decorChild);
            swipeBackLayout.setContentView(decorChild);
            decor.addView(swipeBackLayout);
        }

        adjustStatusSpace();

        // Runs after swipeBackLayout exists, since it sets the swipe-back mode.
        applyLaunchModel(mLaunchModel);

        // Package downloads are requested before WebViewLaunchHelper starts loading the page.
        prepareOfflineResources();

        WebViewLaunchHelper.applyLaunchModel(webView, mLaunchModel);

        DisplayUtils.setupStatusBar(this, 0, true);

        // Adds a default back-image button at LEFT1 with backOrClose behavior. Its JSON is also
        // stored in the runtime state's jsonExtras under the LEFT1 position key, alongside any
        // other extras.
        if (titleBarManager != null) {
            NavBarButton navBarButton = new NavBarButton();
            navBarButton.id = NavBarButton.ButtonPosition.LEFT1;
            navBarButton.mImage = NavBarButton.ButtonType.BACK.mValue;
            navBarButton.role = "left1_close";
            navBarButton.behavior = "backOrClose";
            navBarButton.viewType = "imageView";
            String json = JsonUtils.toJson(navBarButton);
            try {
                MutablePageParams runTimeState = webView.getRunTimeState();
                String position = NavBarButton.ButtonPosition.LEFT1.mValue;
                JSONObject buttonObject = new JSONObject(json);
                if (runTimeState.jsonExtras == null) {
                    runTimeState.jsonExtras = new HashMap<>(2);
                }
                runTimeState.jsonExtras.put(position, buttonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            titleBarManager.addTitleItem(json, webView);
            if (statusBarManager != null && titleBarManager.getTitleBarView() != null) {
                // Posted through the title bar view's queue, so the status bar color is applied on
                // the UI thread after onCreate has finished.
                titleBarManager.getTitleBarView().post(new Runnable() {
                    @Override
                    public void run() {
                        NavBarStyle navBarStyle = new NavBarStyle();
                        navBarStyle.position = mLaunchModel.getTopBarPosition();
                        if (!TextUtils.isEmpty(mLaunchModel.getTopBarBgColor())) {
                            navBarStyle.backgroundColor = mLaunchModel.getTopBarBgColor();
                        }
                        if (!TextUtils.isEmpty(mLaunchModel.getTopBarBorderColor())) {
                            navBarStyle.borderBottomColor = mLaunchModel.getTopBarBorderColor();
                        }
                        if (!TextUtils.isEmpty(mLaunchModel.getStatusBarColorType())) {
                            navBarStyle.statusBarColorType = mLaunchModel.getStatusBarColorType();
                        }
                        // Only a non-empty background color and status bar color type are copied;
                        // empty values keep NavBarColorStyle's defaults.
                        NavBarColorStyle navBarColorStyle = new NavBarColorStyle();
                        if (!TextUtils.isEmpty(mLaunchModel.getTopBarBgColor())) {
                            navBarColorStyle.backgroundColor = mLaunchModel.getTopBarBgColor();
                        }
                        if (!TextUtils.isEmpty(mLaunchModel.getStatusBarColorType())) {
                            navBarColorStyle.statusBarColorType = mLaunchModel.getStatusBarColorType();
                        }
                        YodaWebViewActivity.this.statusBarManager.setStatusBarColor(JsonUtils.toJson(navBarColorStyle));
                    }
                });
            }
        }
    }

    /**
     * Requests a download for each hybrid package whose hybridId equals the launch subtitle and
     * whose loadType is 3. Each one is installed at filesDir + separator + hybridId, for example
     * ".../files/abc" for id "abc". Nothing happens without params, a subtitle or a package list.
     */
    private void prepareOfflineResources() {
        if (mLaunchModel != null && !TextUtils.isEmpty(mLaunchModel.getSubtitle()) && HybridManager.getHybridConfig().hybridPackages != null) {
            for (HybridConfig.HybridPackage hybridPackage : HybridManager.getHybridConfig().hybridPackages) {
                if (hybridPackage != null && mLaunchModel.getSubtitle().equals(hybridPackage.hybridId) && hybridPackage.loadType == 3) {
                    Application context = YodaInitModule.get().getConfig().getApplication();
                    String hybridInstallPath = context.getFilesDir().getAbsolutePath() + File.separator + hybridPackage.hybridId;
                    HybridManager.getInstance().downloadPackage(hybridPackage.packageUrl, false, hybridPackage.checksum, hybridInstallPath);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The page's script first gets a physical-back-button event carrying the behavior; native
        // handling follows.
        String backAction = webView.getRunTimeState().backButtonAction;

        // dispatch physical-back-button event to js
        {
            try {
                JSONObject extraRequestData = new JSONObject();
                extraRequestData.put("behavior", backAction);
                WebViewEventCenter.getInstance().dispatchEvent(webView, "physical-back-button", extraRequestData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // "none" consumes the press. Any other value goes to reloadPage, and only "close" also
        // runs the default back handling that finishes the activity. For example, "backOrClose"
        // only calls reloadPage.
        if ("none".equals(backAction)) {
            return ;
        } else {
            webView.getManagerProvider().getPageActionManager().reloadPage(backAction);
            if ("close".equals(backAction)) {
                super.onBackPressed();
            }
        }
    }

    protected void applyLaunchModel(PageParams launchModel) {
        // Applies swipe-back mode, title and title color, top bar style and web view background
        // from the params. It does nothing when the title bar manager or the params are null.
        if (titleBarManager == null || launchModel == null) {
            return ;
        }

        // set swipe back mode
        this.setSwipeBackMode(launchModel.getOnSlideBack());

        // set title bar properties
        {
            NavBarButton navBarButton = new NavBarButton();
            navBarButton.mTitle = launchModel.getTitle();
            if (!TextUtils.isEmpty(launchModel.getTitleColor())) {
                navBarButton.color = launchModel.getTitleColor();
            }
            titleBarManager.setTitle(JsonUtils.toJson(navBarButton));

            NavBarStyle navBarStyle = new NavBarStyle();
            navBarStyle.position = launchModel.getTopBarPosition();
            if (!TextUtils.isEmpty(launchModel.getTopBarBgColor())) {
                navBarStyle.backgroundColor = launchModel.getTopBarBgColor();
            }
            if (!TextUtils.isEmpty(launchModel.getTopBarBorderColor())) {
                navBarStyle.borderBottomColor = launchModel.getTopBarBorderColor();
            }
            if (!TextUtils.isEmpty(launchModel.getStatusBarColorType())) {
                navBarStyle.statusBarColorType = launchModel.getStatusBarColorType();
            }
            titleBarManager.setRightText(JsonUtils.toJson(navBarStyle));
        }

        // set web view properties
        {
            // A valid color string is parsed. Otherwise the exact value "transparent" clears the
            // background, and any other value keeps the current one.
            if (StringUtils.isValidColor(launchModel.getWebviewBgColor())) {
                webView.setBackgroundColor(Color.parseColor(launchModel.getWebviewBgColor()));
            } else if (TextUtils.equals(launchModel.getWebviewBgColor(), "transparent")) {
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void finish(){
        // Passing 0 for both animations right after finishing suppresses the exit transition.
        super.finish();
        //To cancel any animate
        overridePendingTransition(0, 0);
    }


    /**
     * Sizes statusSpace to the status bar height so the content below starts under the bar. Its
     * layout params are assumed to be LinearLayout params.
     */
    private void adjustStatusSpace() {
        View statusSpace = findViewById(R.id.statusSpace);
        if (statusSpace != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusSpace.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight(this);
            statusSpace.setLayoutParams(params);
        }
    }

    private void initWebView() {
        // The layout must contain a YodaBaseWebView with id yoda_web_view.
        webView = (YodaBaseWebView) findViewById(R.id.yoda_web_view);
        // update web view managers
        webView.attachToWebViewActivity(this);
        webView.setManagerProvider(this);
        // Both overrides delegate to HybridUrlFilterBase, so host and API checks behave exactly as
        // in the base filter.
        webView.setSecurityPolicyChecker(new HybridUrlFilterBase() {
            @Override
            public boolean isHostAllowed(String url) {
                return super.isHostAllowed(url);
            }

            @Override
            public boolean matchesApiRule(String url, String nameSpace, String command) {
                return super.matchesApiRule(url, nameSpace, command);
            }
        });
        if (StringUtils.isValidColor(mLaunchModel.getWebviewBgColor())) {
            webView.setBackgroundColor(Color.parseColor(mLaunchModel.getWebviewBgColor()));
        }

        // Appends " TitleHT/<height>" to the user agent so the page can read the title bar height,
        // e.g. " TitleHT/44" for a 44dp dimension.
        String kwaiYodaWebViewSuffix = " " + "TitleHT/" + getTitleBarHeight();
        if (webView.getSettings() != null) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + kwaiYodaWebViewSuffix);
        }
    }

    private int getTitleBarHeight() {
        TypedValue value = new TypedValue();
        this.getResources().getValue(R.dimen.titleBarHeight, value, true);
        // complexToFloat returns the dimension's number in its declared unit without converting it
        // to pixels; casting truncates any fraction.
        return (int) TypedValue.complexToFloat(value.data);
    }

    /**
     * Layout resource used as the content view of {@link YodaWebViewActivity}.
     */
    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return R.layout.layout_default_webview;
    }


    /**
     * Looks up the Yoda web view in the content layout.
     */
    private YodaBaseWebView getWebView() {
        return (YodaBaseWebView) this.findViewById(R.id.yoda_web_view);
    }

    /**
     * Returns the web view hosted by this {@link YodaWebViewActivity}.
     */
    @Override
    public final YodaBaseWebView getYodaWebView() {
        return webView;
    }

    /**
     * <p/>
     * Used to override {@link YodaWebViewActivity}'s {@link TitleBarManager}
     * presenter
     */
    @Override
    public TitleBarManager getTitleBarManager() {
        // Each call creates a new presenter bound to title_layout and the web view; onCreate keeps
        // the one it gets in titleBarManager.
        return new TitleBarPresenter(this.findViewById(R.id.title_layout), webView);
    }

    /**
     * <p/>
     * Used to override {@link YodaWebViewActivity}'s {@link StatusBarManager}
     * presenter
     */
    @Override
    public StatusBarManager getStatusBarManager() {
        return new StatusBarPresenter(this, this.findViewById(R.id.statusSpace));
    }

    /**
     * <p/>
     * Used to override {@link YodaWebViewActivity}'s {@link ViewComponentManager}
     * presenter.
     */
    @Override
    public ViewComponentManager getViewComponentManager() {
        return new ViewComponentPresenter(this.findViewById(R.id.yoda_root));
    }

    /**
     * <p/>
     * Used to override {@link YodaWebViewActivity}'s {@link PageActionManager}
     * presenter
     */
    @Override
    public PageActionManager getPageActionManager() {
        // A new presenter per call, so each back press that goes through the manager provider
        // works with a fresh instance.
        return new PageActionPresenter(this, webView);
    }

    /**
     * Hands the picked file to the page's file input, or none when the chooser was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through untouched. The callback is cleared after its one
        // delivery, so a later result can't reach an input that already got its answer.
        if (requestCode == FILE_CHOOSER_REQUEST && fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null
                    ? new Uri[] {data.getData()} : null);
            fileChooserCallback = null;
        }
    }

    /**
     * Set swipe-back mode by {@link YodaWebViewActivity}
     */
    public final void setSwipeBackMode(String mode) {
        // A null or empty mode leaves swipe-back unchanged. Only "none" and "default" switch it;
        // other values are ignored.
        if (TextUtils.isEmpty(mode)) {
            return ;
        }

        switch (mode) {
            case "none":
                this.swipeBackLayout.setSwipeBackEnable(false);
                break;
            case "default":
                this.swipeBackLayout.setSwipeBackEnable(true);
                break;
        }
    }
}
