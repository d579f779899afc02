// Stand-in for Merlin's com.novoda.merlin.Disconnectable (com.novoda:merlin, no registry serves it).
package com.novoda.merlin;

public interface Disconnectable {

    void onDisconnect();
}
