/*
 * Adapts the game's JSON-string requests to the publishing SDK and turns the SDK's callbacks into
 * native callbacks on RCSDK. Requests are parsed on the calling thread, and the SDK calls are then
 * posted to the UI thread of GameActivity.instance. Notifier results are posted to the Cocos2d-x
 * GL thread before they reach RCSDK. Lifecycle calls from GameActivity are forwarded to Sdk;
 * onCreate also runs init, which registers the notifiers and may start SDK initialisation.
 * loginResult is the only session state: login and account switch set it, logout clears it, and
 * getSDKToken serialises it on demand.
 */
package com.lorlevan.game.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.keyuexiaomi.Extend;
import com.keyuexiaomi.Payment;
import com.keyuexiaomi.Platform;
import com.keyuexiaomi.Sdk;
import com.keyuexiaomi.User;
import com.keyuexiaomi.entity.GameRoleInfo;
import com.keyuexiaomi.entity.OrderInfo;
import com.keyuexiaomi.entity.UserInfo;
import com.keyuexiaomi.notifier.ExitNotifier;
import com.keyuexiaomi.notifier.InitNotifier;
import com.keyuexiaomi.notifier.LoginNotifier;
import com.keyuexiaomi.notifier.LogoutNotifier;
import com.keyuexiaomi.notifier.PayNotifier;
import com.keyuexiaomi.notifier.SwitchAccountNotifier;

import java.util.Map;

public class PublishSDK {

    /**
     * Created lazily by the first getInstance call and then reused for the life of the process.
     */
    private static PublishSDK instance;
    private final String TAG = "PublishSdk";

    /**
     * Null means no session, and in that case loginResultToJsonStr returns an empty string instead
     * of JSON.
     */
    private UserInfo loginResult;
    /**
     * Set only when the InitNotifier reports success, so a failed Sdk.init is tried again by the
     * next initSDK call.
     */
    private boolean hasSdkInit = false;

    public PublishSDK() {
    }

    public static PublishSDK getInstance() {
        if (instance == null) {
            instance = new PublishSDK();
        }
        return instance;
    }

    /**
     * Platform singleton used to register the notifiers and to ask whether the SDK shows its own
     * exit dialog. It is obtained when this instance is constructed.
     */
    private final Platform quickSDK = Platform.getInstance();

    private final Sdk sdk = Sdk.getInstance();

    /**
     * GameActivity.instance must already be set, or this throws NullPointerException before
     * anything is posted.
     */
    private static void runOnUiThread(Runnable runnable) {
        GameActivity.instance.runOnUiThread(runnable);
    }

    /**
     * Builds the JSON that is sent to the native side after login and returned by getSDKToken.
     * Account fields come from the stored UserInfo. Channel fields are read from Extend on each
     * call, so they reflect the current channel configuration rather than the state at login.
     */
    private String loginResultToJsonStr() {
        if (this.loginResult != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", loginResult.getToken());  //Token
            jsonObject.put("uid", loginResult.getUID());
            jsonObject.put("age", loginResult.getAge()); //用户年龄
            jsonObject.put("realName", loginResult.getRealName()); //实名化信息
            jsonObject.put("userName", loginResult.getUserName()); //用户名
            jsonObject.put("channelToken", loginResult.getChannelToken()); //渠道Token
            jsonObject.put("isQGPay", loginResult.getIsQGPay());
            jsonObject.put("platformUid", loginResult.getPlatformUid()); //渠道用户id
            jsonObject.put("platformUserName", loginResult.getPlatformUsername()); //渠道用户名
            jsonObject.put("platformStatus", loginResult.getPlatformStatus());
            jsonObject.put("platformPassword", loginResult.getPlatformPassword()); //渠道用户密码
            jsonObject.put("isStopCreateRole", loginResult.isStopCreateRole());
            jsonObject.put("stopCreateTime", loginResult.getStopCreateTime());
            jsonObject.put("channelType", Extend.getInstance().getChannelType());
            jsonObject.put("customChannelType", Extend.getInstance().getExtrasConfig("channel"));  //自定义渠道
            jsonObject.put("parentChannelType", Extend.getInstance().getParentChannelType());
            jsonObject.put("extra", loginResult.getExtra());  //额外信息
            return jsonObject.toJSONString();
        }
        return "";
    }

