package com.welvefen.laser;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The tests' Dart side: starts MainActivity as Android would and talks to the app's channels.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DartSide {
    public static final String NOT_IMPLEMENTED = "not implemented";
    protected ActivityController<MainActivity> controller;
    private BinaryMessenger messenger;

    /** Starts MainActivity, launched by an ACTION_VIEW intent for uri unless uri is null. */
    protected MainActivity start(String uri) {
        Intent intent = uri == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        messenger = controller.get().registrarFor("dart").messenger();
        return controller.get();
    }

    /** Recreates the activity, as a rotation does. */
    protected void recreate() {
        controller.recreate();
        messenger = controller.get().registrarFor("dart").messenger();
    }

    /** The reply; an error reply comes as "error: MESSAGE". */
    protected Object call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        final Object[] reply = {"no reply"};
        messenger.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error: " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    protected List<String> listen(String channel) {
        final List<String> events = new ArrayList<>();
        messenger.listen(channel, null, event -> events.add((String) event));
        return events;
    }

    /** Each test's MainApplication starts LogcatHelper, a process-wide singleton, again. */
    @After
    public void stopLogcat() {
        LogcatHelper.getInstance(RuntimeEnvironment.getApplication()).stop();
    }
}
