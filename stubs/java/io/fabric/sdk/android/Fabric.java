// Stand-in for the Fabric SDK (io.fabric.sdk.android...): only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the given kits; the stand-in kits need no start, so nothing is reported anywhere. */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
