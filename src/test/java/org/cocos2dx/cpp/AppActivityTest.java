/*
 * Robolectric tests of a first AppActivity launch and of OneSdkApp.productInfoToJson, plus the log
 * reader that the other test classes share.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.PermissionNameList;
import com.baidu.mgame.onesdk.net.Constants;
import com.tencent.stat.StatConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The program's start; surefire gives each test class a fresh process, so this is the first launch. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Returns the messages logged under one tag, in order; the SDK classes and services log their
     * calls, so tests read what happened from here.
     */
    public static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(activity, AppActivity.s_self);
        // The host setting has reached Constants by the time setup() returns.
        assertEquals(Config.hostUrl, Constants.SERVER_HOST);
        assertEquals(Config.mtaAppKey, StatConfig.getAppKey(activity));
        assertTrue(messages("StatService").contains("setInstallChannel uc_single"));
        assertEquals("uc_single", AppActivity.CHANNEL);
        assertTrue(messages("StatService").contains("setStatSendStrategy INSTANT"));
        assertTrue(messages("TalkingDataGA").contains("init appId=YOUR_TALKINGDATA_APP_ID channel=uc_single"));
        // the channel SDK waits for the permissions
        assertEquals(PermissionNameList.getMustList(),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Permissions are not granted in this test, so initSdk has not run.
        assertFalse(messages("UCGameSdk").stream().anyMatch(m -> m.startsWith("initSdk")));
    }

    @Test
    public void productInfoToJsonTakesThePartOfExtendInfoAfterTheLastUnderscore() {
        // Takes the text after the last underscore of extendInfo: a_b_42 gives 42, gift with no
        // underscore gives all of it, and text that is not JSON gives null.
        assertEquals("42", OneSdkApp.productInfoToJson("{\"extendInfo\":\"a_b_42\"}"));
        assertEquals("gift", OneSdkApp.productInfoToJson("{\"extendInfo\":\"gift\"}"));
        assertNull(OneSdkApp.productInfoToJson("not json"));
    }
}
