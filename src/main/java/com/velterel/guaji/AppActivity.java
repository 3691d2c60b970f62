/*
 * Hosts the Cocos2d-x game, keeps the screen on while it shows, and hands every lifecycle event
 * and activity result to SDK after the superclass handler has run. SDK.onCreate has to run before
 * anything else in SDK, because it stores this activity, and later SDK and JNI calls use that
 * stored activity to show toasts, read settings, start payments and finish the game.
 */
package com.velterel.guaji;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.velterel.guaji.util.SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are the same flag, so the mask touches only keep-screen-on and leaves the
        // other window flags as the superclass set them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stores this activity in SDK._mainActivity and starts SDK initialization, whose success
        // callback begins login.
        SDK.onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.onNewIntent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void onStart() {
        super.onStart();
        SDK.onStart(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        SDK.onDestroy(this);
    }

    protected void onPause() {
        super.onPause();
        SDK.onPause(this);
    }

    protected void onRestart() {
        super.onRestart();
        SDK.onRestart(this);

    }

    protected void onResume() {
        super.onResume();
        SDK.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        SDK.onStop(this);
    }
}
