/*
 * Stand-in for the game's native code (C++): a Robolectric shadow of RCSDK's native callbacks.
 * It prints each callback, with its arguments, as it arrives, and keeps it in arrived.
 */
package com.lorlevan.game.host;

import com.lorlevan.game.sdk.RCSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(RCSDK.class)
public class NativeGame {
    public static final List<String> arrived = new ArrayList<>();

    private static void arrive(String callback) {
        arrived.add(callback);
        System.out.println(callback);
    }

    @Implementation
    protected void onInit() {
        arrive("onInit");
    }

    @Implementation
    protected void onLogout() {
        arrive("onLogout");
    }

    @Implementation
    protected void onExitResult() {
        arrive("onExitResult");
    }

    @Implementation
    protected void onPayResult(String payResultJson) {
        arrive("onPayResult " + payResultJson);
    }

    @Implementation
    protected void onLoginResult(String loginResultJson) {
        arrive("onLoginResult " + loginResultJson);
    }

    @Implementation
    protected void onResultEvent(int code, String msg) {
        arrive("onResultEvent " + code + " " + msg);
    }
}
