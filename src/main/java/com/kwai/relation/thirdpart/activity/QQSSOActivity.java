/*
 * Obtains a QQ access token and returns it in the "token" extra with RESULT_OK. onCreate reuses
 * the token of a valid session when there is one; otherwise it starts a login whose outcome
 * reaches uiListener, either from the SDK directly or through onActivityResult and
 * Tencent.handleResultData. Each listener branch sets a result and finishes the activity.
 */
package com.kwai.relation.thirdpart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQSSOActivity extends AppCompatActivity {

  public QQSSOActivity() {
  }

  Tencent tencentApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built from the application context; the session check below decides between reusing a token
    // and starting a fresh login.
    this.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    if (!tencentApi.isSessionValid()) {
      startQQLogin();
    } else {
      String accessToken = tencentApi.getQQToken().getAccessToken();
      if (TextUtils.isEmpty(accessToken)) {
        // A session without a token is stale: drop it and log in again
        tencentApi.logout(getApplicationContext());
        startQQLogin();
      } else {
        // Reused token: the activity returns at once without starting a login.
        Intent intent = new Intent();
        intent.putExtra("token", accessToken);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }

  private void startQQLogin() {
    // The comma-separated string is the list of permission scopes requested; the outcome is
    // delivered to uiListener.
    tencentApi.login((Activity) this, "get_simple_userinfo,get_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t,get_idollist", this.uiListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Hands the login screen's result to the SDK, which parses it and calls back into uiListener.
    Tencent.handleResultData(intent, this.uiListener);
  }

  private IUiListener uiListener = new IUiListener() {
    @Override
    public final void onComplete(Object obj) {
      try {
        // Accepts the response either as a JSONObject or as a JSON string; any other type leaves
        // json null, so getString throws and the catch reports a cancel.
        JSONObject json = (obj instanceof JSONObject) ? (JSONObject) obj : ((obj instanceof String) ? new JSONObject((String) obj) : null);
        String accessToken = json.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
        Intent intent = new Intent();
        intent.putExtra("token", accessToken);
        setResult(Activity.RESULT_OK, intent);
        finish();
      } catch (Exception ignore) {
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    }

    @Override
    public final void onError(UiError uiError) {
      // An SDK error finishes with RESULT_OK but no "token" extra.
      setResult(Activity.RESULT_OK);
      finish();
    }

    @Override
    public final void onCancel() {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  };
}
