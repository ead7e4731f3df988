/*
 * Stand-in written for this project from the app's own call, because the real Fabric/Crashlytics
 * library is not served by any package registry here. It is not the library: it reports nothing
 * and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Accepts the kits and does nothing with them.
     */
    public static void with(Context context, Kit... kits) {
    }
}
