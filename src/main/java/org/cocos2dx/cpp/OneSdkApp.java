/*
 * Connects the game to the OneSDK platform. initOneSdk must run first: it registers the activity
 * as listener and initializes the SDK, and later login, payment, user-info and float-button calls
 * go through callFunction by name. Most of those calls first check isSupportFunction. Payment and
 * user-info calls share state held in the DataUtils singleton, which callEnterUserInfo(String,
 * String, String) and callFunPay fill and the other submissions read. When the SDK has no
 * openLogin, login is reported straight to native code.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.baidu.mgame.onesdk.OneSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSdkApp{

    public static void initOneSdk(AppActivity appActivity){
        // Runs before the SDK is set up, so the hidden-API warning flag is already set when the
        // SDK starts.
        OneSdkApp.closeAndoidPDialog();
        OneSDK.getInstance().setListener(appActivity);
        HashMap<String,Object> debugInfo = new HashMap<String,Object>();
        debugInfo.put("appKey", "YOUR_APP_KEY");
        debugInfo.put("appSecret", "YOUR_APP_SECRET");
        debugInfo.put("privateSecret", "YOUR_PRIVATE_SECRET");
        OneSDK.getInstance().init(appActivity, debugInfo);
        // When openLogin is supported, this branch does nothing and the float button is left to
        // callFloatButton, which needs both functions; only SDKs without openLogin get the button
        // at init.
        if (OneSDK.getInstance().isSupportFunction("openLogin")) {
        } else if (OneSDK.getInstance().isSupportFunction("createFloatButton")) {
            OneSDK.getInstance().callFunction("createFloatButton");
        }
    }
    public static void callFunLogin(){
        if (OneSDK.getInstance().isSupportFunction("openLogin")) {
            // 百度登陆
            OneSDK.getInstance().callFunction("openLogin");
            Log.v("callFunLogin: ","support openLogin");
        }else{
            // With no SDK login available, the native success callback is fired at once so the
            // game can go on.
            OneSdkApp.loginSuccess();
            Log.v("callFunLogin: ","not support openLogin");
        }
    }

    public static void callFunPay(String orderNo, String money, String productId, String productName, String productDesc, String extendInfo){
        Log.v("extendInfo: ",extendInfo);
        final HashMap<String,Object> productInfo = new HashMap<String,Object>();
        DataUtils.getInstance().initProduct(orderNo,money, productId,productName,productDesc,extendInfo);
        productInfo.putAll(DataUtils.getInstance().getProductInfo());
        // putAll runs after the product info, so on a shared key the user value overwrites the
        // product value.
        productInfo.putAll(DataUtils.getInstance().getUserInfo());
        //talkingData 开始付费
        TDSDK.onChargeRequest(orderNo, productId, "CNY", AppActivity.CHANNEL, 1, Double.valueOf(money) / 100.0);
        OneSDK.getInstance().callFunction("pay", productInfo);
    }

    public static void callEnterUserInfo(String levelInfo, String inceptTime,String type){
        DataUtils.getInstance().initUser(levelInfo,inceptTime,type);
        OneSdkApp.callEnterUserInfo();
    }

    public static void callExitUserInfo(){
        HashMap<String,Object> param = DataUtils.getInstance().getUserInfo();
        if(param!=null){
            // Changes type on the shared user map in place, then sends that same map through the
            // private submit.
            DataUtils.getInstance().getUserInfo().put("type","exitServer");
            OneSdkApp.callEnterUserInfo();

        }
    }
    private static void callEnterUserInfo(){
        if(OneSDK.getInstance().isSupportFunction("extendInfoSubmit")){
            Log.v("extendInfoSubmit","submit");
            OneSDK.getInstance().callFunction("extendInfoSubmit", DataUtils.getInstance().getUserInfo());
        }else{
            Log.v("extendInfoSubmit","not support !");
        }
    }

    public static void callFloatButton(){
        if (OneSDK.getInstance().isSupportFunction("openLogin") && (OneSDK.getInstance().isSupportFunction("createFloatButton"))) {
            OneSDK.getInstance().callFunction("createFloatButton");
        }
    }
    public static native void loginSuccess();

    /**
     * Extracts the product id from the "extendInfo" field of the given JSON: the part after the last '_'.
     * @return the product id, or null if the JSON cannot be parsed
     */
    public static String productInfoToJson(String json){
        // Returned as null when the JSON can't be parsed or has no "extendInfo" key, because
        // JSONObject.get throws JSONException.
        String productId = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String extendInfo = (String) jsonObject.get("extendInfo");
            int last_index = extendInfo.lastIndexOf("_");
            // For "a_b_42" this gives "42"; with no '_', lastIndexOf returns -1 and the whole
            // string is returned.
            productId = extendInfo.substring(last_index+1,extendInfo.length());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return productId;
    }




    /**
     * Each reflective step is in its own try block, so a failure in one is only printed and
     * doesn't stop the other. The second block gets the current ActivityThread and sets its
     * mHiddenApiWarningShown field to true.
     */
    private static void closeAndoidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getChannel(){
        return OneSDK.getInstance().callStringFunction("getSubSdkChannel");
    }

}
