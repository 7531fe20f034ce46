/*
 * Copies this process's logcat output into a timestamped file on a background thread. The single
 * helper picks and creates the log directory and records the PID. start launches a LogDumper for
 * that PID, and stop clears its running flag and drops it, so a later start makes a new thread and
 * a new file. The dumper keeps only non-empty lines that contain the PID, and its finally block
 * destroys the process and closes both streams.
 */
package com.welvefen.laser;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatHelper {

    /**
     * Lazily created by getInstance, so the Context passed on the first call decides the directory
     * for the whole process.
     */
    private static LogcatHelper INSTANCE = null;
    private static String PATH_LOGCAT;// 日志文件输出的路径
    private LogDumper mLogDumper = null;
    /**
     * Read once in the constructor; start turns it into the decimal string the dumper matches
     * against each line.
     */
    private int mPId;



    private LogcatHelper(Context context){
        init(context);
        // 获取当前进程 PID
        mPId = android.os.Process.myPid();
    }

    private void init(Context context){
        // Uses shared external storage when it is mounted, else the app's private files directory,
        // with an interprenter subfolder either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //外部存储 根目录/interprenter
            PATH_LOGCAT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"interprenter";

        }else{// 如果外部存储不可用 则使用内部存储
            PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + "interprenter";

        }
        File file = new File(PATH_LOGCAT);
        if (!file.exists()){
            // The result of mkdirs is ignored; if the folder can't be made, the dumper's
            // FileOutputStream fails and the dumper then reads lines without writing them.
            file.mkdirs();//创建/interprenter 文件夹
        }
    }

    public static LogcatHelper getInstance(Context context){
        if (INSTANCE == null){
            INSTANCE = new LogcatHelper(context);
        }
        return INSTANCE;
    }

    public synchronized void start() {
        if (mLogDumper == null) {
            // 使用pid过滤日志
            mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
        }
        mLogDumper.start();
    }

    public synchronized void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            // Clearing the reference lets the next start build a new thread, since a Thread object
            // can be started only once.
            mLogDumper = null;
        }
    }

    public boolean isRunning(){
        return (mLogDumper != null) ? mLogDumper.getThreadState() : false;
    }

    private class LogDumper extends Thread {

        private Process logcatProc;
        private BufferedReader mReader = null;
        private volatile boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dir) {
            mPID = pid;
            try {
                // A failed open leaves out null; run then still reads the stream but skips every
                // write.
                out = new FileOutputStream(new File(dir, "log_" + getFileName() + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cmds = "logcat | grep " + mPID;
        }

        public void stopLogs() {
            mRunning = false;
        }

        public boolean getThreadState() {
            return mRunning;
        }

        @Override
        public void run() {
            try {
                // 读到stdout(标准输出流)中
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                String line = null;
                // readLine blocks, so a stop takes effect only once the next line or the end of
                // the stream arrives; the inner check catches a stop that was set while it was
                // blocked.
                while (mRunning && (line = mReader.readLine()) != null) {
                    // 如果线程停止了。或者line 为null 数据源结束 退出循环
                    if (!mRunning) break;

                    if (line.length() == 0) {
                        continue;
                    }
                    if (out != null && line.contains(mPID)) {
                        out.write((line + "\n").getBytes());
                    }

                }

            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                // 结束 logcat 进程
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                // 关闭读取流
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 关闭日志文件输出流
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }

    private String getFileName() {
        // Minute precision: a second dumper started within the same minute gets the same name, and
        // the non-appending FileOutputStream truncates that file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
