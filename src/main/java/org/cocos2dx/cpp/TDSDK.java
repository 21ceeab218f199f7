/*
 * Static wrappers over the TalkingData game analytics API for accounts, items, missions, virtual
 * currency and custom events. getInstance creates the single instance on first use and initializes
 * analytics with APPID and AppActivity.CHANNEL. None of the static event methods call getInstance,
 * so it has to run before they do.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TDSDK {

    private static TDSDK s_self = null;
    private static final String APPID = "YOUR_TALKINGDATA_APP_ID";

    public static TDSDK getInstance(Context context) {
        // init runs only on the first call; the context passed on later calls is ignored.
        if(s_self==null) {
            s_self = new TDSDK();
            s_self.init(context);
        }
        return s_self;
    }

    private boolean init(Context context) {

        TalkingDataGA.init(context,APPID,AppActivity.CHANNEL);
        return true;
    }

    public static void onRegister(String account, String name) {
        TDGAAccount acc = TDGAAccount.setAccount(account);
        acc.setAccountName(name);
        // Registration marks the account REGISTERED; onLogin sets the same account to TYPE1 and
        // also sets its level.
        acc.setAccountType(TDGAAccount.AccountType.REGISTERED);
    }

    public static void onLogin(String account, String name, int level) {
        TDGAAccount acc = TDGAAccount.setAccount(account);
        acc.setAccountName(name);
        acc.setAccountType(TDGAAccount.AccountType.TYPE1);
        acc.setLevel(level);
    }

    public static void onPurchase(String name, int num, double price) {
        TDGAItem.onPurchase(name, num, price);
    }

    public static void OnGameStart(String name) {
        // Does the same as OnBegin.
        TDGAMission.onBegin(name);
    }
    
    public static void SendGameDataEvent(String event,String name,String data) {

        Map<String,Object> eventDatas = new HashMap<>();
        // The event carries one entry, name mapped to data.
        eventDatas.put(name,data);
        TalkingDataGA.onEvent(event,eventDatas);
    }

    public static void onChargeRequest(String orderId,
            String iaptId,String currencyType,String paymentType,
            double virtualCurrencyAmount, double currencyAmount) {
        // The library takes currencyAmount before currencyType and paymentType last, so the
        // arguments are reordered here; callFunPay's 6.0 lands third.
        TDGAVirtualCurrency.onChargeRequest(orderId, iaptId, currencyAmount,
                currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public static void OnBegin(String name) {
        TDGAMission.onBegin(name);
    }

    public static void OnComplete(String name) {
        TDGAMission.onCompleted(name);
    }

    public static void onFailed(String name, String reason) {
        TDGAMission.onFailed(name, reason);
    }

    public static void onReward(String name, double data) {
        // The library expects the amount first, so name and data swap places.
        TDGAVirtualCurrency.onReward(data, name);
    }

    public static void onUse(String name, int data) {
        TDGAItem.onUse(name, data);
    }
}
