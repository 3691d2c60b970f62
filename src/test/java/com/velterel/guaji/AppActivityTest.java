/*
 * Robolectric tests that launch AppActivity, drive the static JNI entry points as the script side
 * would, and check three outputs: the latest toast, the "GPApi" log lines, and the login token.
 * Each test installs a fresh GPApi whose public codes pick its answers. GPApi logs every call and
 * calls the observer before returning, so a result can be asserted right after the call that
 * caused it. Order matters: set a code on api before the call that should see it.
 */
package com.velterel.guaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.velterel.guaji.guopan.R;
import com.velterel.guaji.util.JNI;
import com.velterel.guaji.util.SDK;
import com.veltevio.sdk.access.GPApi;
import com.veltevio.sdk.access.GPApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The instance the activity gets from GPApiFactory; setting initCode, loginCode, exitCode,
     * payCode or uploadCode here changes the next answer.
     */
    private GPApi api;
    /**
     * Kept so the lifecycle test can drive more steps after launch.
     */
    private ActivityController<AppActivity> controller;

    /** SDK and the SDK stand-in keep static state: each test starts signed out, with the default answers. */
    @Before
    public void signOut() {
        api = new GPApi();
        // The factory's field is private with no setter, so reflection swaps it; otherwise codes
        // and the account counter would carry over from the previous test.
        ReflectionHelpers.setStaticField(GPApiFactory.class, "api", api);
        ReflectionHelpers.setStaticField(SDK.class, "isLoginSuc", false);
        SDK._loginToken = "";
    }

    private AppActivity launch() {
        // setup() runs create, start and resume, and the tests expect sign-in to happen during
        // this.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    /** What reached the SDK, a call a line. */
    private static List<String> sdkCalls() {
        // Each GPApi method writes exactly one line under this tag, so the list size counts SDK
        // calls, which is how later tests prove a call did not reach it.
        return ShadowLog.getLogsForTag("GPApi").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void assertToast(String text) {
        // Only the most recent toast is compared; an earlier one needs ShadowToast.showedToast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startKeepsTheScreenOnAndSignsIn() {
        AppActivity activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The login toast is only somewhere in the history while the init toast is the latest, so
        // the test expects the init callback to toast after the sign-in it led to.
        assertTrue(ShadowToast.showedToast("登录回调:登录成功"));
        assertToast("初始化回调:初始化成功");
        assertFalse(JNI.getLoginToken().isEmpty());
        // The first successful sign-in yields uin 10000 + 1 = "10001", and the token must be
        // exactly that uin.
        assertEquals(api.getLoginUin(), JNI.getLoginToken());
        assertEquals("挂机", activity.getString(R.string.app_name));
    }

    @Test
    public void initFailureToastsItsCodeAndDoesNotSignIn() {
        api.initCode = 1;
        launch();
        assertToast("初始化回调:初始化网络错误");
        api.initCode = 2;
        // The toast changes to code 2's text, so the test expects login() to run initSdk again
        // while init has not succeeded.
        JNI.login();
        assertToast("初始化回调:初始化配置错误");
        api.initCode = 3;
        JNI.login();
        assertToast("初始化回调:游戏需要更新");

        // No log line starts with "login", so GPApi.login was never called while init failed.
        assertFalse(sdkCalls().stream().anyMatch(call -> call.startsWith("login")));
        assertEquals("", JNI.getLoginToken());
    }

    @Test
    public void loginInitsAgainUntilSignedInThenDoesNothing() {
        // A failed sign-in leaves the uin at its initial "" and the account counter unchanged.
        api.loginCode = 1;
        launch();
        assertTrue(ShadowToast.showedToast("登录回调:登录失败"));
        assertEquals("", JNI.getLoginToken());

        api.loginCode = 0;
        JNI.login();
        String token = JNI.getLoginToken();
        assertEquals(api.getLoginUin(), token);
        // Once signed in, a further login() must add no log line at all: neither initSdk nor
        // login.
        int calls = sdkCalls().size();
        JNI.login();
        assertEquals(calls, sdkCalls().size());
        assertEquals(token, JNI.getLoginToken());
    }

    @Test
    public void backKeyExitsOnlyWhenThePlayerLeaves() {
        launch();
        // Only exit code 1, the GPApi default, counts as leaving; codes 6 and 7 must only toast.
        api.exitCode = 6;
        JNI.onBackKeyClick();
        assertToast("退出回调:调用退出弹框失败");
        api.exitCode = 7;
        JNI.onBackKeyClick();
        assertToast("退出回调:调用关闭退出弹框");
        // No bridge line means no script was evaluated for the non-leave answers.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());

        api.exitCode = 1;
        JNI.onBackKeyClick();
        assertToast("退出回调:调用退出游戏，请执行退出逻辑");
        assertEquals("evalString PlatformManager.getInstance().exit()",
                ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);
    }

    @Test
    public void payCarriesTheItemAndTheReportedPlayer() {
        AppActivity activity = launch();
        // Reporting a player first is what gives the payment its player and server fields.
        JNI.createPlayerInfo("12", "p1", "Alice", "s1", "One", "3");
        JNI.pay("Gems", "60 gems", "6", "o1", "gem60");

        // The price string "6" arrives as the float 6.0; rate 10.0 is expected as given; "-> 4" is
        // GPApi's default payCode.
        assertTrue(sdkCalls().contains("buy order=o1 item=gem60 price=6.0 rate=10.0 player=p1 Alice server=s1 One -> 4"));
        assertEquals("Gems", SDK.payParam.mItemName);
        assertEquals("60 gems", SDK.payParam.mPaymentDes);
        assertSame(activity, SDK.payParam.mCurrentActivity);
        // Only the prefix of the reserved string is fixed; whatever follows "&&" is not checked.
        assertTrue(SDK.payParam.mReserved.startsWith("reserved string-&&"));
        assertToast("支付回调:用户取消");
    }

    @Test
    public void payToastsItsAnswerAndRefusesAPriceThatIsNoNumber() {
        launch();
        api.payCode = 0;
        JNI.pay("Gems", "60 gems", "6", "o1", "gem60");
        assertToast("支付回调:购买成功");
        api.payCode = 10;
        JNI.pay("Gems", "60 gems", "6", "o2", "gem60");
        // An unrecognised code toasts the result's toString after the generic text.
        assertToast("支付回调:未知错误 " + "GPPayResult{mErrCode=10}");

        int calls = sdkCalls().size();
        // An empty price makes float parsing throw out of pay() to the caller before buy is
        // logged, so the call count stays the same.
        assertThrows(NumberFormatException.class, () -> JNI.pay("Gems", "60 gems", "", "o3", "gem60"));
        assertEquals(calls, sdkCalls().size());
    }

    @Test
    public void playerReportsCarryThePlayerAndToastTheAnswer() {
        launch();
        JNI.createPlayerInfo("12", "p1", "Alice", "s1", "One", "3");
        // The JNI arguments run level, id, name, server id, server name, vip, so "12" lands in
        // level and "3" in vip.
        assertTrue(sdkCalls().contains("createPlayerInfo id=p1 name=Alice level=12 vip=3 server=s1 One -> 0"));
        assertToast("上报数据回调:成功");

        api.uploadCode = 1;
        JNI.uploadPlayerInfo("13", "p1", "Alice", "s1", "One", "4");
        assertTrue(sdkCalls().contains("uploadPlayerInfo id=p1 name=Alice level=13 vip=4 server=s1 One -> 1"));
        assertToast("上报数据回调:失败");
    }

    @Test
    public void everyStepOfTheActivitysLifeReachesTheSdk() {
        AppActivity activity = launch();
        // Drives a second pass through pause, stop, restart, start and resume; each step must be
        // forwarded once.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // Called directly; RESULT_OK is -1, which is why the log shows "7 -1".
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        // initSdk and login sit between onCreate and onStart, so sign-in must complete during
        // creation.
        assertEquals(List.of("setLogOpen false", "onCreate", "initSdk appId=YOUR_APP_ID -> 0",
                "login -> 0 uin=" + api.getLoginUin(), "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"),
                sdkCalls());
    }

    @Test
    public void switchAccountSignsInAnotherAccount() {
        launch();
        String token = JNI.getLoginToken();
        // GPApi hands out a new uin on each success, "10001" then "10002", so a changed token
        // proves a second sign-in.
        JNI.switchAccount();

        assertNotEquals(token, JNI.getLoginToken());
        assertEquals(api.getLoginUin(), JNI.getLoginToken());
    }

    @Test
    public void clipboardStringIsWhatTheUserCopied() {
        AppActivity activity = launch();
        // With nothing copied the result is "", not null.
        assertEquals("", JNI.getClipboardString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-42"));
        assertEquals("GIFT-42", JNI.getClipboardString());
    }

    @Test
    public void closeGameFinishesTheActivity() {
        AppActivity activity = launch();
        JNI.closeGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoReachesTheNextPaymentAndMalformedTextChangesNothing() {
        launch();
        JNI.setUserInfo("{\"id\":\"p2\",\"name\":\"Bob\",\"zoneId\":\"s2\",\"zoneName\":\"Two\"}");
        // Truncated JSON must neither throw nor clear the info set by the previous valid call.
        JNI.setUserInfo("{\"id\":");
        JNI.pay("Gems", "60 gems", "6", "o1", "gem60");
        assertTrue(sdkCalls().contains("buy order=o1 item=gem60 price=6.0 rate=10.0 player=p2 Bob server=s2 Two -> 4"));
    }

    @Test
    public void deviceIdIsTheAndroidId() {
        AppActivity activity = launch();
        // The id is set after launch, so getDeviceId must read the setting when it is called
        // rather than at start.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d7e21b468");
        assertEquals("5f3a9c0d7e21b468", JNI.getDeviceId());
    }

    @Test
    public void paymentsMadeOffTheUiThreadReachTheSdkEach() throws InterruptedException {
        launch();
        // Calls from a thread other than the UI thread; both payments must reach the SDK, neither
        // dropped.
        Thread script = new Thread(() -> {
            JNI.pay("Gems", "60 gems", "6", "o1", "gem60");
            JNI.pay("Coins", "100 coins", "1", "o2", "coin100");
        });
        script.start();
        script.join();
        // Runs anything posted to the main thread, so work handed over by the script thread has
        // finished before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sdkCalls().stream().anyMatch(call -> call.startsWith("buy order=o1 item=gem60 price=6.0")));
        assertTrue(sdkCalls().stream().anyMatch(call -> call.startsWith("buy order=o2 item=coin100 price=1.0")));
    }
}
