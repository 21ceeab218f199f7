/*
 * Robolectric tests of the static entry points the engine calls on OneSdkApp, MTASDK and TDSDK.
 * Each runs after a fresh AppActivity launch and is checked through stored state and logs.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** What the engine's native code calls; a shadow stands in for the engine's native loginSuccess. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.cpp", shadows = EngineCallsTest.ShadowOneSdkApp.class)
public class EngineCallsTest {

    /**
     * The shadow applies to OneSdkApp only because its package is listed in instrumentedPackages;
     * the static counter takes the place of the native call.
     */
    @Implements(OneSdkApp.class)
    public static class ShadowOneSdkApp {
        static int loginSuccessCalls;

        @Implementation
        protected static void loginSuccess() {
            loginSuccessCalls++;
        }
    }

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Reset after launch, because the static count outlives each test and only the test's own
        // calls should count.
        ShadowOneSdkApp.loginSuccessCalls = 0;
    }

    @Test
    public void loginWithoutChannelLoginTellsTheEngineAtOnce() {
        OneSdkApp.callFunLogin();
        // The call reaches the engine synchronously and exactly once.
        assertEquals(1, ShadowOneSdkApp.loginSuccessCalls);
    }

    @Test
    public void roleInfoIsKeptAndMarkedOnExit() {
        OneSdkApp.callExitUserInfo();
        // Exit before any enter leaves no role data and logs no unsupported submit.
        assertNull(DataUtils.getInstance().getUserInfo());
        assertFalse(messages("extendInfoSubmit").contains("not support !"));

        OneSdkApp.callEnterUserInfo("12", "1700000000", "enterServer");
        assertEquals("12", DataUtils.getInstance().getUserInfo().get("levelInfo"));
        assertEquals("enterServer", DataUtils.getInstance().getUserInfo().get("type"));
        // With role data stored, the submit is attempted and logged as not supported by this
        // channel.
        assertTrue(messages("extendInfoSubmit").contains("not support !"));

        OneSdkApp.callExitUserInfo();
        assertEquals("exitServer", DataUtils.getInstance().getUserInfo().get("type"));
        // Exit keeps the stored level and time and changes only the type.
        assertEquals("1700000000", DataUtils.getInstance().getUserInfo().get("inceptTime"));
    }

    @Test
    public void engineAnalyticsReachBothServices() throws Exception {
        MTASDK.onHomeSpritePower(7, 250);
        MTASDK.onLevelEnter(12);
        List<String> stat = messages("StatService");
        // The last four StatService lines, in which each custom event is followed by its own
        // commitEvents call.
        List<String> last = stat.subList(stat.size() - 4, stat.size());
        assertTrue(last.get(0).startsWith("trackCustomKVEvent HomeSpritePower {power_7=250}"));
        assertEquals("commitEvents -1", last.get(1));
        assertTrue(last.get(2).startsWith("trackCustomKVEvent LevelEnter {level_12=enter}"));
        assertEquals("commitEvents -1", last.get(3));

        // 6.0 is the money amount and 60 the virtual currency, as the expected log line below
        // shows.
        TDSDK.onChargeRequest("order1", "gem", "CNY", AppActivity.CHANNEL, 60, 6.0);
        TDSDK.onReward("gift", 5);
        TDSDK.onLogin("acc1", "player", 3);
        TDSDK.onRegister("acc2", "newcomer");
        List<String> td = messages("TalkingDataGA");
        assertTrue(td.contains("onChargeRequest orderId=order1 iapId=gem currencyAmount=6.0 currencyType=CNY"
                + " virtualCurrencyAmount=60.0 paymentType=uc_single"));
        assertTrue(td.contains("onReward virtualCurrencyAmount=5.0 reason=gift"));
        // A login sets account type TYPE1 and the level; a register sets REGISTERED.
        assertTrue(td.contains("acc1 setAccountType TYPE1"));
        assertTrue(td.contains("acc1 setLevel 3"));
        assertTrue(td.contains("acc2 setAccountType REGISTERED"));
    }
}
