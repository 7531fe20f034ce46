// Stand-in for the remote desktop SDK (a native client of a service that commands other machines;
// no registry serves it): only what the app calls.
// One instance for the process; a connection gives its desktop listeners one new frame. The
// renderer that would draw the frames is not rebuilt.
package com.oray.sunlogin.plugin.remotedesktop;

import com.oray.sunlogin.bean.PluginParam;
import com.oray.sunlogin.plugin.JavaPlugin;

import java.util.ArrayList;
import java.util.List;

public class RemoteDesktopJni extends JavaPlugin {
    private static RemoteDesktopJni instance;
    private final List<IRemoteDesktopListener> desktopListeners = new ArrayList<>();
    private boolean controlMode;

    public static synchronized RemoteDesktopJni getInstance() {
        if (instance == null) {
            instance = new RemoteDesktopJni();
        }
        return instance;
    }

    /** Watch only: no input reaches the remote machine. */
    public void setWatchMode() {
        controlMode = false;
    }

    public void setControlMode() {
        controlMode = true;
    }

    public void addRemoteDesktopListener(IRemoteDesktopListener listener) {
        desktopListeners.add(listener);
    }

    @Override
    public boolean ConnectPlugin(PluginParam param) {
        boolean connected = super.ConnectPlugin(param);
        if (connected) {
            for (IRemoteDesktopListener listener : new ArrayList<>(desktopListeners)) {
                listener.onNewFrame(0);
            }
        }
        return connected;
    }
}
