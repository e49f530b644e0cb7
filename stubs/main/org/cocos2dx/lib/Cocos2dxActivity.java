/*
 * Plain stand-in for the Cocos2d-x engine's activity. A plain view stands for the game's surface,
 * and the main looper stands for the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

public class Cocos2dxActivity extends Activity {
    private boolean enableVirtualButton = true;
    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View surface = new View(this);
        if (!enableVirtualButton) {
            surface.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        setContentView(surface);
    }

    public void setEnableVirtualButton(boolean value) {
        enableVirtualButton = value;
    }

    public void setKeepScreenOn(boolean value) {
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
