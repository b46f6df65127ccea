/*
 * Turns a URI into an Intent. resolveIntent first retries a network URL's nativeUrl parameter as
 * an inner URI, then maps five fixed patterns to in-app activities. Otherwise it parses the URI as
 * an intent URI with its target and grant flags stripped, and matches it against installed
 * activities, preferring an exported activity of this app. The custom scheme resolver and then the
 * home screen are the last steps. resolveAppIntent repeats only the pattern step.
 */
package com.kwai.dracarys.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.ui.MessageActivity;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.velbeno.gifshow.log.utils.ExceptionHandler;
import com.velbeno.router.scheme.custom.CustomSchemeResolver;
import com.velbeno.utility.StringUtils;

import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

public final class DefaultUriIntentResolver implements UriIntentResolver {
    private static final Pattern MESSAGE_LIST_PATTERN = Pattern.compile("dracarys://messagelist(/.*)?");
    private static final Pattern DETAIL_PATTERN = Pattern.compile("dracarys://detail(/.*)?");
    private static final Pattern PROFILE_PATTERN = Pattern.compile("dracarys://profile(/.*)?");
    private static final Pattern MINE_PATTERN = Pattern.compile("dracarys://mine(/.*)?");
    private static final Pattern HOME_PATTERN = Pattern.compile("dracarys://home(/.*)?");

    DefaultUriIntentResolver() {
    }

    @Override
    public @Nullable Intent resolveIntentNoExternal(Context context, Uri uri) {
        // With false, other apps' activities are never returned, so an unclaimed URI goes on to
        // the custom scheme resolver or home.
        return resolveIntent(context, uri, false);
    }

    @Override
    public @Nullable Intent resolveIntent(Context context, Uri uri, boolean exported) {
        if (uri == null) {
            return null;
        }

        String nativeUrl = null;
        // getQueryParameter works only on hierarchical URIs, so opaque ones such as "mailto:x"
        // keep nativeUrl null.
        if (uri.isHierarchical()) {
            nativeUrl = uri.getQueryParameter(NATIVE_URL_KEY);
        }
        // 支持try native url
        if (URLUtil.isNetworkUrl(uri.toString()) && !StringUtils.isEmpty(nativeUrl)) {
            // The inner URI opens in-app when it resolves; a null result continues with the outer
            // network URL.
            Intent resolve = resolveIntent(context, Uri.parse(nativeUrl), false);
            if (resolve != null) {
                return resolve;
            }
        }

        // 试处理 KwaiApp
        Intent intent = null;
        // The first matching pattern wins, checked in the order home, message list, detail,
        // profile, mine.
        if (HOME_PATTERN.matcher(uri.toString()).find()) {
            intent = HomeActivity.buildIntent(context);
            intent.setData(uri);
        } else if (MESSAGE_LIST_PATTERN.matcher(uri.toString()).find()) {
            intent = MessageActivity.buildIntent(context, MessageActivity.parseArgs(uri));
        } else if (DETAIL_PATTERN.matcher(uri.toString()).find()) {
            intent = VideoPlayActivity.buildDeepLinkIntent(context,uri);
            // A detail or profile URI the target activity cannot build an intent from opens home
            // carrying the URI.
            if (intent == null){
                intent = HomeActivity.buildIntent(context);
                intent.setData(uri);
            }
        } else if (PROFILE_PATTERN.matcher(uri.toString()).find()) {
            intent = UserProfileActivity.buildIntentFromUri(context,uri);
            if (intent == null){
                intent = HomeActivity.buildIntent(context);
                intent.setData(uri);
            }
        } else if (MINE_PATTERN.matcher(uri.toString()).find()) {
            intent = new Intent(context, MyProfileActivity.class);
        }
        if (intent != null) {
            return intent;
        }

        // 尝试外部 app 处理, 可能匹配到其他 app 对这个 uri 的响应
        Intent parsed = null;
        try {
            // Accepts "intent:" and "android-app:" forms; a plain URI parses into a VIEW intent
            // with the URI as data, and a malformed one ends resolution with null.
            parsed = Intent.parseUri(uri.toString(),
                    Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
        // Clearing component and selector and masking the four grant flags means the URI text
        // cannot name its own target class or carry URI permission grants; the target comes from
        // the query below.
        parsed.setComponent(null);
        parsed.setSelector(null);
        parsed.setFlags(parsed.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(parsed,
                PackageManager.MATCH_DEFAULT_ONLY);

        // 尝试内部 app 态处理， uri 是individual scheme
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                // The first exported activity of this app in query order is set as an explicit
                // class, ahead of any other app.
                if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)
                        && resolveInfo.activityInfo.exported) {
                    parsed.setClassName(resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                    return parsed;
                }
            }
        }

        // 尝试其他 app 处理
        if (exported && resolveInfos != null && !resolveInfos.isEmpty()) {
            return parsed;
        }

        //尝试支持自定义协议
        parsed = CustomSchemeResolver.resolve(context, parsed);
        if (parsed != null){
            return parsed;
        }

        // 返回首页
        parsed = HomeActivity.buildIntent(context);
        parsed.setData(uri);
        return parsed;
    }

    @Override
    public Intent resolveAppIntent(Context context, Uri uri) {
        Intent intent = null;
        // Returns null when no pattern matches; uri must not be null, since toString is called on
        // it directly.
        if (HOME_PATTERN.matcher(uri.toString()).find()) {
            intent = HomeActivity.buildIntent(context);
            intent.setData(uri);
        } else if (MESSAGE_LIST_PATTERN.matcher(uri.toString()).find()) {
            intent = MessageActivity.buildIntent(context, MessageActivity.parseArgs(uri));
        } else if (DETAIL_PATTERN.matcher(uri.toString()).find()) {
            intent = VideoPlayActivity.buildDeepLinkIntent(context,uri);
            if (intent == null){
                intent = HomeActivity.buildIntent(context);
                intent.setData(uri);
            }
        } else if (PROFILE_PATTERN.matcher(uri.toString()).find()) {
            intent = UserProfileActivity.buildIntentFromUri(context,uri);
            if (intent == null){
                intent = HomeActivity.buildIntent(context);
                intent.setData(uri);
            }
        } else if (MINE_PATTERN.matcher(uri.toString()).find()) {
            intent = new Intent(context, MyProfileActivity.class);
        }

        return intent;
    }

    @Override
    public boolean isIntentExported(Intent intent) {
        if(intent == null) {
            return false;
        }
        ComponentName resolveActivity = intent.resolveActivity(KwaiApp.getAppContext().getPackageManager());
        // An intent no activity can handle counts as not exported.
        if (resolveActivity == null){
            return false;
        }
        try {
            ActivityInfo info = KwaiApp.getAppContext().getPackageManager().getActivityInfo(resolveActivity ,0);
            return info.exported;
        }catch (Exception e){
            ExceptionHandler.handleCaughtException(e);
            return true;
        }
    }
}
