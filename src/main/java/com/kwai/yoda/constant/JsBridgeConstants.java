/*
 * Shared string keys and names for the JS bridge: top-level names, HTTP header keys, top-bar
 * option keys read when opening pages, and the JSON field names used in bridge requests and
 * replies.
 */
package com.kwai.yoda.constant;

public interface JsBridgeConstants {
    String MODEL_NAME = "model";
    /**
     * Filled by String.format; e.g. 125007 and "url is empty" give {'result':125007,'message':'url
     * is empty'}, with single quotes around keys and text.
     */
    String RESULT_MESSAGE_TEMPLATE = "{'result':%d,'message':'%s'}";
    String BRIDGE_NAME = "__yodaBridge__";
    /**
     * OpenPageHandler reads this query parameter from a page url and applies its value as launch
     * options.
     */
    String LAUNCH_OPTIONS_KEY = "__launch_options__";
    String CONFIG_FILE_NAME = "config.json";
    String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    String PHYSICAL_BACK_BUTTON_EVENT = "physical-back-button";
    String TOP_BAR_BUTTON_CLICK_EVENT = "top-bar-button-click";

    // 错误码
    int ERROR_UNKNOWN = -200;

    interface HeaderKeys {
        String YODA_TAG = "Yoda";
        String NET_TYPE_KEY = "NetType";
        String STATUS_HT_KEY = "StatusHT";
        String TITLE_HT_KEY = "TitleHT";
    }

    /**
     * Top-bar option keys. OpenPageHandler reads every one except HY_ID_KEY from the launchOptions
     * object with optString, so absent keys arrive as empty strings.
     */
    interface TopBarKeys {
        String TITLE = "title";
        String ON_SLIDE_BACK_KEY = "onSlideBack";
        String TITLE_COLOR_KEY = "titleColor";
        String WEBVIEW_BG_COLOR_KEY = "webviewBgColor";
        String STATUS_BAR_COLOR_TYPE_KEY = "statusBarColorType";
        String TOP_BAR_BORDER_COLOR_KEY = "topBarBorderColor";
        String TOP_BAR_BG_COLOR_KEY = "topBarBgColor";
        String TOP_BAR_POSITION_KEY = "topBarPosition";
        String HY_ID_KEY = "hyId";
    }

    /**
     * JSON field names for bridge params and replies. RESULT and MESSAGE carry the ErrorCode value
     * and its text, and TYPE and LISTENER match the names Gson maps into EventRequest.
     */
    interface ParamKeys {
        String BRAND = "brand";
        String DATA = "data";
        String ID = "id";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String MODEL = "model";
        String NAME = "name";
        String PACKAGE_NAME = "packageName";
        String PROGRESS = "progress";
        String SCHEME = "scheme";
        /**
         * Same text as TopBarKeys.TITLE, so either constant addresses the same field.
         */
        String TITLE = "title";
        String TYPE = "type";
        String URL = "url";
        String COMMAND = "command";
        String PARAMS = "params";
        String MESSAGE = "message";
        String DID = "did";
        String CHANNEL = "channel";
        String APP_NAME = "appName";
        String LISTENER = "listener";
        String SPEED = "speed";
        String ACCURACY = "accuracy";
        String INSTALLED = "installed";
        String COST = "cost";
        String LAUNCHED = "launched";
        String LOCAL_INJECTED = "localInjected";
        String RECORDS = "records";
        String ON_RECEIVED_ERROR = "onReceivedError";
        String NAMESPACE = "namespace";
        String CALLBACK_ID = "callbackId";
        String SECURITY_POLICY_CHECK_RESULT = "securityPolicyCheckResult";
        String IDENTIFIER = "identifier";
        String LAUNCH_OPTIONS = "launchOptions";
        String VIEW_TYPE = "viewType";
        String ROLE = "role";
        String BEHAVIOR = "behavior";
        String RESULT = "result";
        String BIZ_ID = "bizId";
        String SYSTEM_NAME = "systemName";
        String SYSTEM_VERSION = "systemVersion";
        String IMEI = "imei";
        String APP_VERSION = "appVersion";
    }
}
