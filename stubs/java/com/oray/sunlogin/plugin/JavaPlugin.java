// Stand-in for the remote desktop SDK (a native client of a service that commands other machines;
// no registry serves it): only what the app calls.
// ConnectPlugin opens a TCP connection to the param's address and reports the statuses
// 1 (connecting), 2 and 3 (connected), or 4 (disconnected) when it fails; CancelPlugin closes it
// and reports 4.
package com.oray.sunlogin.plugin;

import com.oray.sunlogin.bean.PluginParam;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class JavaPlugin {
    private final List<IConnectorListener> connectorListeners = new ArrayList<>();
    private Socket socket;

    public interface IConnectorListener {
        void onStatusChanged(int status, int error);
    }

    public void addConnectorListener(IConnectorListener listener) {
        connectorListeners.add(listener);
    }

    /** Returns true when connected. */
    public boolean ConnectPlugin(PluginParam param) {
        CancelSocket();
        onStatusChanged(1, 0);
        String address = param.getAddress();
        int colon = address.lastIndexOf(':');
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 5000);
        } catch (IOException | RuntimeException e) {
            socket = null;
            onStatusChanged(4, 1);
            return false;
        }
        onStatusChanged(2, 0);
        onStatusChanged(3, 0);
        return true;
    }

    public void CancelPlugin() {
        CancelSocket();
        onStatusChanged(4, 0);
    }

    private void CancelSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private void onStatusChanged(int status, int error) {
        for (IConnectorListener listener : new ArrayList<>(connectorListeners)) {
            listener.onStatusChanged(status, error);
        }
    }
}
