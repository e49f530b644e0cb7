/*
 * Stand-in for the publishing SDK's PayNotifier: the result of Payment.pay.
 */
package com.keyuexiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String sdkOrderId);

    void onFailed(String sdkOrderId, String message, String extras);
}
