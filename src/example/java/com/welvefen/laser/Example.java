package com.welvefen.laser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MainApplication and MainActivity under Robolectric, the Android host, with this class
 * playing the Dart side. It reads standard input a command a line:
 * <pre>
 * listen CHANNEL                 prints each event of that event channel as "event CHANNEL: DATA"
 * cancel CHANNEL                 cancels that subscription
 * CHANNEL METHOD [JSON object]   sends the call, prints the reply, the error or "not implemented"
 * view URI                       delivers an ACTION_VIEW intent with that URI to the activity
 * back                           presses back
 * quit                           (or the end of input) destroys the activity and ends
 * </pre>
 * Its argument, if any, is the URI of the launch intent. It opens each activity that the app starts
 * and prints its name, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Example {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("laser.launch", args[0]);
        }
        org.junit.runner.Result result = new JUnitCore().run(Example.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Numbers as Flutter's codec gives them: a whole number in int range is an Integer. */
    private static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(new ToNumberStrategy() {
        @Override
        public Number readNumber(JsonReader in) throws IOException {
            String text = in.nextString();
            try {
                long number = Long.parseLong(text);
                return number == (int) number ? (Number) (int) number : (Number) number;
            } catch (NumberFormatException e) {
                return Double.valueOf(text);
            }
        }
    }).create();

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void run() throws IOException {
        // Android gives the app its own process id: LogcatHelper keeps the log lines that carry it.
        ShadowProcess.setPid(Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]));
        String launch = System.getProperty("laser.launch");
        Intent intent = launch == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(launch));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        BinaryMessenger messenger = main.get().registrarFor("dart").messenger();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        long last = System.nanoTime();
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            // Android's clock runs on between commands.
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].equals("listen") && words.length > 1) {
                final String channel = words[1];
                if (!messenger.listen(channel, null, event -> System.out.println("event " + channel + ": " + event))) {
                    System.out.println("no event channel " + channel);
                }
            } else if (words[0].equals("cancel") && words.length > 1) {
                messenger.cancel(words[1], null);
            } else if (words[0].equals("view") && words.length > 1) {
                main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])));
            } else if (words[0].equals("back")) {
                // Back goes to the activity on top.
                ActivityController<? extends Activity> top = opened.get(opened.size() - 1);
                top.get().onBackPressed();
                if (top.get().isFinishing()) {
                    System.out.println(top.get().getClass().getSimpleName() + " finished");
                    if (top == main) {
                        break;
                    }
                    opened.remove(opened.size() - 1).pause().stop().destroy();
                }
            } else if (words.length > 1) {
                Object arguments;
                try {
                    arguments = words.length > 2 ? gson.fromJson(words[2], Object.class) : null;
                } catch (JsonParseException e) {
                    System.out.println("arguments are no JSON: " + e.getMessage());
                    continue;
                }
                messenger.invokeMethod(words[0], words[1], arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        System.out.println("reply: " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        System.out.println("error: " + errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        System.out.println("not implemented");
                    }
                });
            } else {
                System.out.println("commands: listen CHANNEL | cancel CHANNEL | CHANNEL METHOD [JSON] | view URI | back | quit");
            }
            openStartedActivities();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Robolectric only records the activities that the app starts: open them. */
    @SuppressWarnings("unchecked")
    private void openStartedActivities() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                opened.add(Robolectric.buildActivity(type, started).setup());
                System.out.println("started " + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + started.getComponent().getClassName());
            }
        }
    }
}
