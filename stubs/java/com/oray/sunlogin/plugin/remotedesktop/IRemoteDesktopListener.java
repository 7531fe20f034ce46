// Stand-in for the remote desktop SDK (a native client of a service that commands other machines;
// no registry serves it): only what the app calls.
package com.oray.sunlogin.plugin.remotedesktop;

public interface IRemoteDesktopListener {
    void onEnumScreen(int screenCount);

    void OnScreenResolutionListReceived();

    int onDisplayChanged(int width, int height, int bits);

    int onSwitchScreenEvent(int screen);

    void onNewFrame(int frame);

    void onKickUser(int reason);
}
