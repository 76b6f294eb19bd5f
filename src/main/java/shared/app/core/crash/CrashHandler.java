/*
 * An eagerly built singleton to be installed as an uncaught-exception handler. It writes each
 * crash to its own text file under logPath: the time, then app and device details, a blank line
 * and the stack trace. It then forwards to defaultHandler so the usual crash handling still runs.
 * The caller sets the public defaultHandler and context fields. Without context the version line
 * is left out, and without a default handler the exception goes no further. Nothing is written
 * when external storage is not mounted, and a write error is logged, never thrown.
 */
package shared.app.core.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception, with the app and phone details, to a file on external storage, then
 * hands it to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** The directory of the crash files. */
    public static final String logPath = Environment.getExternalStorageDirectory().getPath() + "/weather/log/";
    /** The start of every crash file's path: FILE_PATH + "crash" + time + ".txt". */
    public static final String FILE_PATH = logPath;

    private static final CrashHandler INSTANCE = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Writes before delegating, since the default handler may end the process.
        dumpException(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void dumpException(Throwable ex) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.w("CrashHandler", "没有找到SD卡，跳过导出异常信息");
            return;
        }
        File dir = new File(logPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory is missing, opening the file
            // below fails and is logged.
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        File file = new File(FILE_PATH + "crash" + time + ".txt");
        // try-with-resources closes, and so flushes, the writer even when printing throws.
        try (PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(file), StandardCharsets.UTF_8)))) {
            writer.println(time);
            dumpPhoneInfo(writer);
            writer.println();
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed " + e.getMessage());
        }
    }

    public void dumpPhoneInfo(PrintWriter writer) {
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The version name and version code, joined by an underscore.
                writer.println("App Version: " + info.versionName + "_" + info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                writer.println("App Version: unknown");
            }
        }
        // The release name and API level, joined the same way.
        writer.println("OS Version: " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        writer.println("Vendor: " + Build.MANUFACTURER);
        writer.println("Model: " + Build.MODEL);
    }
}
