// Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android...): only the members this app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Crash reporting is not available here; this kit does nothing. */
public class Crashlytics extends Kit {
}
