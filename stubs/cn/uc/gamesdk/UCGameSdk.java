package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel's game SDK, a billing service that is not rebuilt here. It reports each
 * call under the log tag "UCGameSdk" and answers with the SDK's events: 1 (init done), 2 (init
 * failed), 7 (paid), 8 (not paid), 15 (exit). Pay answers unpaid unless a test has called
 * {@link #setAnswersPaid(boolean)}.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialised;
    private boolean answersPaid;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    /** Only tests call this: makes the next payments succeed. */
    public void setAnswersPaid(boolean answersPaid) {
        this.answersPaid = answersPaid;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        Object gameParams = params == null ? null : params.get("gameParams");
        Log.i(TAG, "initSdk " + gameParams);
        initialised = gameParams instanceof ParamInfo;
        send(initialised ? 1 : 2, null);
    }

    /**
     * No payment page is opened here: the activity is only checked for null, and whether the order
     * counts as paid comes from setAnswersPaid alone, unlike the real SDK, where the player pays
     * on the SDK's own screen.
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        requireInit();
        if (isEmpty(params.get("cp_order_id")) || isEmpty(params.get("order_amount"))) {
            throw new IllegalArgumentException("cp_order_id and order_amount are required");
        }
        Log.i(TAG, "pay " + params);
        if (answersPaid) {
            Bundle data = new Bundle();
            data.putString("response", "cp_order_id=" + params.get("cp_order_id")
                    + "&order_amount=" + params.get("order_amount") + "&attach_info=" + params.get("attach_info"));
            send(7, data);
        } else {
            send(8, "not paid: " + params.get("cp_order_id"));
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        requireInit();
        Log.i(TAG, "exit");
        send(15, null);
    }

    private void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void requireInit() throws AliNotInitException {
        if (!initialised) {
            throw new AliNotInitException("initSdk has not succeeded");
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    /** Calls every {@link Subscribe} method of every registered receiver for this event. */
    private void send(int event, Object data) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterCount() == 1) {
                        method.invoke(receiver, data);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
