/*
 * Stand-in for the publishing SDK's SwitchAccountNotifier: an account switch made in the SDK's own interface.
 */
package com.keyuexiaomi.notifier;

import com.keyuexiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String extras);
}
