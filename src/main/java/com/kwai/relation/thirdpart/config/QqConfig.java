/*
 * Settings for the QQ SDK: the key passed to Tencent.createInstance, and a comma-separated list of
 * permission scopes.
 */
package com.kwai.relation.thirdpart.config;

public final class QqConfig {
    public static final String KEY = "YOUR_QQ_APP_ID";
    public static final String SCOPES =
            "get_simple_userinfo,get_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t,get_idollist";
}
