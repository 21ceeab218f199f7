/*
 * Base class for a channel's implementation of the SDK layer. init stores the activity and
 * parameters, then hands over to the subclass's own init. The game reaches optional channel
 * features by method name, which are found and invoked through reflection. Results travel back
 * through onCallBack to the single OneSdkListener. syncOrderNoNetWork posts an order form on a
 * worker thread and answers on the main thread. saveHistory keeps the last record of each type in
 * shared preferences.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.callbacks.OneSdkListener;
import com.baidu.mgame.onesdk.net.Constants;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK的公共部分:渠道类实现抽象方法,游戏通过方法名调用渠道支持的功能
 */
public abstract class OneSDKAbstract {
    private static final String TAG = "onesdk";

    /**
     * Set by init(Activity, HashMap); saveHistory and PointUtils read it, so init has to run
     * before them.
     */
    protected Activity activity;
    protected HashMap<String, Object> initParams;
    private OneSdkListener listener;

    public void setListener(OneSdkListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity, HashMap<String, Object> params) {
        this.activity = activity;
        this.initParams = params;
        // Runs after both fields are set, so the subclass's init can already read activity and
        // initParams.
        init();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * @return 渠道类是否有该名称的public方法
     */
    public boolean isSupportFunction(String name) {
        // -1 lets any parameter count match. getMethods also lists inherited public methods, so
        // names declared here, such as init, count as supported too.
        return findFunction(name, -1) != null;
    }

    public void callFunction(String name) {
        call(name);
    }

    /**
     * Reaches a public one-argument method of that name; a method with another parameter type
     * fails in invoke, is logged and returns nothing.
     */
    public void callFunction(String name, HashMap<String, Object> param) {
        call(name, param);
    }

    public String callStringFunction(String name) {
        // The found method must return a String or nothing, or this cast throws
        // ClassCastException; an unknown name gives null.
        return (String) call(name);
    }

    public void onCallBack(int code, String msg) {
        LogUtils.d(TAG, "onCallBack code=" + code + ", msg=" + msg);
        if (listener != null) {
            listener.onCallBack(code, msg);
        }
    }

    /**
     * 在本地记录登录、支付历史
     */
    public void saveHistory(String type, String orderNo, String money, String ext) {
        // Keeps one entry per type, overwritten on each call, as orderNo&money&ext&millis. Null
        // arguments are written as the text null, e.g. null&null&null&1234.
        activity.getSharedPreferences("onesdk_history", Context.MODE_PRIVATE).edit()
                .putString(type, orderNo + "&" + money + "&" + ext + "&" + System.currentTimeMillis())
                .apply();
    }

    /**
     * 向服务器同步订单,在主线程回调服务器给出的订单号,或被拒绝、无法连接时的错误
     */
    public void syncOrderNoNetWork(final HashMap<String, String> map, final OneSdkHttpListener httpListener) {
        // Created on the calling thread but bound to the main looper, so both listener methods
        // always run on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = -1;
            String msg;
            boolean ok = false;
            try {
                // The path is appended with no separator, so SERVER_HOST has to end with a slash.
                HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_HOST + "order/sync").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Builds a URL-encoded form body: {a=x y, b=1} gives a=x+y&b=1, in HashMap
                    // order, and a null value is sent as null.
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                // Only 200 counts as success; any other code reads the error body, which may be
                // absent and then gives an empty message.
                ok = code == HttpURLConnection.HTTP_OK;
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    msg = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                if (ok) {
                    // A 200 body without an orderNo string throws JSONException, which turns the
                    // call into onError(200, ...).
                    msg = new JSONObject(msg).getString("orderNo");
                }
            } catch (IOException | JSONException e) {
                // code stays -1 when the failure comes before any response, e.g. when the server
                // cannot be reached.
                ok = false;
                msg = e.toString();
            }
            final int resultCode = code;
            final String resultMsg = msg;
            final boolean success = ok;
            mainHandler.post(() -> {
                if (success) {
                    httpListener.onResponse(resultCode, resultMsg);
                } else {
                    httpListener.onError(resultCode, resultMsg);
                }
            });
        }).start();
    }

    /**
     * Arguments select a method only by their count: callFunction(name) finds a no-argument
     * method, and callFunction(name, param) a one-argument one.
     */
    private Object call(String name, Object... args) {
        Method method = findFunction(name, args.length);
        if (method == null) {
            LogUtils.d(TAG, "not support function: " + name);
            return null;
        }
        try {
            // Any exception from invoke, including one thrown inside the channel method, is
            // printed and becomes null.
            return method.invoke(this, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param paramCount 参数个数,-1为不限
     */
    private Method findFunction(String name, int paramCount) {
        for (Method method : getClass().getMethods()) {
            // The first match in getMethods order wins, and that order is unspecified, so among
            // overloads with the same count any one may be chosen.
            if (method.getName().equals(name) && (paramCount < 0 || method.getParameterCount() == paramCount)) {
                return method;
            }
        }
        return null;
    }

    public abstract void init();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract String getSdkVersion();

    public abstract String getSdkChannel();

    public abstract String getSubSdkChannel();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
