/*
 * Connects the shared SDK base to the UCGameSdk channel. init checks runtime permissions first,
 * then registers an event receiver and starts the channel SDK, whose asynchronous events are
 * turned into numeric onCallBack codes. pay first syncs the order with the server through
 * syncOrderNoNetWork, then opens the channel payment with the returned order number as
 * attach_info. The success event later reads order fields stored on the singleton, so only one
 * payment is tracked at a time. onDestroy unregisters the receiver that was registered during
 * init.
 */
package com.baidu.mgame.onesdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.net.Constants;
import com.baidu.mgame.onesdk.permissions.PermissionUtils;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化前需要动态申请的权限为:
 *      "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE",
 *      "android.permission.READ_PHONE_STATE","android.permission.INTERNET",
*/
public class OneSDK extends OneSDKAbstract {
    /**
     * Created lazily by getInstance; the synchronized getter makes sure there is a single instance
     * even if it is called from several threads.
     */
    private static OneSDK mInstance;

    private OneSDK() {
    }

    public synchronized static OneSDK getInstance() {
        if (mInstance == null) {
            mInstance = new OneSDK();
        }
        return mInstance;
    }


    /**
     * If every permission in the must and normal lists is granted, the SDK starts right away.
     * Otherwise the permissions are requested, and onRequestPermissionsResult calls
     * permissionAfterInit once they are granted. PermissionUtils.getInstance is called with the
     * current activity before the static check and request calls.
     */
    @Override
    public void init() {
        PermissionUtils.getInstance(activity);
        if (PermissionUtils.checkPermission(PermissionNameList.getMustList(),
                PermissionNameList.getNormalList())) {
            permissionAfterInit();
        } else {
            PermissionUtils.requestPermission();
        }
    }

