/*
 * Robolectric tests, run on DartSide, for three parts of the plugin. The first sends
 * connectRemoteDesktop through call: twice to a loopback socket that listens, and once to a port
 * that does not. It checks the JSON events gathered by listen and the RemoteDesktopActivity each
 * connect starts. The other two check the per-account keys of SPKeyCode, and what CheckDialog
 * shows and does on OK.
 */
package com.welvefen.remote_desktop_flutter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oray.sunlogin.plugin.remotedesktop.RemoteDesktopJni;
import com.welvefen.laser.DartSide;
import com.welvefen.remote_desktop_flutter.remotedesktop.CheckDialog;
import com.welvefen.remote_desktop_flutter.remotedesktop.SPKeyCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoteDesktopTest extends DartSide {
    /**
     * Each event is JSON with a text and a type. A good connect emits types 0, 1 and 2 in that
     * order, and type 3 ends a connection.
     */
    private static final String METHOD = "com.welvefen.remote_desktop_flutter_method";
    private static final String CONNECTING = "{\"data\":\"正在连接\",\"type\":0}";
    private static final String CONNECTED = "{\"data\":\"连接成功\",\"type\":2}";
    private static final String ALMOST = "{\"data\":\"即将连接成功\",\"type\":1}";
    private static final String DISCONNECTED = "{\"data\":\"连接已断开\",\"type\":3}";

    @Test
    public void connectInWatchAndControlModeThenDisconnect() throws Exception {
        // Port 0 picks a free loopback port. Nothing ever accepts on it, but a backlog of 2 still
        // lets both connects, one per mode, queue on it.
        try (ServerSocket remote = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            start(null);
            List<String> events = listen("com.welvefen.remote_desktop_flutter_event");
            String address = remote.getInetAddress().getHostAddress() + ":" + remote.getLocalPort();
            // mode is both the hostPluginTypeIndex and the way the session ends: 0 through the
            // disconnect call, 1 by destroying the activity.
            for (int mode = 0; mode < 2; mode++) {
                // listen's list keeps filling across rounds, so it is emptied first for the
                // exact-order check below.
                events.clear();
                // The three events are asserted right after call returns, so they must have
                // arrived by then.
                assertEquals(true, call(METHOD, "connectRemoteDesktop", "address", address, "session", "s" + mode,
                        "soundSession", "sound" + mode, "hostPluginTypeIndex", mode));
                assertEquals(Arrays.asList(CONNECTING, ALMOST, CONNECTED), events);
                // Robolectric records the started intent instead of opening the screen, so the
                // test builds the activity from that intent.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(RemoteDesktopActivity.class.getName(), started.getComponent().getClassName());
                ActivityController<RemoteDesktopActivity> screen = Robolectric.buildActivity(RemoteDesktopActivity.class, started).setup();
                assertEquals(address, screen.get().mSoundAddress);
                assertEquals("sound" + mode, screen.get().mSoundSession);
                assertSame(RemoteDesktopJni.getInstance(), screen.get().mRemoteDesktopJni);
                if (mode == 0) {
                    assertEquals(true, call(METHOD, "disconnect"));
                } else {
                    screen.pause().stop().destroy();
                }
                // Only the last event is pinned, so other events before it do not fail the round.
                assertEquals(DISCONNECTED, events.get(events.size() - 1));
            }
        }
        int closed;
        // Binding and then closing gives a port with no listener, so the connect below is refused.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = gone.getLocalPort();
        }
        List<String> events = listen("com.welvefen.remote_desktop_flutter_event");
        call(METHOD, "connectRemoteDesktop", "address", "127.0.0.1:" + closed, "hostPluginTypeIndex", 1);
        // A refused connect goes from CONNECTING straight to DISCONNECTED, with no ALMOST or
        // CONNECTED. The call's result is not checked.
        assertEquals(Arrays.asList(CONNECTING, DISCONNECTED), events);
    }

    @Test
    public void spKeysArePerAccountAfterInit() {
        assertEquals(SPKeyCode.NOTIFIHOSTONOFF, SPKeyCode.getNoticeHostOnOff());
        assertEquals(SPKeyCode.NOTICENOWIFI, SPKeyCode.getNoticeNoWifi());
        // After init each key gains the account as a suffix. Before init the getters give the bare
        // constants.
        SPKeyCode.initAccountSPKeyCode("alice");
        assertEquals(SPKeyCode.NOTIFIHOSTONOFF + "_alice", SPKeyCode.getNoticeHostOnOff());
        assertEquals(SPKeyCode.NOTICENOWIFI + "_alice", SPKeyCode.getNoticeNoWifi());
    }

    @Test
    public void checkDialogShowsItsTextsAndOkRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckDialog dialog = new CheckDialog(activity);
        dialog.setTitleText("提示");
        dialog.setMessageText("断开连接?");
        // setCheckButton hands back the box. It is ticked here so that isChecked can be read after
        // OK closes the dialog.
        dialog.setCheckButton("不再提示").setChecked(true);
        final int[] clicked = {0};
        dialog.setPositiveButton("断开", (d, which) -> clicked[0] = which);
        dialog.show();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals("断开连接?", ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        assertEquals("不再提示", ((CheckBox) dialog.findViewById(R.id.dialog_check)).getText().toString());
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
        assertTrue(dialog.isChecked());
    }
}
