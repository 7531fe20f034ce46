/*
 * Drives MainActivity through DartSide and checks the app's channels from the Dart side. The tests
 * cover four things: that each plugin channel answers after a start, that launch links, running
 * links and back presses reach the util event channel, that viewed files arrive as copies in the
 * cache, and that destroying the activity ends tracing and location updates. Because call returns
 * the reply, an error string or NOT_IMPLEMENTED, each assertion names the expected reply directly.
 */
package com.welvefen.laser;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.welvefen.baidumap_flutter.BaiduMapLocationPlugin;
import com.welvefen.baidumap_flutter.BaiduMapTracePlugin;

import com.netease.nimlib.sdk.NimServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends DartSide {
    private static final String UTIL = "com.welvefen.laser/util_method";
    private static final String UTIL_EVENT = "com.welvefen.laser/util_event";

    @Test
    public void appStartsWithEveryPluginChannel() {
        start(null);
        assertEquals("UNLOGIN", call("com.welvefen.laser/nim_auth_method", "loginStatus"));
        assertEquals(false, call("com.welvefen.laser/nim_friend_method", "isMyFriend", "account", "bob"));
        assertEquals(true, call(UTIL, "clearUrlScheme"));
        assertEquals(false, call("com.welvefen.laser/nim_util_method", "isRecording"));
        // These three channels have handlers that answer every call with notImplemented, whatever
        // the method name.
        assertEquals(NOT_IMPLEMENTED, call("com.welvefen.laser/nim_message_method", "sendMessage"));
        assertEquals(NOT_IMPLEMENTED, call("com.welvefen.laser/nim_team_method", "createTeam"));
        assertEquals(NOT_IMPLEMENTED, call("com.welvefen.laser/nim_system_message_method", "querySystemMessages"));
        assertEquals(true, call("com.welvefen.remote_desktop_flutter_method", "disconnect"));
    }

    /** MainApplication on a device whose external storage is unmounted. */
    public static class NoExternalStorage extends MainApplication {
        @Override
        public File getExternalCacheDir() {
            // Returns null, as Android does when shared storage is unavailable, so the app has to
            // fall back somewhere else.
            return null;
        }
    }

    @Test
    @Config(application = NoExternalStorage.class)
    public void appStartsWithoutExternalStorage() {
        start(null);
        // Without an external cache dir, the NIM storage root is expected to be the internal cache
        // directory, and login status must still work.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getPath(), NimServer.options.sdkStorageRootPath);
        assertEquals("UNLOGIN", call("com.welvefen.laser/nim_auth_method", "loginStatus"));
    }

    @Test
    public void launchLinkReachesDartOnceAndCanBeCleared() {
        start("lasercloud://open/room/7");
        List<String> events = listen(UTIL_EVENT);
        assertEquals("lasercloud://room/7", call(UTIL, "checkUrlScheme"));
        // Listening before the check still yields exactly one event, eventType 0 with the same
        // link, and a second check returns null, so the link is handed over once.
        assertEquals(Collections.singletonList("{\"eventType\":0,\"data\":\"lasercloud://room/7\"}"), events);
        assertNull(call(UTIL, "checkUrlScheme"));

        // onStart takes the link of the launch intent again.
        controller.pause().stop().restart().resume();
        // Because the restart brings the launch link back, clearUrlScheme must drop it: the check
        // then returns null and the event list still holds one entry.
        assertEquals(true, call(UTIL, "clearUrlScheme"));
        assertNull(call(UTIL, "checkUrlScheme"));
        assertEquals(1, events.size());
    }

    @Test
    public void linkWhileRunningAndBackGoToDart() {
        MainActivity activity = start(null);
        List<String> events = listen(UTIL_EVENT);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("lasercloud://open/room/8")));
        activity.onBackPressed();
        // A running link goes out as eventType 0 with the shortened link, and a heard back press
        // as eventType 1 with empty data, while the activity keeps running.
        assertEquals(Arrays.asList("{\"eventType\":0,\"data\":\"lasercloud://room/8\"}",
                "{\"eventType\":1,\"data\":\"\"}"), events);
        assertFalse(activity.isFinishing());
        // With the event channel cancelled nobody hears back, so the next press finishes the
        // activity; a fresh activity with no listener finishes on its first press too.
        activity.registrarFor("dart").messenger().cancel(UTIL_EVENT, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity unheard = start(null);
        unheard.onBackPressed();
        assertTrue(unheard.isFinishing());
    }

    @Test
    public void viewedFilesReachDartAsCopies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File note = new File(app.getFilesDir(), "note.txt");
        byte[] bytes = "会议纪要".getBytes(StandardCharsets.UTF_8);
        Files.write(note.toPath(), bytes);
        Uri content = FileProvider.getUriForFile(app, "com.welvefen.laser.fileprovider", note);
        // Both a file URI and a FileProvider content URI must come back as a path to note.txt in
        // the cache dir with the same bytes.
        for (Uri uri : Arrays.asList(Uri.fromFile(note), content)) {
            start(uri.toString());
            String path = (String) call(UTIL, "checkUrlScheme");
            File copy = new File(Uri.parse(path).getPath());
            assertEquals(new File(app.getCacheDir(), "note.txt"), copy);
            assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
            // Deleting the copy makes the second pass show that it copies again.
            copy.delete();
        }
        // A file URI to a file that doesn't exist yields null instead of a path.
        start(Uri.fromFile(new File(app.getFilesDir(), "missing.txt")).toString());
        assertNull(call(UTIL, "checkUrlScheme"));
    }

    @Test
    public void destroyEndsTheTraceAndLocationUpdates() {
        start(null);
        // Marks location updates as running so that destroy has something to stop.
        BaiduMapLocationPlugin.getInstance().updating = true;
        controller.pause().stop().destroy();
        List<BaiduMapTracePlugin.CustomPoint> points = BaiduMapTracePlugin.getInstance().customPoints;
        // After destroy the trace's last custom point must have type 4.
        assertEquals(4, points.get(points.size() - 1).type);
        assertFalse(BaiduMapLocationPlugin.getInstance().updating);
    }
}
