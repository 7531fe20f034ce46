/*
 * Checks that the process-wide LogcatHelper is already running once the application exists, that
 * it copies a line logged through Log into a log_*.log file, and that it reports not running after
 * stop. The test logs a marker and then polls the log directory, because the line can reach the
 * file some time after Log.i returns.
 */
package com.welvefen.laser;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogcatHelperTest {

    @Test
    public void appLogLinesLandInTheLogFileUntilStop() throws Exception {
        // The app gets its own process id, as on Android; the logcat stand-in prints it on each line.
        ShadowProcess.setPid(Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]));
        Application app = RuntimeEnvironment.getApplication();
        // The lazily loaded application is created by getApplication, and the assertion expects
        // that startup already set the helper running.
        LogcatHelper helper = LogcatHelper.getInstance(app);
        assertTrue(helper.isRunning());
        Log.i("LogcatHelperTest", "marker 42");
        // Mirrors where the logs go: a folder on external storage when it is mounted, otherwise
        // the same folder name under the app's files directory.
        File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? new File(Environment.getExternalStorageDirectory(), "interprenter") : new File(app.getFilesDir(), "interprenter");
        boolean logged = false;
        // Polls up to 100 times at 100 ms, about ten seconds in all, and stops as soon as any log
        // file holds the marker in the "TAG: message" form.
        for (int i = 0; i < 100 && !logged; i++) {
            Thread.sleep(100);
            File[] logs = dir.listFiles((d, name) -> name.startsWith("log_") && name.endsWith(".log"));
            // listFiles returns null while the directory doesn't exist yet, so that pass reads
            // nothing and the loop tries again.
            for (File log : logs == null ? new File[0] : logs) {
                logged |= new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("LogcatHelperTest: marker 42");
            }
        }
        assertTrue(logged);
        helper.stop();
        assertFalse(helper.isRunning());
    }
}
