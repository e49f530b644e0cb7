/*
 * Plain stand-in for the publishing SDK's billing: it logs the order and always answers unpaid.
 */
package com.keyuexiaomi;

import android.app.Activity;
import android.util.Log;

import com.keyuexiaomi.entity.GameRoleInfo;
import com.keyuexiaomi.entity.OrderInfo;

public class Payment {
    private static final String TAG = "Payment";
    private static Payment instance;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.i(TAG, "pay " + orderInfo + " role " + gameRoleInfo);
        Platform.getInstance().getPayNotifier().onFailed(null, "unpaid: no billing here", orderInfo.getExtrasParams());
    }
}
