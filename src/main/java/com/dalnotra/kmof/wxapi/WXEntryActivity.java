/*
 * Receives callbacks from the WeChat open SDK. initLayout builds an IWXAPI and passes it the
 * launching intent, and onNewIntent does the same for later intents. The SDK then calls onReq for
 * requests started from WeChat, or onResp for the results of requests this app sent. onResp shows
 * a toast with the fields of subscribe-message, mini-program, business-view and business-webview
 * results. For a login (SendAuth) result it posts the returned code on RxBus as event 1006. Both
 * callbacks end with finish(), so the activity closes once a callback has run.
 */
package com.dalnotra.kmof.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.symezo.subjectonefour.ui.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

  private static String TAG = "WXEntryActivity";

  private IWXAPI wxApi;
  /**
   * Message code TokenHandler acts on; any other what value falls through the switch and is
   * ignored.
   */
  public static final int GET_TOKEN = 1;

  /**
   * Reads a JSON string stored under the "result" key of the message's Bundle and pulls out
   * openid, access_token, refresh_token and scope. getString throws JSONException when any of
   * those keys is absent; the exception is caught and logged under TAG.
   */
  private static class TokenHandler extends Handler {
    public TokenHandler(WXEntryActivity act) {
      WeakReference<WXEntryActivity> mActivity = new WeakReference<WXEntryActivity>(act);
    }
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case GET_TOKEN:
          Bundle data = msg.getData();
          try {
            JSONObject jo = new JSONObject(data.getString("result"));
            String openid = jo.getString("openid");
            String access_token = jo.getString("access_token");
            String refresh_token = jo.getString("refresh_token");
            String scope = jo.getString("scope");
            // 不在日志中输出令牌内容
            Log.i("sample_dev","GET_TOKEN received");
          } catch(JSONException e) {
            Log.e(TAG,e.getMessage());
          }
          break;
      }
    }
  }


  private void exitActivity() {
    finish();
  }

  /**
   * Casts the media object to WXAppExtendObject, so a message carrying another media type throws
   * ClassCastException here. It gathers description, extInfo and filePath into text, then closes
   * the activity.
   */
  private void showAppMessage(ShowMessageFromWX.Req req) {
    WXMediaMessage msg = req.message;
    WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

    StringBuffer msgInfo = new StringBuffer();
    msgInfo.append("description: ").append(msg.description).append("\n");
    msgInfo.append("extInfo: ").append(obj.extInfo).append("\n");
    msgInfo.append("filePath: ").append(obj.filePath);

    finish();
  }

  @Override
  protected void initLayout() {
    wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
    TokenHandler tokenHandler = new TokenHandler(this);
    try {
      Intent intent = getIntent();
      // handleIntent reads the SDK data in the intent and calls onReq or onResp on this activity.
      // If it throws, the stack trace is printed and the activity stays open unless a callback
      // already reached finish().
      wxApi.handleIntent(intent, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void initData() {

  }


  /**
   * Handles intents delivered to a running instance. setIntent makes getIntent return the new
   * intent, and this relies on wxApi having been created in initLayout.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  /**
   * The finish() after the switch runs for every request type, including unrecognised ones.
   */
  @Override
  public void onReq(BaseReq req) {
    switch (req.getType()) {
      case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        exitActivity();
        break;
      case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
        showAppMessage((ShowMessageFromWX.Req) req);
        break;
      default:
        break;
    }
    finish();
  }

  @Override
  public void onResp(BaseResp resp) {
    // Each branch casts to the response class paired with that command type. Pairing a type with
    // the wrong class throws ClassCastException.
    if(resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
      SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
      String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
              subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene,
              subscribeMsgResp.action, subscribeMsgResp.reserved);
      Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
      WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
      String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
      Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
      WXOpenBusinessView.Resp openBusinessViewResp = (WXOpenBusinessView.Resp) resp;
      String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s", openBusinessViewResp.openId, openBusinessViewResp.extMsg, openBusinessViewResp.errStr, openBusinessViewResp.businessType);
      Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
      WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
      String text = String.format("businessType=%d\nresultInfo=%s\nret=%d", response.businessType, response.resultInfo, response.errCode);
      Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    // The code is posted without checking errCode, so event 1006 subscribers get whatever the code
    // field holds.
    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
      SendAuth.Resp authResp = (SendAuth.Resp) resp;
      String wxCode = authResp.code;
      //将微信返回的授权code通过事件发出
      RxBus.getInstance().post(BusEvent.create(1006, wxCode));
    }

    // Runs for every response, including types that none of the checks above matched.
    finish();
  }
}
