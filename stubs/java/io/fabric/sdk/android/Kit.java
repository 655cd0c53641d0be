// Stand-in for the Fabric SDK (io.fabric.sdk.android...): only the members this app calls.
package io.fabric.sdk.android;

/** A service that is started through {@link Fabric#with}. */
public abstract class Kit {
}
