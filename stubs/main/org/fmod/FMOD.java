/*
 * Plain stand-in for the Java side of the FMOD audio engine: it logs when it is opened and closed.
 */
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {
    private static final String TAG = "FMOD";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void close() {
        Log.i(TAG, "close");
    }
}