    /**
     * Registers one notifier per SDK event before any initialisation starts, so results from
     * Sdk.init, login, pay and exit always have a listener. Each notifier posts to the GL thread
     * so that the native RCSDK callbacks run there and not on the SDK's callback thread.
     */
    public void init() {
        Log.i(TAG, "Call init");
        quickSDK.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init onSuccess");
                hasSdkInit = true;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onInit();
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extras) {
                Log.d(TAG, "init onFailed");
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's failure message is passed through unchanged under
                        // CODE_INIT_FAIL, which is -10.
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_INIT_FAIL.getCode(), message);
                    }
                });
            }
        });
        quickSDK.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Stored before the post, so the JSON built later on the GL thread describes this
                // user.
                loginResult = userInfo;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is built at delivery time on the GL thread, not when the SDK
                        // callback fires.
                        RCSDK.getInstance().onLoginResult(loginResultToJsonStr());
                    }
                });
            }

            @Override
            public void onCancel() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels carry a fixed message instead of SDK text; here the code is
                        // CODE_LOGIN_CANCEL (40) with "login cancel".
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGIN_CANCEL.getCode(), "login cancel");
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extras) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGIN_FAIL.getCode(), message);
                    }
                });
            }
        });
        quickSDK.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Cleared before the post, so by the time the native side handles the logout,
                // getSDKToken already returns an empty string, and a login that follows keeps its user.
                loginResult = null;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onLogout();
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extras) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGOUT_FAIL.getCode(), message);
                    }
                });
            }
        });
        quickSDK.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The new account replaces loginResult, but the native side only receives onLogout
                // and no login result. The new account can be read afterwards through getSDKToken.
                loginResult = userInfo;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onLogout();
                    }
                });
            }

            @Override
            public void onCancel() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_SWITCH_ACC_CANCEL.getCode(), "switch account cancel");
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extras) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_SWITCH_ACC_FAIL.getCode(), message);
                    }
                });
            }
        });
        quickSDK.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(final String sdkOrderID, final String cpOrderID, final String extrasParams) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported as {cpOrderId, sdkOrderId, extrasParams}. cpOrderId
                        // is the orderId the game sent to pay, and extrasParams is the SDK's copy
                        // of extraParam.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cpOrderId", cpOrderID);
                        jsonObject.put("sdkOrderId", sdkOrderID);
                        jsonObject.put("extrasParams", extrasParams);
                        RCSDK.getInstance().onPayResult(jsonObject.toJSONString());
                    }
                });
            }

            @Override
            public void onCancel(String sdkOrderId) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PAY_CANCEL.getCode(), "支付取消");
                    }
                });
            }

            @Override
            public void onFailed(String sdkOrderId, final String message, String extras) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PAY_FAIL.getCode(), message);
                    }
                });
            }
        });
        quickSDK.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onExitResult();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
        // Starts initialisation at once if at least one of the two permissions is already granted.
        // Otherwise initSDK waits for a later call, such as RCSDK.login("initSDK") after the
        // permission request.
        if (ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
        ) {
            initSDK();
        }
    }

    /**
     * Once hasSdkInit is true, a repeat call only reports onInit again on the GL thread. Until
     * then, each call posts Sdk.init to the UI thread, and its outcome arrives through the InitNotifier
     * registered in init, so init has to run before this.
     */
    public void initSDK() {
        Log.i(TAG, "Call initSDK");
        if (hasSdkInit) {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onInit();
                }
            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(GameActivity.instance, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        });
    }

    public void login(String extInfo) {
    }


    /**
     * 登录渠道
     */
    public void login() {
        // Opens the channel login. Success, cancel or failure comes back through the LoginNotifier
        // set in init.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(GameActivity.instance);
            }
        });
    }

    /**
     * Reports CODE_PERMISSION_RETURN with "2" when both permissions are already held. Otherwise it
     * requests both with request code 1, and the answer arrives in onRequestPermissionsResult as
     * "0" or "1".
     */
    public void requestPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by the checks leads to the same permission request in the
                // catch block.
                try {
                    if (ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED
                    ) {
                        GameActivity.instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "2");
                            }
                        });
                    } else {
                        //没有权限去申请权限，他的第一个参数是一个Activity,第二个是所申请的权限，一个字符数组形式的，第三个参数是请求码
                        ActivityCompat.requestPermissions(GameActivity.instance,
                                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                } catch (Exception e) {
                    //没有权限去申请权限，他的第一个参数是一个Activity,第二个是所申请的权限，一个字符数组形式的，第三个参数是请求码
                    ActivityCompat.requestPermissions(GameActivity.instance,
                            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            }
        });
    }

    public String getSDKToken() {
        return loginResultToJsonStr();
    }

    public void showRewardVideo(String adJsonStr, String adId) {
    }


    /**
     * Issues the same SDK logout call as logout().
     */
    public void switchAcc() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(GameActivity.instance);
            }
        });

    }

    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(GameActivity.instance);
            }
        });
    }

    /**
     * Copies the game's role fields into a GameRoleInfo and uses the default for each absent key.
     * Every value is cast to String, so the game must send numbers as strings. A JSON value such
     * as "roleGrade":5 parses to an Integer and throws ClassCastException here. A key that is
     * present with null keeps null instead of the default.
     */
    private GameRoleInfo convertMapToGameRoleInfo(Map<String, Object> roleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID((String) Utils.getMapValueSafety(roleInfo, "serverId", "1")); //游戏区服ID
        gameRoleInfo.setServerName((String) Utils.getMapValueSafety(roleInfo, "serverName", "S1"));  //游戏区服名称
        gameRoleInfo.setGameRoleID((String) Utils.getMapValueSafety(roleInfo, "roleId", "0"));//玩家角色ID
        gameRoleInfo.setGameRoleName((String) Utils.getMapValueSafety(roleInfo, "roleName", "nil")); //游戏角色名称
        gameRoleInfo.setGameUserLevel((String) Utils.getMapValueSafety(roleInfo, "roleGrade", "1")); //角色等级

        gameRoleInfo.setGameRoleGender((String) Utils.getMapValueSafety(roleInfo, "roleGender", "男")); //角色性别
        gameRoleInfo.setGameRolePower((String) Utils.getMapValueSafety(roleInfo, "rolePower", "0")); //角色战力
        gameRoleInfo.setRoleCreateTime((String) Utils.getMapValueSafety(roleInfo, "roleCreateTime", "1669110975")); //创建角色的时间 10位时间戳
        gameRoleInfo.setGameBalance((String) Utils.getMapValueSafety(roleInfo, "diamonds", "0")); //元宝数量

        gameRoleInfo.setVipLevel((String) Utils.getMapValueSafety(roleInfo, "vipLevel", "0"));//VIP等级

        gameRoleInfo.setPartyId((String) Utils.getMapValueSafety(roleInfo, "legionId", "0")); //帮派id
        gameRoleInfo.setPartyName((String) Utils.getMapValueSafety(roleInfo, "legionName", "nil"));//帮派名称
        gameRoleInfo.setPartyRoleId((String) Utils.getMapValueSafety(roleInfo, "legionPos", "0")); //帮派角色id
        gameRoleInfo.setPartyRoleName((String) Utils.getMapValueSafety(roleInfo, "legionPosName", "无"));//帮派角色名称

        gameRoleInfo.setProfessionId((String) Utils.getMapValueSafety(roleInfo, "professionId", "0"));  //职业ID
        gameRoleInfo.setProfession((String) Utils.getMapValueSafety(roleInfo, "professionName", "无"));  //职业名称
        // The friend list is always the fixed text 无 and is never read from the map.
        gameRoleInfo.setFriendlist("无"); //玩家的好友关系
        return gameRoleInfo;
    }

    /**
     * Parsing and conversion happen on the calling thread, so malformed JSON or a wrongly typed
     * field throws here, before anything is posted. If isCreateRole is present, it must be a JSON
     * boolean; if absent, it means false.
     */
    public void submitInfo(String roleInfo) {
        JSONObject roleInfoMap = JSONObject.parseObject(roleInfo);
        final GameRoleInfo gameRoleInfo = convertMapToGameRoleInfo(roleInfoMap);
        final boolean isCreateRole = (Boolean) Utils.getMapValueSafety(roleInfoMap, "isCreateRole", false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(GameActivity.instance, gameRoleInfo, isCreateRole);
            }
        });
    }

    /**
     * If the platform shows its own exit dialog, Sdk.exit is called directly. Otherwise a local
     * confirmation dialog guards the call, and Cancel only closes the dialog. A completed exit
     * reaches the native side as onExitResult through the ExitNotifier.
     */
    public void exit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Platform.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(GameActivity.instance);
                } else {
                    new AlertDialog.Builder(GameActivity.instance)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(GameActivity.instance);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    /**
     * Reached from GameActivity.onBackPressed, so Back enters the same exit flow as RCSDK.exit.
     */
    public void onBackPressed() {
        exit();
    }

    public void share(String shareInfo) {
    }


    /**
     * Accepts either nested {"roleInfo":{...},"orderInfo":{...}} or a flat object. A missing
     * roleInfo or orderInfo key falls back to the whole object, so {"orderId":"A1","price":"6"}
     * reads both role and order fields from the top level.
     */
    public void pay(String jsonString) {
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        Map<String, Object> roleInfoMap = (Map<String, Object>) Utils.getMapValueSafety(jsonObject, "roleInfo", jsonObject);
        Map<String, Object> orderInfoMap = (Map<String, Object>) Utils.getMapValueSafety(jsonObject, "orderInfo", jsonObject);
        final GameRoleInfo gameRoleInfo = convertMapToGameRoleInfo(roleInfoMap);
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID((String) Utils.getMapValueSafety(orderInfoMap, "orderId", "0")); //订单号
        orderInfo.setGoodsID((String) Utils.getMapValueSafety(orderInfoMap, "productId", "com.lorlevan.wxcj")); //商品Id
        orderInfo.setGoodsName((String) Utils.getMapValueSafety(orderInfoMap, "productName", "空"));
        orderInfo.setGoodsDesc((String) Utils.getMapValueSafety(orderInfoMap, "productDesc", "无"));
        // If productNum is present, it must be a JSON integer because it is cast to Integer; when
        // absent, the count is 1.
        orderInfo.setCount((Integer) Utils.getMapValueSafety(orderInfoMap, "productNum", 1));
        // price must be a decimal string. "6" sets both amount and price to 6.0, because both read
        // the same key. A numeric JSON value throws ClassCastException, and non-numeric text
        // throws NumberFormatException.
        orderInfo.setAmount(Double.parseDouble((String) Utils.getMapValueSafety(orderInfoMap, "price", "1")));
        orderInfo.setPrice(Double.parseDouble((String) Utils.getMapValueSafety(orderInfoMap, "price", "1")));
        orderInfo.setExtrasParams((String) Utils.getMapValueSafety(orderInfoMap, "extraParam", ""));
        Log.d(TAG, jsonString);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(GameActivity.instance, orderInfo, gameRoleInfo);
            }
        });

    }

    /**
     * Returns the same value as getDeviceID.
     */
    public String getOAID() {
        return getDeviceID();
    }

    public String getDeviceID() {
        return Extend.getInstance().getDeviceID(GameActivity.instance);
    }

    /**
     * Called from GameActivity.onCreate after instance is set. Sdk receives the lifecycle call
     * before init registers the notifiers and possibly starts initialisation.
     */
    public void onCreate() {
        sdk.onCreate(GameActivity.instance);
        this.init();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(GameActivity.instance, requestCode, resultCode, data);
    }

    public void onStart() {
        sdk.onStart(GameActivity.instance);
    }


    public void onPause() {
        sdk.onPause(GameActivity.instance);
    }

    public void onResume() {
        sdk.onResume(GameActivity.instance);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }


    public void onStop() {
        sdk.onStop(GameActivity.instance);
    }


    public void onDestroy() {
        sdk.onDestroy(GameActivity.instance);
    }


    public void onRestart() {
        sdk.onRestart(GameActivity.instance);
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }


    public void onSaveInstanceState(Bundle outState) {

    }


    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {

    }


    public void onWindowFocusChanged(boolean hasFocus) {

    }


    /**
     * Only the first entry decides the result: "0" if it was granted, "1" otherwise. For the
     * request made in requestPermission, that first entry is READ_PHONE_STATE. The storage result
     * and the request code are not checked.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers an empty result array
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "0");
                }
            });
        } else {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "1");
                }
            });
        }
    }
}