    public void permissionAfterInit() {
        // 注册SDKEventReceiver以接收event消息, 这段代码需要添加在初始化之前
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

        ParamInfo gpi = new ParamInfo();
        // Config.gameId must be a decimal integer string, or parseInt throws
        // NumberFormatException; for example, "000000" becomes 0.
        gpi.setGameId(Integer.parseInt(Config.gameId));
        // Any orientation value other than "0", including a typo, gives portrait.
        if(Config.orientation.equals("0")){
        	gpi.setOrientation(UCOrientation.LANDSCAPE);
        }else{
        	gpi.setOrientation(UCOrientation.PORTRAIT);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);
        try {
            // 此方法功能:初始化SDK
            UCGameSdk.defaultSdk().initSdk(activity,
                    sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The outcome arrives through the exit handlers of eventReceiver. Exceptions are only printed,
     * so a call made before init or without an activity produces no callback.
     */
    public void exitSDK() {
        try {
            // 此方法功能:调用该接口实现退出功能
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Amount in fen from the latest pay call. It is set before the order sync and read by
     * onPaySucc, and a later pay call overwrites it.
     */
    private String money;

    /**
     * Set only when the server order sync succeeds, then passed to notifyPaymentSuccess on the pay
     * success event.
     */
    private String cporder;
    private String extend;
    private String oneorder;

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)  // 注册一个event为初始化成功的响应
        private void onInitSucc() {
            onCallBack(1, "初始化成功");
            // Records the init under "login", with "null" strings for the fields that do not
            // apply.
            saveHistory("login", "null", "null", "null");
        }

        @Subscribe(event = 2)  // 注册一个event为初始化失败的响应
        private void onInitFail() {
            onCallBack(2, "初始化失败");
        }

        @Subscribe(event = 4)  // 注册一个event为登录成功的响应
        private void onLoginOK() {
            onCallBack(21, "登录成功");
        }


        @Subscribe(event = 5)  // 注册一个event为登录失败的响应
        private void onLoginFail() {
            onCallBack(22, "登录失败");
        }

        @Subscribe(event = 7)  // 注册一个event为支付成功的响应
        private void onPaySucc(Bundle bundle) {
            Log.i("pay_succ", "此处为支付成功回调:( callback data = " + bundle.getString("response"));
            bundle.putString("result", "00");  // 【需要】开发者给出结果
            // Uses the order fields stored by the last successful order sync rather than data from
            // the bundle; the channel order id is passed as an empty string.
            notifyPaymentSuccess(cporder,extend,oneorder,"",money);
        }

        @Subscribe(event = 8)  // 注册一个event为取消支付的响应
        private void onPayUserExit() {
            onCallBack(42, "取消支付");
        }

        @Subscribe(event = 8)  // 注册一个event为支付失败的响应
        private void onPayFailed(String msg) {
            // Logs only; this handler sends no onCallBack code.
            Log.i("onesdk", "支付失败: msg = " + msg);
        }

        @Subscribe(event = 15)  // 注册一个event为退出成功的响应
        private void onExitSucc() {
            onCallBack(91, "退出接口调用");
        }

        @Subscribe(event = 16)  // 注册一个event为取消退出的响应
        private void onExitCancle() {
            // A cancelled exit reports 108 and a finished exit reports 91, both with the same
            // message, so callers must tell them apart by code.
            onCallBack(108, "退出接口调用");
        }
    };


    /**
     * 此方法为调起SDK支付的方法<br/>
     * 参数数据结构<br/>
     * ------------------------------------------------------------------------<br/>
     * 参数名 &nbsp;&nbsp;&nbsp;&nbsp;  类型 &nbsp;&nbsp;&nbsp;&nbsp; 例子 &nbsp;&nbsp;&nbsp;&nbsp;是否必须 &nbsp;&nbsp;&nbsp;&nbsp;描述<br/>
     * money  &nbsp;&nbsp;&nbsp;&nbsp;String &nbsp;&nbsp;&nbsp;&nbsp;100 &nbsp;&nbsp;&nbsp;&nbsp;是&nbsp;&nbsp;&nbsp;&nbsp;金额/分 <br/>
     * orderNo &nbsp;&nbsp;&nbsp;&nbsp;String &nbsp;&nbsp;&nbsp&nbsp;123456789&nbsp;&nbsp;&nbsp;&nbsp;是&nbsp;&nbsp;&nbsp;&nbsp;订单号 <br/>
     * productId &nbsp;&nbsp;&nbsp;&nbsp;String &nbsp;&nbsp;&nbsp&nbsp;abc &nbsp;&nbsp;&nbsp;&nbsp;是&nbsp;&nbsp;&nbsp;&nbsp;道具id<br/>
     * productName &nbsp;&nbsp;&nbsp;&nbsp;String&nbsp;&nbsp;&nbsp;&nbsp;魔法神鞭&nbsp;&nbsp;&nbsp;&nbsp;是&nbsp;&nbsp;&nbsp;&nbsp;道具名 <br/>
     * extendInfo &nbsp;&nbsp;&nbsp;&nbsp;String&nbsp;&nbsp;&nbsp;&nbsp;123456&nbsp;&nbsp;&nbsp;&nbsp;否&nbsp;&nbsp;&nbsp;&nbsp;扩展字段 <br/>
     *
     * @param param 必须包含如上参数
     */
    public void pay(Map<String, Object> param) {
        //收集数据 支付触发
        PointUtils.dataStatistics(this, "PayTrigger", "");
        // Only productName and money are checked. productId and extendInfo go through
        // String.valueOf, which turns a missing value into "null".
        if (param.get("productName") == null) {
            onCallBack(-1, "参数不合法，请检查productName是否设置！");
            return;
        }
        if (param.get("money") == null) {
            onCallBack(-1, "参数不合法，请检查money是否设置！");
            return;
        }
        // Concatenating with "" accepts a String or a number; for example, Integer 600 becomes
        // "600". The result must still parse as an int below and as a double in
        // notifyPaymentSuccess.
        money = param.get("money") + "";
        // Integer division drops fractions of a yuan: 650 fen gives "6".
        String ucPrice = String.valueOf(Integer.parseInt(money) / 100);
        LogUtils.d("ucprice", ucPrice);
        final String productName = String.valueOf(param.get("productName"));
        final String productId = String.valueOf(param.get("productId"));
        final String extendInfo = String.valueOf(param.get("extendInfo"));
        final HashMap<String, String> map = new HashMap<>();
        final String cpOrderNo = (String) param.get("orderNo");
        map.put("orderNo", cpOrderNo);
        map.put("gameKey", Config.gameId);
        // The user id and token are sent empty, and serverId defaults to a single space unless the
        // caller supplies one.
        map.put("userId", "");
        map.put("payfee", money);
        map.put("userToken", "");
        map.put("serverId", " ");
        if (param.containsKey("serverId")) {
            // The cast throws ClassCastException if serverId is not a String.
            map.put("serverId", (String) param.get("serverId"));
        }
        map.put("ext", extendInfo);
        map.put("productcode", productId);
        // The channel payment opens only after the server accepts the order; on error the game
        // receives code 34 with "code&msg".
        syncOrderNoNetWork(map, new OneSdkHttpListener() {
            @Override
            public void onResponse(int code, String msg) {
                SDKParams p = new SDKParams();
                p.put("app_name", "多酷游戏");
                p.put("product_name", productName);
                // The channel SDK gets the amount converted by UtilTool.fromFenToYuan, while the
                // server received payfee in fen.
                p.put("order_amount", UtilTool.fromFenToYuan(money));
                // Built from Constants.SERVER_HOST plus the channel, e.g. host +
                // "proxy/payProxy/uc_single" with the Config values shown.
                p.put("notify_url", Constants.SERVER_HOST.concat("proxy/payProxy/" + Config.sdkChannel));
                // msg from the order sync is sent as attach_info and kept as oneorder, which the
                // success JSON reports as oneSDKTradeNo.
                p.put("attach_info", msg);
                p.put("cp_order_id", cpOrderNo);
                // Stored only after the sync succeeds, so onPaySucc can report them; a second pay
                // call before the first finishes replaces these values.
                OneSDK.this.cporder = cpOrderNo;
                OneSDK.this.oneorder = msg;
                OneSDK.this.extend = extendInfo;
                try {
                    // 【需要】调用UCGameSdk.pay方法进行支付
                    UCGameSdk.defaultSdk().pay(activity, p);
                } catch (IllegalArgumentException e) {
                    LogUtils.d("uctag", "传入参数错误异常处理");
                    //回调提示
                    onCallBack(33, "支付失败参数问题");
                    //收集数据 支付渠道调起失败
                    PointUtils.dataStatistics(OneSDK.this, "PayChannelFail", "", code, msg);
                } catch (AliNotInitException e) {
                    LogUtils.d("uctag", "未初始化或正在初始化时，异常处理");
                    //回调提示
                    onCallBack(33, "支付失败没初始化");
                    //收集数据 支付渠道调起失败
                    PointUtils.dataStatistics(OneSDK.this, "PayChannelFail", "", code, msg);
                } catch (AliLackActivityException e) {
                    LogUtils.d("uctag", "activity为空，异常处理");
                    //回调提示
                    onCallBack(33, "支付失败activity为空");
                    //收集数据 支付渠道调起失败
                    PointUtils.dataStatistics(OneSDK.this, "PayChannelFail", "", code, msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                onCallBack(34, code + "&" + msg);
            }
        });
    }


    // 交易参数回调
    private void notifyPaymentSuccess(String cporder, String extend, String oneorder, String orderid, String payfee) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameTradeNo", cporder);
            jsonObject.put("channelTradeNo", orderid);
            jsonObject.put("oneSDKTradeNo", oneorder);
            jsonObject.put("extendInfo", extend);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // payfee is the stored money string in fen and must be numeric for parseDouble.
        StatService.trackPayEvent(activity, "Alipay", oneorder, Double.parseDouble(payfee),
                StatConfig.CurrencyType.CNY);
        Properties properties = new Properties();
        // Custom "shopping" event carrying the device id and the amount; userId is sent empty.
        properties.setProperty("device_id", UtilTool.getMid(activity));
        properties.setProperty("money", payfee);
        properties.setProperty("userId", "");
        StatService.trackCustomKVEvent(activity, "shopping", properties);
        // Code 31 carries the JSON with the game, channel and server order numbers and the extend
        // info.
        onCallBack(31, jsonObject.toString());
        //收集数据 支付成功
        PointUtils.dataStatistics(this, "PaySuccess", "");
        // Records the payment under "pay" with the game order number and the amount in fen.
        saveHistory("pay", cporder, payfee, "null");
    }

    @Override
    public void onPause() {

    }

    /**
     * Pairs with the registration in permissionAfterInit, which runs only once the permissions are
     * granted.
     */
    @Override
    public void onDestroy() {
        // 注销SDKEventReceiver, 防止维持引用造成的内存泄露
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    public String getCustomParam() {
        return Config.customParam;
    }

    @Override
    public String getSdkVersion() {
        return Config.sdkVersion;
    }

    /**
     * Always false for this channel.
     */
    public boolean supportNonQuotaPay() {
        return false;
    }

    @Override
    public String getSdkChannel() {
        return Config.sdkChannel;
    }

    @Override
    public String getSubSdkChannel() {
        return Config.channelName;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the permissions are granted, notifySuccess resumes init through
        // permissionAfterInit; no callback for denial is given here.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.OnRequestResultNotifyListener() {
            @Override
            public void notifySuccess() {
                permissionAfterInit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onesdk", "in onActivityResult:  requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Forwards every result to PermissionUtils; nothing else is handled here.
        PermissionUtils.onActivityResult(requestCode, resultCode, data);
    }
}
