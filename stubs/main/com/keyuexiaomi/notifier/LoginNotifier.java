/*
 * Stand-in for the publishing SDK's LoginNotifier: the result of User.login.
 */
package com.keyuexiaomi.notifier;

import com.keyuexiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String extras);
}
