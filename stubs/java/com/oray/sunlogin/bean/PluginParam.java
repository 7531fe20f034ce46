// Stand-in for the remote desktop SDK (a native client of a service that commands other machines;
// no registry serves it): only what the app calls.
package com.oray.sunlogin.bean;

public class PluginParam {
    private String address;
    private String session;

    /** host:port of the remote end. */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
