/*
 * The start: runs the app under Robolectric, which stands in for Android. The manifest's
 * Application and launcher activity start, the splash hands over to GameActivity, and then each
 * line on standard input acts as the game's native code would (see README.md). The looper runs
 * after each line, so posted work is delivered.
 */
package com.lorlevan.game.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.keyuexiaomi.GameSplashActivity;
import com.lorlevan.game.sdk.RCSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    public static void main(String[] args) {
        boolean ok = true;
        for (Failure failure : new JUnitCore().run(GameConsole.class).getFailures()) {
            System.out.println(failure.getTrace());
            ok = false;
        }
        System.exit(ok ? 0 : 1);
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(activityClass(launch), launch).setup().get();
    }

    /** Lets the splash run out and starts the activity that it hands over to. */
    public static ActivityController<? extends Activity> next(Activity splash) throws ClassNotFoundException {
        ShadowLooper.idleMainLooper(GameSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Carries out one line of input. */
    public static void perform(Activity activity, String line) throws Exception {
        String[] words = line.trim().split(" ", 2);
        String text = words.length > 1 ? words[1] : "";
        if (words[0].equals("allow") || words[0].equals("deny")) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            int[] grants = new int[request.requestedPermissions.length];
            if (words[0].equals("allow")) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(grants, PackageManager.PERMISSION_DENIED);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        } else if (words[0].equals("press")) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (dialog.isShowing() && button != null && button.getText().toString().equals(text)) {
                    button.performClick();
                }
            }
        } else if (words[0].equals("back")) {
            activity.onBackPressed();
        } else {
            boolean known = false;
            for (Method method : RCSDK.class.getMethods()) {
                if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())) {
                    known = true;
                    Object[] arguments = method.getParameterCount() == 0 ? new Object[0] : text.split(" ", method.getParameterCount());
                    Object value = method.invoke(null, arguments);
                    if (method.getReturnType() != void.class) {
                        System.out.println(words[0] + " -> " + value);
                    }
                }
            }
            if (!known) {
                System.out.println("unknown: " + words[0]);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> game = next(launch());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("quit")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                perform(game.get(), line);
            } catch (InvocationTargetException e) {
                System.out.println(line + " threw " + e.getCause());
            } catch (Exception e) {
                System.out.println(line + " failed: " + e);
            }
        }
        game.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
