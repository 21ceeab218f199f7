package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the game analytics service's player account. */
public class TDGAAccount {
    public enum AccountType {
        REGISTERED, TYPE1
    }

    private final String account;

    private TDGAAccount(String account) {
        this.account = account;
    }

    public static TDGAAccount setAccount(String account) {
        Log.i(TalkingDataGA.TAG, "setAccount " + account);
        return new TDGAAccount(account);
    }

    /**
     * Name, type and level are only logged, not kept on the account.
     */
    public void setAccountName(String name) {
        Log.i(TalkingDataGA.TAG, account + " setAccountName " + name);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, account + " setAccountType " + type);
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, account + " setLevel " + level);
    }
}
