/*
 * Stand-in for the publishing SDK's LogoutNotifier: the result of User.logout.
 */
package com.keyuexiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String extras);
}
