/*
 * Stand-in for the publishing SDK's ExitNotifier: the result of Sdk.exit.
 */
package com.keyuexiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
