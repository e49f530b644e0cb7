/*
 * Hosts the Cocos2d-x game and passes its lifecycle, activity-result and permission callbacks on
 * to the PublishSDK singleton. The static instance is set in onCreate. PublishSDK uses it as the
 * activity for every SDK call and for posting work to the UI and GL threads. FMOD is initialised
 * before the base onCreate and closed before the base onDestroy.
 */
package com.lorlevan.game.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.lorlevan.game.sdk.PublishSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.fmod.FMOD;

public class GameActivity extends Cocos2dxActivity{
    public static GameActivity instance;
    static {
        // Loads the FMOD native library when the class loads, so it is in place before onCreate
        // calls FMOD.init.
        System.loadLibrary("fmod");
    }
    protected void onCreate(Bundle savedInstanceState) {
        FMOD.init(this);
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // A copy of the activity that isn't its task's root stops here. It never becomes instance,
        // gets no screen-on flag and skips PublishSDK.onCreate, so notifier registration and SDK
        // initialisation don't run a second time.
        if (!this.isTaskRoot()) {
            return;
        }
        setKeepScreenOn(true);
        // Must be set before PublishSDK.onCreate, because that call reads instance at once and
        // again inside every runnable it posts.
        instance = this;
        PublishSDK.getInstance().onCreate();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onStart() {
        super.onStart();
        PublishSDK.getInstance().onStart();
    }

    public void onPause() {
        super.onPause();
        PublishSDK.getInstance().onPause();
    }


    public void onResume() {
        super.onResume();
        PublishSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PublishSDK.getInstance().onNewIntent(intent);
    }


    public void onStop() {
        super.onStop();
        PublishSDK.getInstance().onStop();
    }


    public void onDestroy() {
        // FMOD is released before the base teardown, and the SDK receives onDestroy last.
        FMOD.close();
        super.onDestroy();
        PublishSDK.getInstance().onDestroy();
    }


    public void onRestart() {
        super.onRestart();
        PublishSDK.getInstance().onRestart();
    }

    /**
     * Leaves out super, so Back never finishes the activity directly. PublishSDK turns it into the
     * same exit flow as an explicit exit, with its confirmation.
     */
    public void onBackPressed() {
        PublishSDK.getInstance().onBackPressed();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PublishSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PublishSDK.getInstance().onSaveInstanceState(outState);
    }


    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        PublishSDK.getInstance().onRestoreInstanceState(savedInstanceState, persistentState);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PublishSDK.getInstance().onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
