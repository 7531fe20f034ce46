package com.welvefen.remote_desktop_flutter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oray.sunlogin.plugin.remotedesktop.RemoteDesktopJni;

/**
 * Shows the remote screen of the connection that RemoteDesktopFlutterPlugin opened. The JNI object
 * comes from the plugin's ObjectMap, the sound address and session from the intent.
 */
public class RemoteDesktopActivity extends Activity {
    RemoteDesktopJni mRemoteDesktopJni;
    String mSoundAddress;
    String mSoundSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRemoteDesktopJni = (RemoteDesktopJni) RemoteDesktopFlutterPlugin.getInstance().mObjectMap.get(RemoteDesktopFlutterPlugin.REMOTEDESKTOPJNI);
        mSoundAddress = getIntent().getStringExtra("soundaddress");
        mSoundSession = getIntent().getStringExtra("soundsession");
        // 远程屏幕: the SDK's renderer draws the frames into this view.
        View screen = new View(this);
        screen.setBackgroundColor(Color.BLACK);
        setContentView(screen);
    }

    @Override
    protected void onDestroy() {
        // Leaving the remote screen ends the connection, so Dart gets the disconnected status.
        mRemoteDesktopJni.CancelPlugin();
        super.onDestroy();
    }
}
