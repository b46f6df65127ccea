/*
 * Base web view of the hybrid pages. Each constructor creates the JavaScript bridge and a default
 * URL filter. The view also keeps page state that other parts read and set: launch params, runtime
 * state, the injected and load-finished flags, the page start time and an ordered list of
 * load-progress records. Subclasses supply the web settings and the chrome and view clients.
 * Script evaluation is handed to CommonUtils.runOnUiThread, and below API 19 the script is loaded
 * as a URL instead.
 */
package com.kwai.yoda.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.bridge2.BaseJsHandler;
import com.kwai.yoda.config.MutablePageParams;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.hybrid.HybridUrlFilterBase;
import com.kwai.yoda.page.ManagerProvider;
import com.kwai.yoda.page.PageProgressTracker;
import com.kwai.yoda.util.ConstantsHolder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class YodaBaseWebView extends WebView implements PageProgressTracker, ManagerProvider {

    /** 注入状态 **/
    private boolean mInjected = false;

    /** 页面加载结束状态 **/
    private boolean mPageLoadFinished = false;

    protected JavascriptBridge mJavascriptBridge;

    protected PageParams mLaunchModel;

    protected MutablePageParams mRunTimeState;

    protected long mPageStartTime;

    /**
     * Records are kept in the order they were appended. getProgressRecords returns this list
     * itself, so callers also see records added later.
     */
    private LinkedList<PageLoadReport.ProgressRecord> mProgressLinkedList = new LinkedList<>();

    protected HybridUrlFilterBase mSecurityPolicyChecker;

    protected ManagerProvider mManagerProvider;

    protected Activity mWebViewActivity;

    public YodaBaseWebView(Context context) {
        super(context);
        initJavascriptBridge();
    }

    public YodaBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJavascriptBridge();
    }

    public YodaBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJavascriptBridge();
    }

    public JavascriptBridge getJavascriptBridge() {
        return mJavascriptBridge;
    }

    @Override
    public long getPageStartTime() {
        return mPageStartTime;
    }

    @Override
    public void setPageStartTime(long pageStartTime) {
        mPageStartTime = pageStartTime;
    }

    @Override
    public List<PageLoadReport.ProgressRecord> getProgressRecords() {
        return mProgressLinkedList;
    }

    @Override
    public void appendProgressRecord(PageLoadReport.ProgressRecord record) {
        mProgressLinkedList.add(record);
    }

    void setPageLoadFinished(boolean finished) {
        mPageLoadFinished = finished;
    }

    private void initJavascriptBridge() {
        // Runs during construction, so the bridge exists before any subclass constructor body
        // runs. The empty anonymous filter stays in use until setSecurityPolicyChecker replaces
        // it.
        mJavascriptBridge = new JavascriptBridge(this);
        mSecurityPolicyChecker = new HybridUrlFilterBase() {
        };
    }

    /**
     * 添加内部命令
     */
    protected void addSystemFunction(String nameSpace, String command, BaseJsHandler handler) {
        // Registers the handler under its namespace and command. A namespace with no map gets a
        // new one, and an existing entry for the same command is replaced. Nothing happens when
        // the bridge or its namespace map is null.
        if (mJavascriptBridge != null) {
            JavascriptBridge bridge = mJavascriptBridge;
            if (bridge.namespaceHandlers != null) {
                Map<String, BaseJsHandler> commandHandlers = bridge.namespaceHandlers.get(nameSpace);
                if (commandHandlers == null) {
                    commandHandlers = new HashMap<>();
                }
                commandHandlers.put(command, handler);
                // The put matters only for a newly created map; for an existing one it stores the
                // same map again.
                bridge.namespaceHandlers.put(nameSpace, commandHandlers);
            }
        }
    }

    public void setSecurityPolicyChecker(HybridUrlFilterBase securityPolicyChecker) {
        mSecurityPolicyChecker = securityPolicyChecker;
    }

    public String getLoadUrl() {
        // mLaunchModel is never assigned in this class, so this throws NullPointerException unless
        // a subclass has set it first.
        return mLaunchModel.getUrl();
    }

    public PageParams getLaunchModel() {
        return mLaunchModel;
    }

    @Nullable
    public MutablePageParams getRunTimeState() {
        // Stays null unless a subclass assigns mRunTimeState.
        return mRunTimeState;
    }

    public boolean getInjected() {
        return mInjected;
    }

    public void setInjected(boolean injected) {
        mInjected = injected;
    }

    public void attachToWebViewActivity(Activity webViewActivity) {
        mWebViewActivity = webViewActivity;
    }

    public void setManagerProvider(ManagerProvider provider) {
        mManagerProvider = provider;
    }

    public ManagerProvider getManagerProvider() {
        return mManagerProvider;
    }

    public abstract void setWebSettings(WebSettings webSettings);

    /**
     * Empty here, so calls have no effect unless a subclass overrides it.
     */
    public void setProgressVisibility(int visibility) {

    }

    public void evaluateJavascript(String script) {
        // The callback ignores the script's result.
        evaluateJavascript(script, new ValueCallback() {
            @Override
            public final void onReceiveValue(Object value) {

            }
        });
    }

    @Override
    public void evaluateJavascript(final String script, @Nullable final ValueCallback<String> resultCallback) {
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // WebView has no evaluateJavascript below API 19, so there the script is formatted
                // into a URL and loaded. On that path resultCallback is never called.
                if (Build.VERSION.SDK_INT >= 19) {
                    // The qualified super call reaches WebView's own method. An unqualified call
                    // would re-enter this override and post itself again without end.
                    YodaBaseWebView.super.evaluateJavascript(script, resultCallback);
                } else {
                    /** 低版本通过 loadUrl 执行脚本 **/
                    loadUrl(ConstantsHolder.format(BridgeConstants.JS_URL_FORMAT, script));
                }
            }
        });

    }

    /**
     * The return type is narrowed so callers get the Yoda client without a cast, and each concrete
     * subclass has to supply it.
     */
    @Override
    public abstract YodaWebChromeClient getWebChromeClient();

    @Override
    public abstract YodaWebViewClient getWebViewClient();
}
