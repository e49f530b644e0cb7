/*
 * Plain stand-in for the publishing SDK's Platform: it keeps the notifiers that the other
 * stand-ins report to, and never shows an exit dialog of its own.
 */
package com.keyuexiaomi;

import com.keyuexiaomi.notifier.ExitNotifier;
import com.keyuexiaomi.notifier.InitNotifier;
import com.keyuexiaomi.notifier.LoginNotifier;
import com.keyuexiaomi.notifier.LogoutNotifier;
import com.keyuexiaomi.notifier.PayNotifier;
import com.keyuexiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static Platform instance;

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    InitNotifier getInitNotifier() {
        return initNotifier;
    }

    LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    PayNotifier getPayNotifier() {
        return payNotifier;
    }

    ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public boolean isShowExitDialog() {
        return false;
    }
}
