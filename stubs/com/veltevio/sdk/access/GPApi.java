/*
 * Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): logs every call under
 * the tag "GPApi" and answers at once, on the calling thread. The answers are ready, signed in, reported,
 * leave and, for a payment, 4: unpaid, the player cancelled. Only a test's own call sets another code.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class GPApi {
    private static final String TAG = "GPApi";

    public int initCode = 0;
    public int loginCode = 0;
    public int uploadCode = 0;
    public int exitCode = 1;
    public int payCode = 4;

    private int accounts = 0;
    private String loginUin = "";

    public void setLogOpen(boolean open) {
        Log.i(TAG, "setLogOpen " + open);
    }

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
        Log.i(TAG, "initSdk appId=" + appId + " -> " + initCode);
        observer.onInitFinish(new GPSDKInitResult(initCode));
    }

    public void login(Application application, IGPUserObsv observer) {
        signIn("login", observer);
    }

    public void reLogin(Application application, IGPUserObsv observer) {
        signIn("reLogin", observer);
    }

    /** Every successful sign-in is a new account with a new uin. */
    private void signIn(String call, IGPUserObsv observer) {
        if (loginCode == 0) {
            loginUin = String.valueOf(10000 + ++accounts);
        }
        Log.i(TAG, call + " -> " + loginCode + " uin=" + loginUin);
        observer.onFinish(new GPUserResult(loginCode));
    }

    public String getLoginUin() {
        return loginUin;
    }

    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        report("createPlayerInfo", info, observer);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        report("uploadPlayerInfo", info, observer);
    }

    private void report(String call, GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        Log.i(TAG, call + " id=" + info.mPlayerId + " name=" + info.mPlayerNickName + " level=" + info.mGameLevel
                + " vip=" + info.mGameVipLevel + " server=" + info.mServerId + " " + info.mServerName + " -> " + uploadCode);
        observer.onUploadFinish(new GPUploadPlayerInfoResult(uploadCode));
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        Log.i(TAG, "buy order=" + payment.mSerialNumber + " item=" + payment.mItemId + " price=" + payment.mItemPrice
                + " rate=" + payment.mRate + " player=" + payment.mPlayerId + " " + payment.mPlayerNickName
                + " server=" + payment.mServerId + " " + payment.mServerName + " -> " + payCode);
        observer.onPayFinish(new GPPayResult(payCode));
    }

    public void exit(IGPExitObsv observer) {
        Log.i(TAG, "exit -> " + exitCode);
        observer.onExitFinish(new GPExitResult(exitCode));
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onNewIntent(Activity activity) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }
}
