/*
 * Adds nothing to its base application; onCreate only calls super.
 */
package com.lorlevan.game.main;

public class GameApplication extends com.keyuexiaomi.GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
