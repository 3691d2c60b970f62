/*
 * Connects the game to the platform SDK behind GPApiFactory through static state and observer
 * objects. onCreate stores the activity and starts init. The init observer starts login on
 * success, and the user observer records the login flag and the token that JNI returns. Player and
 * server fields set by createPlayerInfo, uploadPlayerInfo or setUserInfo are copied into each
 * payment that pay builds and hands to buy on the UI thread. The observers report results only as
 * toasts on the stored activity, except that an exit result of 1 hands control back to the script.
 */
package com.velterel.guaji.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.velterel.guaji.AppActivity;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {

    /**
     * Set by onCreate and read by showToast, pay, getDeviceId, relogin, login and the JNI
     * clipboard and close calls, all of which need onCreate to have run first.
     */
    public static AppActivity _mainActivity = null;
    /**
     * Written only by the user observer on login success; no method here clears it, so it keeps
     * the last successful token even after a failed relogin.
     */
    public static String _loginToken = "";

    /**
     * Player and server fields that pay copies into each payment; they stay null until
     * createPlayerInfo, uploadPlayerInfo or setUserInfo sets them.
     */
    private static String playerId;
    private static String playerName;
    private static String serverName;
    private static String serverId;
    /**
     * Holds the most recent payment built by pay and is replaced on each call; buy receives the
     * payment from its own call.
     */
    public static GPSDKGamePayment payParam;

    private static String appId = "YOUR_APP_ID";
    private static String appKey = "YOUR_APP_KEY";

    /**
     * Set to true on the first successful login and never reset. Once it is true, initSDK and
     * login do nothing, so only relogin can start another login.
     */
    private static boolean isLoginSuc = false;

    /**
     * Code 0 starts login with the application context and the user observer. Codes 1 to 3 only
     * show a toast and other codes are ignored, so after a failed init no login runs until login
     * or initSDK calls initSdk again.
     */
    private static IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            switch (initResult.mInitErrCode)
            {
                case 0:
                    GPApiFactory.getGPApi().login(_mainActivity.getApplication(), mUserObsv);
                    showToast("初始化回调:初始化成功");

                    break;
                case 1:
                    showToast("初始化回调:初始化网络错误");
                    break;
                case 2:
                    showToast("初始化回调:初始化配置错误");
                    break;
                case 3:
                    showToast("初始化回调:游戏需要更新");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serves both the first login and relogin. Code 0 sets the logged-in flag and takes the token
     * from getLoginUin; code 1 only shows a toast; other codes change nothing.
     */
    private static IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.mErrCode)
            {
                case 0:
                    showToast("登录回调:登录成功");
                    isLoginSuc = true;
                    _loginToken = GPApiFactory.getGPApi().getLoginUin();
                    break;
                case 1:
                    showToast("登录回调:登录失败");
                    break;
                default:
                    break;
            }
        }
    };

    private static IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            _mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any nonzero result counts as failure. createPlayerInfo and uploadPlayerInfo
                    // share this observer, so the toast does not say which call it belongs to.
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        showToast("上报数据回调:成功");
                    } else {
                        showToast("上报数据回调:失败");
                    }
                }
            });
        }
    };

    private static IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result shows nothing. Every outcome is only toasted and nothing is passed
            // back to the script, so the game learns the payment state some other way.
            if (payResult != null)
            {
                switch (payResult.mErrCode)
                {
                    case 0:
                        showToast("支付回调:购买成功");
                        break;
                    case 4:
                        showToast("支付回调:用户取消");
                        break;
                    case 5:
                        showToast("支付回调:服务器错误");
                        break;
                    case 1:
                        showToast("支付回调:用户被限制");
                        break;
                    case 2:
                        showToast("支付回调:余额不足");
                        break;
                    case 3:
                        showToast("支付回调:该订单已经完成");
                        break;
                    case 6:
                        showToast("支付回调:后台正在轮循购买");
                        break;
                    case 7:
                        showToast("支付回调:后台购买成功");
                        break;
                    case 8:
                        showToast("支付回调:后台购买超时");
                        break;
                    case 9:
                        showToast("支付回调:登录态失效");
                        break;
                    case 1000:
                        showToast("支付回调:其他错误");
                        break;
                    case -1:
                        showToast("支付回调:无登陆");
                        break;
                    case -2:
                        showToast("支付回调:参数错误");
                        break;
                    default:
                        // Codes not listed above land here, and the result's toString is added to
                        // the message.
                        showToast("支付回调:未知错误 " + payResult.toString());
                        break;
                }
            }
        }
    };

    private static IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // Only code 1 acts; codes 6 and 7 only show a toast, and other codes are ignored.
            switch (exitResult.mResultCode)
            {
                case 1:
                    showToast("退出回调:调用退出游戏，请执行退出逻辑");
                    // Runs the script's exit routine; that script logic ends by calling
                    // JNI.closeGame, which finishes the activity.
                    Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.getInstance().exit()");
                    break;
                case 6:
                    showToast("退出回调:调用退出弹框失败");
                    break;
                case 7:
                    showToast("退出回调:调用关闭退出弹框");
                    break;
                default:
                    break;
            }
        }
    };

    public static void onCreate(AppActivity activity) {
        _mainActivity = activity;
        // Logging is turned off and the API gets its onCreate before initSDK asks for init, so
        // init runs only after the API has seen the activity.
        GPApiFactory.getGPApi().setLogOpen(false);
        GPApiFactory.getGPApi().onCreate(activity);
        initSDK();
    }

    /**
     * Takes the player and server fields that pay() sends, under the names createPlayerInfo gives
     * them; a missing name keeps its value, and text that is not a JSON object changes nothing.
     */
    public static void setUserInfo(String jsonString) {
        try {
            JSONObject info = new JSONObject(jsonString);
            // optString keeps the current value when a key is missing, so {"name":"A"} changes
            // only playerName; a numeric value such as {"id":42} is stored as the text "42".
            playerId = info.optString("id", playerId);
            playerName = info.optString("name", playerName);
            serverId = info.optString("zoneId", serverId);
            serverName = info.optString("zoneName", serverName);
        } catch (JSONException e) {
            Log.e("guaji", "setUserInfo: not a JSON object: " + jsonString);
        }
    }
    public static String getDeviceId(){
        // Reads the device's ANDROID_ID setting through the stored activity's content resolver and
        // logs it at info level.
        String androidID = Settings.Secure.getString(_mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("guaji", "androidId" + androidID);
        return androidID;
    }

    public static void initSDK(){
        // Init success is what starts login, so this guard also stops a second login once one has
        // succeeded.
        if (!isLoginSuc) {
            GPApiFactory.getGPApi().initSdk(_mainActivity, appId, appKey, mInitObsv);
        }
    }

    // Login is started from the init callback once the SDK is ready
    public static void login(){
        // Makes the same call as initSDK, so it does nothing after a successful login.
        if (!isLoginSuc) {
            GPApiFactory.getGPApi().initSdk(_mainActivity, appId, appKey, mInitObsv);
        }
    }

    public static void relogin(){
        // Runs whatever the login state; the result goes to mUserObsv, which replaces the token on
        // success.
        GPApiFactory.getGPApi().reLogin(_mainActivity.getApplication(), mUserObsv);
    }

    public static void createPlayerInfo(String level, String id, String name, String zoneId, String zoneName, String vip) {
        // The fields are stored before the SDK call, so a later pay carries them even if the
        // upload fails.
        playerId = id;
        playerName = name;
        serverId = zoneId;
        serverName = zoneName;

        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = level;//游戏等级
        gpsdkPlayerInfo.mPlayerId = id;//游戏角色id
        gpsdkPlayerInfo.mPlayerNickName = name;//用户名
        gpsdkPlayerInfo.mServerId = zoneId;//服务器id
        gpsdkPlayerInfo.mServerName = zoneName;//服务器名
        // Balance is always sent as 0 and the party name as empty, since the script supplies
        // neither.
        gpsdkPlayerInfo.mBalance = 0;//用户余额
        gpsdkPlayerInfo.mGameVipLevel = vip;//vip等级
        gpsdkPlayerInfo.mPartyName = "";//帮派/工会
        GPApiFactory.getGPApi().createPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
    }

    public static void uploadPlayerInfo(String level, String id, String name, String zoneId, String zoneName, String vip) {
        // Same fields and storage as createPlayerInfo, but sent through uploadPlayerInfo; both
        // report through the same observer.
        playerId = id;
        playerName = name;
        serverId = zoneId;
        serverName = zoneName;

        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = level;//游戏等级
        gpsdkPlayerInfo.mPlayerId = id;//游戏角色id
        gpsdkPlayerInfo.mPlayerNickName = name;//用户名
        gpsdkPlayerInfo.mServerId = zoneId;//服务器id
        gpsdkPlayerInfo.mServerName = zoneName;//服务器名
        gpsdkPlayerInfo.mBalance = 0;//用户余额
        gpsdkPlayerInfo.mGameVipLevel = vip;//vip等级
        gpsdkPlayerInfo.mPartyName = "";//帮派/工会
        GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
    }

    public static void pay(String name, String desc, String money, String orderId, String itemId) {
        payParam = new GPSDKGamePayment();
        payParam.mItemName = name;//商品名称
        payParam.mPaymentDes = desc;//商品描述
        // Float.valueOf throws NumberFormatException for text such as "abc" and
        // NullPointerException for null, before anything reaches the SDK; "6" becomes 6.0f.
        payParam.mItemPrice = Float.valueOf(money);//商品价格
        payParam.mCurrentActivity = _mainActivity; //当前activity
        payParam.mSerialNumber = orderId;//订单号
        payParam.mItemId = itemId;//商品id
        // The current time in milliseconds is appended, so the reserved text changes with the time
        // of each call.
        payParam.mReserved =  "reserved string-&&"+ System.currentTimeMillis();//保留参数，附加当前时间戳
        // These fields stay null unless createPlayerInfo, uploadPlayerInfo or setUserInfo ran earlier.
        payParam.mPlayerId = playerId;// 配置用户ID
        payParam.mPlayerNickName = playerName;// 角色名字
        payParam.mServerId = serverId;//服务区id
        payParam.mServerName = serverName;//服务区名字
        payParam.mRate = 10f;//虚拟货币兑换比率
        // buy runs on the UI thread, with the payment this call built even if another pay() came since.
        final GPSDKGamePayment payment = payParam;
        // buy is posted to the UI thread and not called directly, and its result arrives on
        // mPayObsv.
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GPApiFactory.getGPApi().buy(payment, mPayObsv);
            }
        });
    }

    public static void exit() {
        // Starts the platform's exit flow, whose result arrives on mExitObsv.
        GPApiFactory.getGPApi().exit( mExitObsv);
    }


    public static void onNewIntent(AppActivity activity) {
        // These lifecycle methods pass their activity argument straight to the API and do not use
        // _mainActivity.
        GPApiFactory.getGPApi().onNewIntent(activity);
    }

    public static void onActivityResult(AppActivity activity, int requestCode, int resultCode, Intent data) {
        GPApiFactory.getGPApi().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onStart(Activity activity) {
        GPApiFactory.getGPApi().onStart(activity);
    }

    public static void onDestroy(Activity activity) {
        GPApiFactory.getGPApi().onDestroy(activity);
    }

    public static void onPause(Activity activity) {
        GPApiFactory.getGPApi().onPause(activity);
    }

    public static void onRestart(Activity activity) {
        GPApiFactory.getGPApi().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        GPApiFactory.getGPApi().onResume(activity);
    }

    public static void onStop(Activity activity) {
        GPApiFactory.getGPApi().onStop(activity);
    }

    private static void showToast(String text) {
        // Uses _mainActivity as the context, so every observer toast relies on onCreate having
        // run.
        Toast.makeText(_mainActivity, text, Toast.LENGTH_SHORT).show();
    }
}
