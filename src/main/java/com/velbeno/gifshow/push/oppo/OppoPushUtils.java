/*
 * Sets up the ColorOS push SDK at most once per process and turns its registration result into a
 * token for PushManager or an immediate unregistration. init reads the app key and secret from the
 * manifest application metadata and passes them to the SDK with a callback. The SDK later calls
 * onRegister with a result code, and non-zero codes are logged with the text from getErrorMsg.
 */
package com.velbeno.gifshow.push.oppo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.coloros.mcssdk.callback.PushAdapter;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.utils.PushAppUtils;

public class OppoPushUtils
{
  /**
   * Set before the SDK register call, so a failed register still stops every later init call.
   */
  private static boolean mInitialized;
  
  /**
   * Maps SDK result codes to the messages listed; a code not listed, such as 1, gives "unknown".
   */
  private static String getErrorMsg(int code)
  {
    switch (code)
    {
    case -1: 
      return "Service Currently Unavailable  服务不可用，此时请开发者稍候再试";
    case 0: 
      return "成功，只表明接口调用成功";
    case 11: 
      return "Insufficient ISV Permissions 无此API调用权限，开发者权限不足";
    case 12: 
      return "Http Action Not Allowed HTTP 方法不正确";
    case 13: 
      return "App Call Limited 应用调用次数超限，包含调用频率超限";
    case 14: 
      return "Invalid App Key 无效的AppKey参数";
    case 15: 
      return "Missing App Key 缺少AppKey参数";
    case 16: 
      return "Invalid Signature sign校验不通过，无效签名";
    case 17: 
      return "Missing Signature 缺少签名参数";
    case 18: 
      return "Missing Timestamp 缺少时间戳参数";
    case 19: 
      return "Invalid Timestamp 非法的时间戳参数";
    case 20: 
      return "Invalid Method 不存在的方法名";
    case 21: 
      return "Missing Method 缺少方法名参数";
    case 22: 
      return "Missing Version 缺少版本参数";
    case 23: 
      return "Invalid Version 非法的版本参数，用户传入的版本号格式错误，必需为数字格式";
    case 24: 
      return "Unsupported Version 不支持的版本号，用户传入的版本号没有被提供";
    case 25: 
      return "Invalid encoding 编码错误，一般是用户做http请求的时候没有用UTF-8编码请求造成";
    case 26: 
      return "IP Black List IP黑名单";
    case 40: 
      return "Missing Required Arguments 缺少必选参数 ，API文档中设置为必选的参数是必传的，请仔细核对文档";
    case 41: 
      return "Invalid Arguments 参数错误，一般是用户传入参数非法引起的，请仔细检查入参格式、范围是否一一对应";
    default: 
      return "unknown";
    }
  }
  
  public static void init(Context context, boolean enabled)
  {
    // After the guards below have passed once, later calls return here at once, even when their
    // enabled argument differs.
    if (mInitialized) {
      return;
    }
    if (!com.coloros.mcssdk.PushManager.isSupportPush(context)) {
      return;
    }
    if (!PushAppUtils.canInitPush(context)) {
      return;
    }
    mInitialized = true;
    PushAdapter callback = new PushAdapter()
    {
      @Override
      public final void onRegister(int code, String value)
      {
        if (code == 0)
        {
          // With enabled false, a successful registration is undone at once and no token reaches
          // PushManager.
          if (enabled)
          {
            PushManager.getInstance().onRegistered(PushChannel.OPPO, value);
            return;
          }
          try
          {
            com.coloros.mcssdk.PushManager.getInstance().unRegister();
            return;
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return;
          }
        }
        Log.e("OppoPushUtils", new StringBuilder("Oppo push init failed, errorCode: ").append(code).append(" , errorMsg: ").append(OppoPushUtils.getErrorMsg(code)).toString());
      }
    };
    try
    {
      // A missing metadata bundle, a missing package entry or an SDK failure is caught below and
      // sent to the error handler; a key or secret entry that is absent reads as null.
      Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
      String appKey = metaData.getString("PUSH_OPPO_APP_KEY");
      String appSecret = metaData.getString("PUSH_OPPO_APP_SECRET");
      com.coloros.mcssdk.PushManager.getInstance().register(context, appKey, appSecret, callback);
      return;
    }
    catch (Exception e)
    {
      PushManager.getInstance();
      PushManager.getInstance().getErrorHandler().handle();
    }
  }
}
