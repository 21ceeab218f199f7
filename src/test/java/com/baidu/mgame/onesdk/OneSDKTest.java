/*
 * Robolectric end-to-end tests of the SDK layer. Each test launches AppActivity and acts through
 * OneSdkApp or the activity. It then checks the callbacks AppActivity logs, the messages of
 * UCGameSdk, StatService and TalkingDataGA, and the saved history. A local OrderServer answers
 * order syncs for the whole class, and callbacks from worker threads are awaited by polling the
 * log.
 */
package com.baidu.mgame.onesdk;

import static org.cocos2dx.cpp.AppActivityTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;

import com.baidu.mgame.onesdk.server.OrderServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.OneSdkApp;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OneSDKTest {
    /**
     * The must list as an array, so it can be granted in one call when a test wants permissions
     * ready at launch.
     */
    private static final String[] PERMISSIONS = PermissionNameList.getMustList().toArray(new String[0]);
    private static OrderServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new OrderServer();
        // Points the host setting at the local server before any activity starts, so the order
        // sync reaches it.
        Config.hostUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * UCGameSdk's paid answer is shared state, so it is reset after each test.
     */
    @After
    public void unpaid() {
        UCGameSdk.defaultSdk().setAnswersPaid(false);
    }

    /**
     * Without granted permissions, the launch stops at the permission request and the channel SDK
     * is not initialised.
     */
    private static ActivityController<AppActivity> launch(boolean permissionsGranted) {
        if (permissionsGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The messages of the callbacks with this code that reached AppActivity so far. */
    private static List<String> callBacks(int code) {
        // Runs whatever is queued on the main looper first, so results posted from worker threads,
        // such as the order sync, reach the log.
        shadowOf(Looper.getMainLooper()).idle();
        String prefix = "onCallBack code=" + code + ", msg=";
        List<String> found = new ArrayList<>();
        for (String message : messages("AppActivity")) {
            if (message.startsWith(prefix)) {
                found.add(message.substring(prefix.length()));
            }
        }
        return found;
    }

    private static String awaitCallBack(int code) throws InterruptedException {
        // Polls at most 500 times at 20 ms, about 10 seconds, before failing.
        for (int i = 0; i < 500 && callBacks(code).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse("no callback " + code, callBacks(code).isEmpty());
        // Returns the first message with that code, in log order.
        return callBacks(code).get(0);
    }

    private static String history(Activity activity, String type) {
        return activity.getSharedPreferences("onesdk_history", Context.MODE_PRIVATE).getString(type, "");
    }

    @Test
    public void initRunsOnceThePermissionsAreGranted() throws Exception {
        AppActivity activity = launch(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, the value of PERMISSION_GRANTED, but PermissionUtils ignores
        // the array and relies on the grant made just above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[PERMISSIONS.length]);

        awaitCallBack(1);
        assertTrue(messages("UCGameSdk").contains("initSdk gameId=0, orientation=LANDSCAPE"));
        // No order, money or ext goes into the login record, so it reads null&null&null& followed
        // by the time.
        assertTrue(history(activity, "login").startsWith("null&null&null&"));
    }

    @Test
    public void deniedPermissionsOpenTheSettingsAndInitRunsOnReturn() throws Exception {
        AppActivity activity = launch(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The shadow application still holds no grant, so the must list stays denied and the
        // settings page opens instead of init.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertTrue(callBacks(1).isEmpty());

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The result code does not matter; the return only triggers a fresh check, which now
        // passes.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        awaitCallBack(1);
    }

    @Test
    public void unpaidPayGivesCallBack42() throws Exception {
        launch(true);
        awaitCallBack(1);
        OneSdkApp.callEnterUserInfo("12", "1700000000", "enterServer");
        OneSdkApp.callFunPay("order1", "600", "gem", "Gem", "60 gems", "{\"pid\":\"gift_42\"}");

        awaitCallBack(42);
        String pay = messages("UCGameSdk").stream().filter(m -> m.startsWith("pay ")).findFirst().get();
        assertTrue(pay.contains("cp_order_id=order1"));
        // 6.00 is the 600 passed as money divided by 100, as fromFenToYuan gives it.
        assertTrue(pay.contains("order_amount=6.00"));
        assertTrue(pay.contains("attach_info=000000-600-"));
        assertTrue(pay.contains("notify_url=" + server.url() + "proxy/payProxy/uc_single"));
    }

    @Test
    public void paidPayGivesCallBack31AndIsRecorded() throws Exception {
        AppActivity activity = launch(true).get();
        awaitCallBack(1);
        UCGameSdk.defaultSdk().setAnswersPaid(true);
        OneSdkApp.callEnterUserInfo("12", "1700000000", "enterServer");
        OneSdkApp.callFunPay("order2", "600", "gem", "Gem", "60 gems", "gift_42");

        JSONObject paid = new JSONObject(awaitCallBack(31));
        assertEquals("order2", paid.getString("gameTradeNo"));
        assertTrue(paid.getString("oneSDKTradeNo").startsWith("000000-600-"));
        assertEquals("gift_42", paid.getString("extendInfo"));
        List<String> stat = messages("StatService");
        assertTrue(stat.contains("trackPayEvent Alipay " + paid.getString("oneSDKTradeNo") + " 600.0 CNY"));
        assertTrue(stat.stream().anyMatch(m -> m.startsWith("trackCustomKVEvent PaySuccess")));
        // 42 is the text after the last underscore of the extend info gift_42.
        assertTrue(stat.stream().anyMatch(m -> m.startsWith("trackCustomKVEvent ChargeInfo {goods_id=42}")));
        assertTrue(messages("TalkingDataGA").contains("onChargeSuccess orderId=order2"));
        // The pay record keeps order and money, but no ext was given, hence null.
        assertTrue(history(activity, "pay").startsWith("order2&600&null&"));
    }

    @Test
    public void payMistakesGiveTheirCallBacks() throws Exception {
        launch(true);
        awaitCallBack(1);
        OneSdkApp.callEnterUserInfo("12", "1700000000", "enterServer");

        OneSdkApp.callFunPay("order3", "600", "gem", null, "60 gems", "gift_42");
        // Not awaited, because callback -1 must already be queued on the main looper with no
        // network call.
        assertEquals(1, callBacks(-1).size());

        OneSdkApp.callFunPay("", "600", "gem", "Gem", "60 gems", "gift_42");
        awaitCallBack(33);

        server.stop();
        try {
            OneSdkApp.callFunPay("order4", "600", "gem", "Gem", "60 gems", "gift_42");
            // With the server stopped there is no response code, and the message starts with -1,
            // the code syncOrderNoNetWork keeps in that case.
            assertTrue(awaitCallBack(34).startsWith("-1&"));
        } finally {
            // Gives the tests that follow a new server and a new host URL.
            startServer();
        }
    }

    @Test
    public void loginEventGivesLoginCallBack() throws Exception {
        launch(true);
        Field field = OneSDK.class.getDeclaredField("eventReceiver");
        field.setAccessible(true);
        Object receiver = field.get(OneSDK.getInstance());
        Method onLoginOK = receiver.getClass().getDeclaredMethod("onLoginOK");
        onLoginOK.setAccessible(true);
        // Calls the private login handler of OneSDK's event receiver directly, simulating a login
        // event.
        onLoginOK.invoke(receiver);
        assertEquals(1, callBacks(21).size());
        assertTrue(callBacks(2).isEmpty());
    }

    @Test
    public void backKeyExitsAndDestroyUnregisters() throws Exception {
        ActivityController<AppActivity> controller = launch(true);
        awaitCallBack(1);
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitCallBack(91);
        // Callback 91 made AppActivity call finish.
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // After destroy, a second exit brings no new 91, so the count stays at 1.
        UCGameSdk.defaultSdk().exit(controller.get(), null);
        assertEquals(1, callBacks(91).size());
    }

    @Test
    public void queriesAnswerForThisChannel() {
        assertEquals("uc_single", OneSdkApp.getChannel());
        assertEquals("8.1.0", OneSDK.getInstance().callStringFunction("getSdkVersion"));
        assertTrue(OneSDK.getInstance().isSupportFunction("pay"));
        // isSupportFunction matches any public method with this name, whatever its parameters.
        assertTrue(OneSDK.getInstance().isSupportFunction("supportNonQuotaPay"));
        assertFalse(OneSDK.getInstance().isSupportFunction("openLogin"));
        assertFalse(OneSDK.getInstance().isSupportFunction("extendInfoSubmit"));
    }
}
