// Stand-in for Merlin's com.novoda.merlin.MerlinBuilder (com.novoda:merlin, no registry serves it).
package com.novoda.merlin;

import android.content.Context;

public class MerlinBuilder {

    boolean connectableCallbacks;
    boolean disconnectableCallbacks;
    boolean bindableCallbacks;

    public MerlinBuilder withConnectableCallbacks() {
        connectableCallbacks = true;
        return this;
    }

    public MerlinBuilder withDisconnectableCallbacks() {
        disconnectableCallbacks = true;
        return this;
    }

    public MerlinBuilder withBindableCallbacks() {
        bindableCallbacks = true;
        return this;
    }

    public Merlin build(Context context) {
        return new Merlin(context, this);
    }
}
