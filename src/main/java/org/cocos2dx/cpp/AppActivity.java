/*
 * Entry activity that connects the game to the SDK layer. onCreate records the activity and the
 * channel, starts both analytics services and then the SDK. Lifecycle and result events go to
 * OneSDK after the platform's own handling, and SDK results come back through onCallBack.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.callbacks.OneSdkListener;

import org.json.JSONObject;

/**
 * The game's launcher activity: starts the analytics services and the SDK layer, and takes the
 * SDK layer's callbacks.
 */
public class AppActivity extends Activity implements OneSdkListener {
    private static final String TAG = "AppActivity";

    /**
     * Static so code outside the activity can reach the running instance; it is set first in
     * onCreate, before the SDK starts.
     */
    public static AppActivity s_self;
    public static String CHANNEL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_self = this;
        CHANNEL = OneSdkApp.getChannel();
        MTASDK.getInstance(getApplication());
        TDSDK.getInstance(this);
        OneSdkApp.initOneSdk(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneSDK.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OneSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OneSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and left to the SDK's exit flow; the activity finishes only
            // when callback 91 arrives.
            OneSDK.getInstance().exitSDK();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCallBack(int code, String msg) {
        Log.d(TAG, "onCallBack code=" + code + ", msg=" + msg);
        if (code == 31) {
            // 支付成功
            try {
                // msg is a JSON object here; a msg without gameTradeNo throws before either call,
                // so neither service records the charge.
                TDSDK.onChargeSuccess(new JSONObject(msg).getString("gameTradeNo"));
                MTASDK.onChargeInfo(OneSdkApp.productInfoToJson(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 91) {
            // 退出游戏
            finish();
        }
    }
}
