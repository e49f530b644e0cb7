/*
 * Bridge between the game's native code and PublishSDK. The static methods forward each request to
 * the PublishSDK singleton. The native instance methods are implemented in native code and receive
 * results, which PublishSDK always invokes on the GL thread. ResultCode supplies the integer codes
 * that go with onResultEvent; for example, pay uses CODE_PAY_FAIL (-50) and CODE_PAY_CANCEL (50).
 */
package com.lorlevan.game.sdk;

public class RCSDK {
    public static RCSDK instance;

    public static RCSDK getInstance() {
        if (instance == null) {
            instance = new RCSDK();
        }
        return instance;

    }


    public static void initSDK() {

    }

    /**
     * Also serves as a command channel. An empty string starts the channel login, and the exact
     * strings requestPermission and initSDK select those actions. Any other string goes to
     * login(String). A null argument throws NullPointerException at isEmpty.
     */
    public static void login(String jsonString) {
        if (jsonString.isEmpty()) {
            PublishSDK.getInstance().login();
        } else if (jsonString.equals("requestPermission")) {
            PublishSDK.getInstance().requestPermission();
        } else if (jsonString.equals("initSDK")) {
            PublishSDK.getInstance().initSDK();
        } else {
            PublishSDK.getInstance().login(jsonString);
        }
    }

    public static String getSDKToken() {
        return PublishSDK.getInstance().getSDKToken();
    }

    public static void showRewardVideo(String adJsonStr, String adId) {
        PublishSDK.getInstance().showRewardVideo(adJsonStr, adId);
    }

    public static void switchAcc() {
        PublishSDK.getInstance().switchAcc();
    }

    public static void logout() {
        PublishSDK.getInstance().logout();
    }

    public static void exit() {
        PublishSDK.getInstance().exit();
    }

    public static void pay(String jsonString) {
        PublishSDK.getInstance().pay(jsonString);
    }

    public static void submitInfo(String roleInfo) {
        PublishSDK.getInstance().submitInfo(roleInfo);
    }



    public static void share(String shareInfo) {
        PublishSDK.getInstance().share(shareInfo);
    }

    public static String getOAID() {
        return PublishSDK.getInstance().getOAID();
    }


    public native void onInit();

    public native void onSubmitRoleInfoResult(String roleInfoResultJson);

    public native void onLogout();

    public native void onExitResult();

    public native void onPayResult(String payResultJson);

    public native void onLoginResult(String loginResultJson);

    /**
     * code comes from ResultCode.getCode. msg holds the SDK's failure text, a fixed text for
     * cancels, or a digit "0", "1" or "2" for CODE_PERMISSION_RETURN.
     */
    public native void onResultEvent(int code, String msg);

    public enum ResultCode {
        CODE_PERMISSION_RETURN(0),
        CODE_INIT_FAIL(-10),
        CODE_REGISTER_FAIL(-20),
        CODE_LOGIN_FAIL(-30),
        CODE_NO_LOGIN(-40),
        CODE_LOGIN_CANCEL(40),
        CODE_PAY_CANCEL(50),
        CODE_PAY_FAIL(-50),
        CODE_VERIFY_FAIL(-60),
        CODE_LOGOUT_FAIL(-70),
        CODE_SHARE_FAIL(-80),
        CODE_HAS_LOGIN(-90),
        CODE_TRUENAME_FAIL(-100),
        CODE_SWITCH_ACC_FAIL(-110),
        CODE_SWITCH_ACC_CANCEL(110);

        ResultCode(int code) {
            this.code = code;
        }

        private final int code;

        public int getCode() {
            return code;
        }
    }

    public native void onAdClose();

    public native void onAdRewarded(String adId, String adJsonString, String rewardJsonString);

    public native void onAdError(int adType, String adJsonString);



}
