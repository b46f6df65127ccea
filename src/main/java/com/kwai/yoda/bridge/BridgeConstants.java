/*
 * Holds the bridge's command and event names, the JavaScript templates used to call back into the
 * page, and the event keys passed to the logger.
 */
package com.kwai.yoda.bridge;

final class BridgeConstants {

    static String INJECT_FINISHED_EVENT = "yodaInjectFinished";

    static String CAN_I_USE_METHOD = "canIUse";

    static String BACKSLASH_ESCAPE = "\\\\";

    static String BRIDGE_SCRIPT_NAME = "yoda-bridge.js";

    static String JS_URL_FORMAT = "javascript:%s";
    /**
     * The typeof guard turns the call into a no-op on pages that never define the callback
     * function.
     */
    static String CALLBACK_SCRIPT_FORMAT = "typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__(%s, %s)";
    static String BRIDGE_READY_SCRIPT = "typeof __yodaBridgeReady__ === 'function'  && __yodaBridgeReady__()";
    static String RESULT_JSON_FORMAT = "{'result':%d,'canUse':%b}";

    static final String MANIFEST_FILE_NAME = "_manifest_.json";

    interface BridgeEvents {
        String BRIDGE_INVOKE_EVENT = "WEB_VIEW_BRIDGE_INVOKE";

        String PAGE_FINISH_EVENT = "WEB_VIEW_PAGE_FINISH";

        String PAGE_ERROR_EVENT = "WEB_VIEW_PAGE_ERROR";
    }
}
