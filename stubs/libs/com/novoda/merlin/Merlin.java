// Stand-in for Merlin's com.novoda.merlin.Merlin (com.novoda:merlin, no registry serves it), driven by ConnectivityManager.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * While bound, listens to the ConnectivityManager: tells the bindables the current status on bind,
 * the connectables when a network comes up and the disconnectables when the last one goes. The
 * callbacks run on the main thread. Only the kinds of callback the builder enabled are delivered.
 */
public class Merlin {

    public static class Builder extends MerlinBuilder {
    }

    private final Context context;
    private final boolean connectableCallbacks;
    private final boolean disconnectableCallbacks;
    private final boolean bindableCallbacks;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;

    Merlin(Context context, MerlinBuilder builder) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectableCallbacks = builder.connectableCallbacks;
        this.disconnectableCallbacks = builder.disconnectableCallbacks;
        this.bindableCallbacks = builder.bindableCallbacks;
    }

    public void registerConnectable(Connectable connectable) {
        if (!connectables.contains(connectable)) connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectables.contains(disconnectable)) disconnectables.add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        if (!bindables.contains(bindable)) bindables.add(bindable);
    }

    public void bind() {
        ConnectivityManager manager = connectivityManager();
        if (manager != null && networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    mainHandler.post(Merlin.this::notifyConnect);
                }

                @Override
                public void onLost(Network network) {
                    mainHandler.post(() -> {
                        if (!isConnected()) notifyDisconnect();
                    });
                }
            };
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
        if (bindableCallbacks) {
            NetworkStatus status = isConnected() ? NetworkStatus.newAvailableInstance() : NetworkStatus.newUnavailableInstance();
            for (Bindable bindable : new ArrayList<>(bindables)) {
                bindable.onBind(status);
            }
        }
    }

    public void unbind() {
        ConnectivityManager manager = connectivityManager();
        if (manager != null && networkCallback != null) {
            manager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
    }

    private void notifyConnect() {
        if (!connectableCallbacks || networkCallback == null) return;
        for (Connectable connectable : new ArrayList<>(connectables)) {
            connectable.onConnect();
        }
    }

    private void notifyDisconnect() {
        if (!disconnectableCallbacks || networkCallback == null) return;
        for (Disconnectable disconnectable : new ArrayList<>(disconnectables)) {
            disconnectable.onDisconnect();
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = connectivityManager();
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
