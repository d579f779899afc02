// Stand-in for Merlin's com.novoda.merlin.Bindable (com.novoda:merlin, no registry serves it).
package com.novoda.merlin;

public interface Bindable {

    void onBind(NetworkStatus networkStatus);
}
