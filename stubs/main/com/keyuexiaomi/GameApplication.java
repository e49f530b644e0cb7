/*
 * Plain stand-in for the publishing SDK's base application: it adds nothing to Application.
 */
package com.keyuexiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
