/*
 * Static entry points for the game script, each handing work to SDK or reading SDK's shared static
 * state. The activity and the login token both come from SDK's static fields. Any method here that
 * reaches SDK._mainActivity, directly or through SDK, needs SDK.onCreate to have run first.
 */
package com.velterel.guaji.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class JNI {

    public static void login() {
        SDK.login();
    }

    public static String getLoginToken(){
        // Stays "" until SDK's user observer reports a successful login and stores the login UIN
        // here.
        return SDK._loginToken;
    }

    public static void onBackKeyClick(){
        // Closes nothing itself: SDK.exit starts the platform exit flow, and only an exit result
        // code of 1 calls back into the script's exit logic.
        SDK.exit();
    }

    public static void setUserInfo(String jsonString) {
        SDK.setUserInfo(jsonString);
    }

    /**
     * The script side calls this once its exit logic has run.
     */
    public static void closeGame(){
        // Finishing the activity ends the game; AppActivity.onDestroy then passes the destroy
        // event on to the SDK.
        SDK._mainActivity.finish();
    }

    public static String getDeviceId(){
        return SDK.getDeviceId();
    }

    public static void switchAccount(){
        // Goes through reLogin, which skips SDK's logged-in guard; a successful result replaces
        // _loginToken with the new UIN.
        SDK.relogin();
    }
    /**
     * Returns "" when the clipboard holds nothing.
     */
    public static String getClipboardString(){
        ClipboardManager clipboard = (ClipboardManager) SDK._mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Reads only the first item, and coerceToText turns a non-text item such as a URI into
        // text before it is returned as a String.
        return clip == null ? "" : String.valueOf(clip.getItemAt(0).coerceToText(SDK._mainActivity));
    }

    /**
     * money must parse as a float, because SDK.pay converts it with Float.valueOf.
     */
    public static void pay(String name, String desc, String money, String orderId, String itemId) {
        SDK.pay(name, desc, money, orderId, itemId);
    }

    public static void createPlayerInfo(String level, String id, String name, String zoneId, String zoneName, String vip) {
        SDK.createPlayerInfo(level, id, name, zoneId, zoneName, vip);
    }

    public static void uploadPlayerInfo(String level, String id, String name, String zoneId, String zoneName, String vip) {
        SDK.uploadPlayerInfo(level, id, name, zoneId, zoneName, vip);
    }
}
