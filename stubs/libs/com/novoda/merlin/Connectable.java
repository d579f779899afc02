// Stand-in for Merlin's com.novoda.merlin.Connectable (com.novoda:merlin, no registry serves it).
package com.novoda.merlin;

public interface Connectable {

    void onConnect();
}
