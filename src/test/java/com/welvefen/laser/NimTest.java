/*
 * Tests the NIM auth, friend and util channels as Dart uses them, each test starting from a
 * logged-out MainActivity. A login succeeds only with the token account + "-token", and other
 * tokens are expected to fail. Events arrive as JSON strings whose data field is often itself a
 * JSON string, so the assertions parse twice. Accounts bob and carol are known users with names
 * and avatars, while nobody is unknown.
 */
package com.welvefen.laser;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NimTest extends DartSide {
    private static final String AUTH = "com.welvefen.laser/nim_auth_method";
    private static final String FRIEND = "com.welvefen.laser/nim_friend_method";
    private static final String UTIL = "com.welvefen.laser/nim_util_method";

    /**
     * Every test begins with an explicit logout, so status checks and friend state start from a
     * logged-out account.
     */
    @Before
    public void startLoggedOut() {
        start(null);
        call(AUTH, "logout");
    }

    /**
     * Builds an auth status event of type 0; for example status("LOGINED") gives
     * {"type":0,"data":"LOGINED"}.
     */
    private static String status(String data) {
        return "{\"type\":0,\"data\":\"" + data + "\"}";
    }

    /**
     * Friend events need this twice: once for the event, and once for the JSON string held in its
     * data.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * By this test's convention the token for alice is alice-token, and the test expects the
     * success reply.
     */
    private void login(String account) {
        assertEquals("登录成功", call(AUTH, "login", "account", account, "token", account + "-token"));
    }

    @Test
    public void loginStoresCredentialsAndLogoutClearsThem() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        List<String> events = listen("com.welvefen.laser/nim_auth_event");
        login("alice");
        assertEquals("alice-token", app.getLoginInfo().getToken());
        assertEquals("LOGINED", call(AUTH, "loginStatus"));
        // A successful login emits four status events in this order: LOGINING, LOGINED,
        // BEGIN_SYNC, SYNC_COMPLETED.
        assertEquals(Arrays.asList(status("LOGINING"), status("LOGINED"), status("BEGIN_SYNC"), status("SYNC_COMPLETED")), events);

        assertEquals("登出成功", call(AUTH, "logout"));
        assertNull(app.getLoginInfo());
        assertEquals("UNLOGIN", call(AUTH, "loginStatus"));
    }

    @Test
    public void wrongTokenFailsAndOtherClientsAreReported() {
        List<String> events = listen("com.welvefen.laser/nim_auth_event");
        // A wrong token leaves PWD_ERROR both as the last event and as the polled status.
        call(AUTH, "login", "account", "alice", "token", "wrong");
        assertEquals(status("PWD_ERROR"), events.get(events.size() - 1));
        assertEquals("PWD_ERROR", call(AUTH, "loginStatus"));

        login("bob");
        // Logging in as bob then reports other online clients as a type 1 event whose data is a
        // JSON array string; the first client is expected with os Windows 10 and type 16.
        JsonObject clients = json(events.get(events.size() - 1));
        assertEquals(1, clients.get("type").getAsInt());
        JsonObject client = JsonParser.parseString(clients.get("data").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Windows 10", client.get("os").getAsString());
        assertEquals(16, client.get("type").getAsInt());
    }

    @Test
    public void recreatedActivityTakesTheObserversOver() {
        List<String> before = listen("com.welvefen.laser/nim_auth_event");
        List<String> friendsBefore = listen("com.welvefen.laser/nim_friend_event");
        // Listeners attached before recreate must get nothing, while those on the new activity get
        // all four login events and one friend event for each blacklist change.
        recreate();
        List<String> events = listen("com.welvefen.laser/nim_auth_event");
        List<String> friendEvents = listen("com.welvefen.laser/nim_friend_event");
        login("alice");
        assertEquals(0, call(FRIEND, "addToBlackList", "account", "bob"));
        assertEquals(0, call(FRIEND, "removeFromBlackList", "account", "bob"));
        assertEquals(4, events.size());
        assertEquals(2, friendEvents.size());
        assertTrue(before.isEmpty());
        assertTrue(friendsBefore.isEmpty());
    }

    @Test
    public void userInfoOfKnownAccounts() {
        // A known account serialises without alias because Gson skips null fields, and an unknown
        // account gives null.
        assertEquals("{\"account\":\"bob\",\"name\":\"Bob\",\"avatar\":\"avatar/bob.png\"}", call(AUTH, "getUserInfo", "account", "bob"));
        assertNull(call(AUTH, "getUserInfo", "account", "nobody"));
        // getUserInfoList skips unknown accounts: three are requested and two come back.
        assertEquals(2, JsonParser.parseString((String) call(AUTH, "getUserInfoList", "accounts", Arrays.asList("bob", "nobody", "carol"))).getAsJsonArray().size());
        // fetchUserInfo needs a login: logged out it returns null, and logged in it returns only
        // the known users.
        assertNull(call(AUTH, "fetchUserInfo", "accounts", Arrays.asList("bob")));
        login("alice");
        assertEquals("[{\"account\":\"bob\",\"name\":\"Bob\",\"avatar\":\"avatar/bob.png\"}]", call(AUTH, "fetchUserInfo", "accounts", Arrays.asList("bob", "nobody")));
    }

    @Test
    public void friendsAddedDirectlyOrByRequest() {
        login("alice");
        List<String> events = listen("com.welvefen.laser/nim_friend_event");
        // verifyType 0 adds bob directly, and the first friend event lists him under
        // addedOrUpdatedFriends.
        assertEquals(0, call(FRIEND, "addFriend", "account", "bob", "verifyType", 0, "msg", "hi"));
        JsonObject added = json(json(events.get(0)).get("data").getAsString());
        assertEquals("bob", added.getAsJsonArray("addedOrUpdatedFriends").get(0).getAsJsonObject().get("account").getAsString());
        assertEquals(0, call(FRIEND, "updateFriendFields", "account", "bob", "alias", "Bobby"));
        // After the alias update, the friend serialises with the alias field after avatar.
        assertEquals("[{\"account\":\"bob\",\"name\":\"Bob\",\"avatar\":\"avatar/bob.png\",\"alias\":\"Bobby\"}]", call(FRIEND, "getFriendAccounts"));
        assertEquals("{\"account\":\"bob\",\"name\":\"Bob\",\"avatar\":\"avatar/bob.png\",\"alias\":\"Bobby\"}", call(FRIEND, "getFriendByAccount", "account", "bob"));
        assertEquals(0, call(FRIEND, "deleteFriend", "account", "bob"));
        // Index 2 is the third friend event, after the add and the alias update, and it lists bob
        // under deletedFriends.
        assertEquals("[\"bob\"]", json(json(events.get(2)).get("data").getAsString()).get("deletedFriends").toString());
        assertEquals(false, call(FRIEND, "isMyFriend", "account", "bob"));
        assertNull(call(FRIEND, "getFriendByAccount", "account", "bob"));
        // Deleting someone who is no longer a friend answers -1.
        assertEquals(-1, call(FRIEND, "deleteFriend", "account", "bob"));

        // verifyType 1 only sends a request, so carol is no friend until carol logs in and agrees;
        // the friendship then shows from both sides, and a second agreement answers -1.
        assertEquals(0, call(FRIEND, "addFriend", "account", "carol", "verifyType", 1, "msg", "hi"));
        assertEquals(false, call(FRIEND, "isMyFriend", "account", "carol"));
        login("carol");
        assertEquals(0, call(FRIEND, "ackAddFriendRequest", "account", "alice", "agree", true));
        assertEquals(true, call(FRIEND, "isMyFriend", "account", "alice"));
        assertEquals(-1, call(FRIEND, "ackAddFriendRequest", "account", "alice", "agree", true));
        login("alice");
        assertEquals(true, call(FRIEND, "isMyFriend", "account", "carol"));
    }

    @Test
    public void blackAndMuteLists() {
        login("alice");
        List<String> events = listen("com.welvefen.laser/nim_friend_event");
        assertEquals(0, call(FRIEND, "addToBlackList", "account", "carol"));
        assertEquals(true, call(FRIEND, "isInBlackList", "account", "carol"));
        assertEquals("[{\"account\":\"carol\",\"name\":\"Carol\",\"avatar\":\"avatar/carol.png\"}]", call(FRIEND, "getBlackList"));
        assertEquals(0, call(FRIEND, "removeFromBlackList", "account", "carol"));
        assertEquals(false, call(FRIEND, "isInBlackList", "account", "carol"));
        // Index 1 is the removal, with eventType 1 and the key RemovedAccounts, which follows the
        // add event at index 0.
        JsonObject removed = json(events.get(1));
        assertEquals(1, removed.get("eventType").getAsInt());
        assertEquals("[\"carol\"]", json(removed.get("data").getAsString()).get("RemovedAccounts").toString());

        // notify false puts bob on the mute list, and this is reported as eventType 2 with isMute
        // true.
        assertEquals(0, call(FRIEND, "setMessageNotify", "account", "bob", "notify", false));
        assertEquals(false, call(FRIEND, "isNeedMessageNotify", "account", "bob"));
        assertEquals("[{\"account\":\"bob\",\"name\":\"Bob\",\"avatar\":\"avatar/bob.png\"}]", call(FRIEND, "getMuteList"));
        JsonObject muted = json(events.get(2));
        assertEquals(2, muted.get("eventType").getAsInt());
        assertTrue(json(muted.get("data").getAsString()).get("isMute").getAsBoolean());
        // Blacklisting an unknown account answers -1.
        assertEquals(-1, call(FRIEND, "addToBlackList", "account", "nobody"));
    }

    @Test
    public void recordStopAndCancel() {
        List<String> events = listen("com.welvefen.laser/nim_util_event");
        // Starting answers 0 and emits eventType 0, and the second start while recording is
        // expected to emit eventType 5.
        assertEquals(0, call(UTIL, "recordForDuration"));
        assertEquals(true, call(UTIL, "isRecording"));
        call(UTIL, "recordForDuration");
        // Advancing the main looper 1500 ms makes stopRecord report exactly 1500 as the duration,
        // along with the path of a file that exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, call(UTIL, "stopRecord"));
        assertEquals("{\"eventType\":0}", events.get(0));
        assertEquals("{\"eventType\":5}", events.get(1));
        JsonObject end = json(events.get(2));
        assertEquals(1, end.get("eventType").getAsInt());
        assertEquals(1500, end.get("duration").getAsLong());
        assertTrue(new File(end.get("data").getAsString()).isFile());

        call(UTIL, "recordForDuration");
        assertEquals(0, call(UTIL, "cancelRecord"));
        // After the stop event at index 2, this new recording adds one event at index 3, and
        // cancelling adds eventType 3 at index 4 and ends recording.
        assertEquals("{\"eventType\":3}", events.get(4));
        assertEquals(false, call(UTIL, "isRecording"));
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The files go under image/ and video/ of the external cache, and fileTypes 2 and 3 must
        // cover both: 100 + 50 = 150 bytes.
        File image = new File(app.getExternalCacheDir(), "image/a.jpg");
        File video = new File(app.getExternalCacheDir(), "video/b.mp4");
        image.getParentFile().mkdirs();
        video.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[100]);
        Files.write(video.toPath(), new byte[50]);
        assertEquals(150L, call(UTIL, "getSizeOfDirCache", "fileTypes", Arrays.asList(2, 3)));
        // Clearing type 2 deletes only the image, leaving 50 bytes; sizes come back as Long, while
        // the clear result is the int 0.
        assertEquals(0, call(UTIL, "clearDirCache", "fileTypes", Arrays.asList(2)));
        assertFalse(image.exists());
        assertEquals(50L, call(UTIL, "getSizeOfDirCache", "fileTypes", Arrays.asList(2, 3)));
    }
}
