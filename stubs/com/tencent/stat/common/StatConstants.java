package com.tencent.stat.common;

/** Stand-in for the analytics SDK's constants class, which MTASDK only loads. */
public class StatConstants {
}
