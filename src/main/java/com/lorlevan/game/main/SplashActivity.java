/*
 * Splash screen with a white background. When the splash stops, it starts GameActivity and
 * finishes, which takes itself off the back stack.
 */
package com.lorlevan.game.main;

import android.content.Intent;
import android.graphics.Color;

import com.keyuexiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
