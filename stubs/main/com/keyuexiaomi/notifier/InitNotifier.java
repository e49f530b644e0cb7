/*
 * Stand-in for the publishing SDK's InitNotifier: the result of Sdk.init.
 */
package com.keyuexiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String extras);
}
