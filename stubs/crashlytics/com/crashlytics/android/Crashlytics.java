/*
 * Stand-in written for this project from the app's own call, because the real Fabric/Crashlytics
 * library is not served by any package registry here. It is not the library: it reports nothing
 * and sends nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
