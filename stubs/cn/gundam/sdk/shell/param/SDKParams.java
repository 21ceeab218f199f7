package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Stand-in for the channel game SDK's call parameters: named values, read back by the SDK. */
public class SDKParams extends HashMap<String, Object> {
}
