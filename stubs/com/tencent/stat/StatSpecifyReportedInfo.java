package com.tencent.stat;

/** Stand-in for the analytics SDK's report settings that go along with an event. */
public class StatSpecifyReportedInfo {
    private String appKey;
    private boolean sendImmediately;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }

    @Override
    public String toString() {
        return "appKey=" + appKey + ", sendImmediately=" + sendImmediately;
    }
}
