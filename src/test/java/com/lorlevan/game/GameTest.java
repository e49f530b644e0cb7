/*
 * Drives the app under Robolectric through the GameConsole helpers and checks what each game
 * request produces. The evidence is the native callbacks recorded in NativeGame.arrived and the
 * log lines captured by ShadowLog. Each test begins with start(), which launches the manifest's
 * launcher activity, lets the splash hand over and keeps the GameActivity. perform() then feeds
 * one console line and idles the main looper. reset() runs before every test to clear state kept
 * in statics. The nested shadows replace single SDK methods only in the tests that name them in
 * @Config.
 */
package com.lorlevan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.keyuexiaomi.Extend;
import com.keyuexiaomi.Payment;
import com.keyuexiaomi.Platform;
import com.keyuexiaomi.Sdk;
import com.keyuexiaomi.User;
import com.keyuexiaomi.entity.GameRoleInfo;
import com.keyuexiaomi.entity.OrderInfo;
import com.keyuexiaomi.entity.UserInfo;
import com.keyuexiaomi.notifier.InitNotifier;
import com.keyuexiaomi.notifier.LoginNotifier;
import com.keyuexiaomi.notifier.PayNotifier;
import com.keyuexiaomi.notifier.SwitchAccountNotifier;
import com.lorlevan.game.host.GameConsole;
import com.lorlevan.game.host.NativeGame;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.main.SplashActivity;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.sdk.RCSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The launcher activity from GameConsole.launch(); tests check its background and that it
     * finishes after handing over.
     */
    private Activity splash;
    /**
     * Drives the game activity's lifecycle; lifecycleReachesTheSdkAndFmodClosesFirst steps it by
     * hand.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The activity that perform() sends lines to; it stays null until start() runs.
     */
    private GameActivity game;

    /** The paid answer of billing, for the tests alone. */
    @Implements(Payment.class)
    public static class PaidPayment {
        /**
         * Answers success at once through the payNotifier that the app registered on Platform. The
         * SDK order id is "S-" plus the game's order id, so order A1 comes back with sdkOrderId
         * "S-A1" and its extras unchanged.
         */
        @Implementation
        protected void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
            GameTest.<PayNotifier>notifier("payNotifier").onSuccess("S-" + orderInfo.getCpOrderID(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /** A platform that shows its own exit dialog. */
    @Implements(Platform.class)
    public static class OwnExitDialog {
        /**
         * Returning true lets a test check that exit skips the game's own AlertDialog and goes to
         * the SDK.
         */
        @Implementation
        protected boolean isShowExitDialog() {
            return true;
        }
    }

    /** An SDK whose init fails. */
    @Implements(Sdk.class)
    public static class FailingInit {
        /**
         * Reports failure with "no network" and sets nothing else, so every initSDK call in that
         * test is expected to fail the same way.
         */
        @Implementation
        protected void init(Activity activity, String productCode, String productKey) {
            GameTest.<InitNotifier>notifier("initNotifier").onFailed("no network", "");
        }
    }

    /**
     * Nulls the lazily created singletons through their static "instance" field, along with
     * GameActivity.instance and the recorded callbacks. Without this, registered notifiers, login
     * state and init state from one test would show in the next.
     */
    @Before
    public void reset() {
        for (Class<?> singleton : new Class<?>[]{PublishSDK.class, Platform.class, Sdk.class, User.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        GameActivity.instance = null;
        NativeGame.arrived.clear();
    }

    /**
     * The order is fixed: next() needs the splash from launch(), and game is cast from the
     * controller that next() returns.
     */
    private void start() throws Exception {
        splash = GameConsole.launch();
        controller = GameConsole.next(splash);
        game = (GameActivity) controller.get();
    }

    /**
     * GameConsole.perform idles the main looper after the line, so posted callbacks are already in
     * NativeGame.arrived when this returns.
     */
    private void perform(String line) throws Exception {
        GameConsole.perform(game, line);
    }

    /**
     * Reads, by field name, the private notifier that the app registered on the Platform
     * singleton, so a test can fire an SDK answer by hand. The caller picks T, and a wrong choice
     * fails with ClassCastException where the result is used.
     */
    private static <T> T notifier(String name) {
        return ReflectionHelpers.getField(Platform.getInstance(), name);
    }

    /**
     * With a tag, returns only that tag's messages in log order. With null, returns every entry as
     * "tag message", for example "Sdk onCreate", which is the form before() searches.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tag == null || item.tag.equals(tag)) {
                messages.add(tag == null ? item.tag + " " + item.msg : item.msg);
            }
        }
        return messages;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the expected list to compare with NativeGame.arrived; with no arguments it gives an
     * empty list.
     */
    private static List<String> arrived(String... callbacks) {
        return Arrays.asList(callbacks);
    }

    /**
     * Compares first occurrences only. If second was never logged, indexOf gives -1 and the
     * assertion fails.
     */
    private static void before(String first, String second) {
        List<String> all = logs(null);
        assertTrue(first + " before " + second + " in " + all, all.contains(first) && all.indexOf(first) < all.indexOf(second));
    }

    /**
     * Inits the SDK, logs in, then clears the recorded callbacks so that a test's own expectations
     * start at index 0.
     */
    private void login() throws Exception {
        perform("login initSDK");
        perform("login");
        NativeGame.arrived.clear();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing was logged under the tag.
     */
    private static String lastLog(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    @Test
    public void startRunsSplashThenGameWithoutInitWhenNoPermissionIsHeld() throws Exception {
        // With neither permission held, start is expected to deliver no native callback at all.
        start();
        assertTrue(splash instanceof SplashActivity);
        // The first child of the splash's content view carries the splash background, which is
        // expected to be white.
        ColorDrawable background = (ColorDrawable) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertEquals(Color.WHITE, background.getColor());
        assertTrue(splash.isFinishing());
        assertSame(game, GameActivity.instance);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Fixes the order across tags: "FMOD init" before the Sdk's onCreate, and that before the
        // PublishSdk init call.
        before("FMOD init", "Sdk onCreate");
        before("Sdk onCreate", "PublishSdk Call init");
        assertEquals(arrived(), NativeGame.arrived);
    }

    @Test
    public void startInitialisesAtOnceWhenEitherPermissionIsHeld() throws Exception {
        // Holding WRITE_EXTERNAL_STORAGE alone is enough for start to init at once, so onInit is
        // the only callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        assertEquals(arrived("onInit"), NativeGame.arrived);
    }

    @Test
    public void initSdkReportsInitOnceInitialisedAndPassesFailureOn() throws Exception {
        start();
        // RCSDK is called directly here rather than through perform(), so idle() is needed after
        // each call to deliver posted work.
        RCSDK.login("initSDK");
        idle();
        RCSDK.login("initSDK");
        idle();
        // The second initSDK still reports onInit, but the Sdk log holds one "init " line. An
        // initialised SDK is therefore expected to answer without calling init again.
        assertEquals(arrived("onInit", "onInit"), NativeGame.arrived);
        assertEquals(1, logs("Sdk").stream().filter(m -> m.startsWith("init ")).count());
        // A failure fired by hand is expected to reach the game as code -10 with the SDK's
        // message, at index 2 after the two onInit callbacks.
        GameTest.<InitNotifier>notifier("initNotifier").onFailed("no network", "");
        idle();
        assertEquals("onResultEvent -10 no network", NativeGame.arrived.get(2));
    }

    @Test
    @Config(shadows = FailingInit.class)
    public void initSdkRetriesAfterFailedInit() throws Exception {
        start();
        // With FailingInit, each initSDK is expected to try init again and report -10 both times.
        perform("login initSDK");
        perform("login initSDK");
        assertEquals(arrived("onResultEvent -10 no network", "onResultEvent -10 no network"), NativeGame.arrived);
    }

    @Test
    public void permissionRequestAnswersByItsFirstEntry() throws Exception {
        start();
        // The request is expected to use request code 1 and to ask for phone state before storage.
        RCSDK.login("requestPermission");
        idle();
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(arrived(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        // These four answers are deny, an empty result, a result where only the first entry is
        // granted, and allow. Only the first entry decides: deny and the empty result give message
        // 1, while the other two give 0, as the expected list below shows.
        perform("deny");
        game.onRequestPermissionsResult(1, new String[0], new int[0]);
        game.onRequestPermissionsResult(1, new String[]{"a", "b"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        perform("allow");
        assertEquals(arrived("onResultEvent 0 1", "onResultEvent 0 1", "onResultEvent 0 0", "onResultEvent 0 0"), NativeGame.arrived);
        // Once allow has granted both permissions to the application, a new request is expected to
        // answer with message 2.
        perform("login requestPermission");
        assertEquals("onResultEvent 0 2", NativeGame.arrived.get(4));
    }

    @Test
    public void loginReportsAccountJson() throws Exception {
        start();
        perform("login initSDK");
        perform("login");
        // The login JSON follows "onLoginResult " at index 1, after onInit. Its uid is expected to
        // equal the device id and its channelType to be 0.
        String json = NativeGame.arrived.get(1).substring("onLoginResult ".length());
        JSONObject account = JSON.parseObject(json);
        assertEquals(Extend.getInstance().getDeviceID(game), account.getString("uid"));
        assertTrue(account.getString("token").length() > 0);
        assertEquals(0, account.getIntValue("channelType"));
    }

    @Test
    public void loginCancelAndFailureCarryTheirCodes() throws Exception {
        start();
        // Without initSDK, login is expected to fail with code -30 and the SDK's message. A cancel
        // fired by hand then gives code 40 and "login cancel".
        perform("login");
        GameTest.<LoginNotifier>notifier("loginNotifier").onCancel();
        idle();
        assertEquals(arrived("onResultEvent -30 sdk not initialised", "onResultEvent 40 login cancel"), NativeGame.arrived);
    }

    @Test
    public void tokenIsTheLoginJsonOnlyWhileLoggedIn() throws Exception {
        start();
        // Before any login the token is expected to be the empty string, not null.
        assertEquals("", RCSDK.getSDKToken());
        perform("login initSDK");
        perform("login");
        // While logged in, the token is expected to be exactly the JSON that onLoginResult
        // carried.
        assertEquals(NativeGame.arrived.get(1), "onLoginResult " + RCSDK.getSDKToken());
        perform("logout");
        assertEquals("", RCSDK.getSDKToken());
    }

    @Test
    public void logoutReportsLogoutAndFailure() throws Exception {
        start();
        login();
        perform("logout");
        // The first logout has already signed out, so this second one is expected to fail with
        // code -70.
        perform("logout");
        assertEquals(arrived("onLogout", "onResultEvent -70 not logged in"), NativeGame.arrived);
    }

    @Test
    public void switchAccountLogsOutAndStoresTheSdksNewAccount() throws Exception {
        start();
        login();
        // switchAcc is expected to log out at once; the new account arrives later through the
        // switch-account notifier.
        perform("switchAcc");
        assertEquals(arrived("onLogout"), NativeGame.arrived);
        SwitchAccountNotifier switchAccount = notifier("switchAccountNotifier");
        // A successful switch is expected to store the SDK's new account, so the uid in the token
        // becomes u2.
        switchAccount.onSuccess(new UserInfo("u2", "second", "t2"));
        idle();
        assertEquals("u2", JSON.parseObject(RCSDK.getSDKToken()).getString("uid"));
        switchAccount.onCancel();
        switchAccount.onFailed("busy", "");
        idle();
        // After the switch's success, cancel and failure, the game is expected to have one more
        // onLogout, then code 110 for the cancel and -110 with the SDK's message for the failure.
        assertEquals(arrived("onLogout", "onLogout", "onResultEvent 110 switch account cancel", "onResultEvent -110 busy"), NativeGame.arrived);
    }

    @Test
    public void submitInfoHandsTheRoleToTheSdk() throws Exception {
        start();
        // roleId fills gameRoleID, and an explicit null name stays null. The other fields are
        // expected to take fixed values, such as server "1"/"S1" and level "1".
        perform("submitInfo {\"roleId\":\"7\",\"roleName\":null,\"isCreateRole\":true}");
        String role = lastLog("User");
        assertTrue(role, role.contains("serverID=1, serverName=S1, gameRoleID=7, gameRoleName=null, gameUserLevel=1"));
        assertTrue(role, role.endsWith("partyRoleName=无, professionId=0, profession=无, friendlist=无 isCreateRole=true"));
        // When isCreateRole is absent, the flag is expected to be false.
        perform("submitInfo {}");
        assertTrue(lastLog("User").endsWith("isCreateRole=false"));
        // A number where a string field is read is expected to throw ClassCastException out of
        // submitInfo.
        assertThrows(ClassCastException.class, () -> RCSDK.submitInfo("{\"roleGrade\":5}"));
    }

    @Test
    public void payIsAnsweredUnpaidByBilling() throws Exception {
        start();
        // With the default billing answer, the game gets code -50 with the billing message. The
        // logged order shows the price "6" parsed to 6.0 for both amount and price, with a count
        // of 1.
        perform("pay {\"orderId\":\"A1\",\"price\":\"6\",\"roleId\":\"7\"}");
        assertEquals(arrived("onResultEvent -50 unpaid: no billing here"), NativeGame.arrived);
        String order = lastLog("Payment");
        assertTrue(order, order.startsWith("pay cpOrderID=A1, goodsID=com.lorlevan.wxcj, goodsName=空, goodsDesc=无, count=1, amount=6.0, price=6.0, extrasParams= role"));
        assertTrue(order, order.contains("gameRoleID=7"));
    }

    @Test
    public void payReadsNestedObjectsAndRejectsBadFieldsBeforePosting() throws Exception {
        start();
        // The nested roleInfo and orderInfo are expected to win over top-level fields: gameRoleID
        // 8 rather than 9, count 3 from productNum, price 2.5 and extras "x".
        perform("pay {\"roleInfo\":{\"roleId\":\"8\"},\"orderInfo\":{\"orderId\":\"B2\",\"productNum\":3,\"price\":\"2.5\",\"extraParam\":\"x\"},\"roleId\":\"9\"}");
        String order = lastLog("Payment");
        assertTrue(order, order.startsWith("pay cpOrderID=B2, goodsID=com.lorlevan.wxcj, goodsName=空, goodsDesc=无, count=3, amount=2.5, price=2.5, extrasParams=x role"));
        assertTrue(order, order.contains("gameRoleID=8"));
        // Each bad field is expected to throw out of RCSDK.pay before billing is reached: a
        // numeric price, a price that doesn't parse, and a string productNum. The Payment log
        // therefore keeps its single entry.
        assertThrows(ClassCastException.class, () -> RCSDK.pay("{\"price\":6}"));
        assertThrows(NumberFormatException.class, () -> RCSDK.pay("{\"price\":\"six\"}"));
        assertThrows(ClassCastException.class, () -> RCSDK.pay("{\"productNum\":\"3\"}"));
        idle();
        assertEquals(1, logs("Payment").size());
    }

    @Test
    @Config(shadows = {PaidPayment.class, OwnExitDialog.class})
    public void paidAndCancelledPaymentsReachTheGame() throws Exception {
        start();
        // PaidPayment answers success, so the pay-result JSON is expected to carry cpOrderId A1,
        // sdkOrderId "S-A1" and extras "e".
        perform("pay {\"orderId\":\"A1\",\"extraParam\":\"e\"}");
        JSONObject paid = JSON.parseObject(NativeGame.arrived.get(0).substring("onPayResult ".length()));
        assertEquals("A1", paid.getString("cpOrderId"));
        assertEquals("S-A1", paid.getString("sdkOrderId"));
        assertEquals("e", paid.getString("extrasParams"));
        // A cancel fired by hand is expected to reach the game as code 50 with a fixed message.
        GameTest.<PayNotifier>notifier("payNotifier").onCancel("S-A2");
        idle();
        assertEquals("onResultEvent 50 支付取消", NativeGame.arrived.get(1));
    }

    @Test
    public void exitAsksFirstAndBackDoesTheSame() throws Exception {
        start();
        // exit is expected to show an AlertDialog with a set title and message before anything
        // reaches the game.
        perform("exit");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // Pressing the cancel text is expected to close the dialog with no callback. back then
        // shows the dialog again, and confirming it leads to onExitResult.
        perform("press 取消");
        assertFalse(dialog.isShowing());
        assertEquals(arrived(), NativeGame.arrived);
        perform("back");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        perform("press 确定");
        assertEquals(arrived("onExitResult"), NativeGame.arrived);
    }

    @Test
    @Config(shadows = {PaidPayment.class, OwnExitDialog.class})
    public void exitGoesStraightToTheSdkWhenThePlatformHasItsOwnDialog() throws Exception {
        start();
        // When the platform has its own dialog, no AlertDialog is expected to be created and
        // onExitResult arrives directly.
        perform("exit");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(arrived("onExitResult"), NativeGame.arrived);
    }

    @Test
    public void deviceIdComesFromTheSdk() throws Exception {
        start();
        assertEquals(Extend.getInstance().getDeviceID(game), RCSDK.getOAID());
    }

    @Test
    public void lifecycleReachesTheSdkAndFmodClosesFirst() throws Exception {
        start();
        // Every lifecycle step is expected to reach the Sdk in order, including onNewIntent and
        // onActivityResult with its codes (-1 is RESULT_OK).
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        game.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertEquals(arrived("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), logs("Sdk"));
        // On destroy, "FMOD close" is expected to be logged before Sdk onDestroy.
        before("FMOD close", "Sdk onDestroy");
    }

    @Test
    public void gameActivityThatIsNotTaskRootSkipsSetup() {
        // A second GameActivity built outside start(). Because it is not the task root, its create
        // is expected to leave instance null, skip keep-screen-on and Sdk onCreate, and log only
        // "init" under FMOD.
        ActivityController<GameActivity> copy = Robolectric.buildActivity(GameActivity.class);
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.create();
        assertNull(GameActivity.instance);
        assertEquals(0, copy.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(logs("Sdk").contains("onCreate"));
        assertEquals(arrived("init"), logs("FMOD"));
    }
}
