package com.tencent.stat;

/** Stand-in for the analytics SDK's report strategies. */
public enum StatReportStrategy {
    INSTANT
}
