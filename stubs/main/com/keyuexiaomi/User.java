/*
 * Plain stand-in for the publishing SDK's sign-in: login signs in a guest account of this install,
 * logout signs it out, and the role info is only logged.
 */
package com.keyuexiaomi;

import android.app.Activity;
import android.util.Log;

import com.keyuexiaomi.entity.GameRoleInfo;
import com.keyuexiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "User";
    private static User instance;
    private UserInfo userInfo;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().isInitialised()) {
            Platform.getInstance().getLoginNotifier().onFailed("sdk not initialised", "");
            return;
        }
        String uid = Extend.getInstance().getDeviceID(activity);
        userInfo = new UserInfo(uid, "guest-" + uid.substring(0, 8), UUID.randomUUID().toString());
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (userInfo == null) {
            Platform.getInstance().getLogoutNotifier().onFailed("not logged in", "");
            return;
        }
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.i(TAG, "setGameRoleInfo " + gameRoleInfo + " isCreateRole=" + isCreateRole);
    }
}
