/*
 * Application class that, at process start, sets up server configuration, starts background
 * threads and installs a crash handler; it also builds and posts JSON crash reports.
 * postCrashReport sends one JSON body to a fixed path on the configured server. buildReport turns
 * a Throwable into that body, and reportLastExit builds the same fields from the platform's record
 * of the last process exit. The preferences value last_exit_ts is the only state kept between
 * runs, and it advances only after the server accepts a report.
 */
package com.example.fastplayer;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBackgroundTask;
import unnamed.ArrayUtils;
import unnamed.CrashHandler;
import unnamed.RecreateTask;
import unnamed.ServerConfig;

public final class FastPlayerApp extends Application {
    public static final int CLASS_INIT = 0;

    /**
     * Returns true only for a 2xx status: 200 or 204 give true, while 301 or 500 give false. Any
     * exception, including a 2,500 ms connect or read timeout, gives false, and an opened
     * connection is disconnected on both paths.
     */
    public static boolean postCrashReport(String str) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(ServerConfig.getBaseUrl().concat("/fastplayer_license/crash_report.php"));
            URLConnection openConnection = url.openConnection();
            openConnection.getClass();
            httpURLConnection = (HttpURLConnection) openConnection;
            httpURLConnection.setConnectTimeout(2500);
            httpURLConnection.setReadTimeout(2500);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // If the write fails, the stream is closed with that error kept as primary, and the
            // error reaches the outer catch.
            try {
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                bytes.getClass();
                outputStream.write(bytes);
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    CloseableKt.closeFinally(outputStream, th2);
                    throw th3;
                }
            }
            outputStream.close();
            int responseCode = httpURLConnection.getResponseCode();
            boolean z = 200 <= responseCode && responseCode < 300;
            httpURLConnection.disconnect();
            return z;
        } catch (Throwable unused) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return false;
        }
    }

    /**
     * The version is versionName with the code in brackets, e.g. "2.1 (35)", using the long code
     * from API 28; any failure reading package info gives "?". Only the first 12,000 characters of
     * the stack trace are kept.
     */
    public final String buildReport(Throwable th) throws IOException, JSONException {
        String sb;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            sb = packageInfo.versionName + " (" + (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode) + ')';
        } catch (Throwable unused) {
            sb = "?";
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("app", sb);
        jSONObject.put("model", Build.MANUFACTURER + ' ' + Build.MODEL);
        jSONObject.put("android", Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ')');
        String[] strArr = Build.SUPPORTED_ABIS;
        strArr.getClass();
        jSONObject.put("abi", ArrayUtils.joinToString(strArr));
        String stackTraceString = Log.getStackTraceString(th);
        stackTraceString.getClass();
        jSONObject.put("trace", StringsKt.take(stackTraceString, 12000));
        String jSONObject2 = jSONObject.toString();
        jSONObject2.getClass();
        return jSONObject2;
    }

    public final void reportLastExit() throws IOException, JSONException {
        Object systemService = getSystemService("activity");
        systemService.getClass();
        // Asks for at most one record, the latest exit of this package; this call exists only from
        // API 30, so callers must run there. With no record, nothing is posted.
        List historicalProcessExitReasons = ((ActivityManager) systemService).getHistoricalProcessExitReasons(getPackageName(), 0, 1);
        historicalProcessExitReasons.getClass();
        ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) CollectionsKt.firstOrNull(historicalProcessExitReasons);
        if (applicationExitInfo == null) {
            return;
        }
        Integer[] numArr = {4, 5, 6, 7, 12};
        // Only exits whose reason code is one of the five listed are reported; others return
        // without touching preferences.
        if (SetsKt.setOf(numArr).contains(Integer.valueOf(applicationExitInfo.getReason()))) {
            SharedPreferences sharedPreferences = getSharedPreferences("crash_report", 0);
            // only exits newer than the last one reported are sent
            if (sharedPreferences.getLong("last_exit_ts", 0L) >= applicationExitInfo.getTimestamp()) {
                return;
            }
            boolean z = false;
            String str = null;
            try {
                // The trace stream may be absent; read or close errors are swallowed, leaving str
                // null so the report carries only the system line.
                InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
                if (traceInputStream != null) {
                    String str2;
                    try {
                        str2 = new String(ByteStreamsKt.readBytes(traceInputStream), Charsets.UTF_8);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } catch (Throwable th3) {
                            CloseableKt.closeFinally(traceInputStream, th2);
                            throw th3;
                        }
                    }
                    traceInputStream.close();
                    str = StringsKt.take(str2, 12000);
                }
            } catch (Throwable unused) {
            }
            String str3 = "?";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                str3 = packageInfo.versionName + " (" + (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode) + ')';
            } catch (Throwable unused2) {
            }
            // Same fields as buildReport, but the trace opens with the exit's reason, status,
            // importance and description, followed by any stored trace.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("app", str3);
            jSONObject.put("model", Build.MANUFACTURER + ' ' + Build.MODEL);
            jSONObject.put("android", Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ')');
            String[] strArr = Build.SUPPORTED_ABIS;
            strArr.getClass();
            jSONObject.put("abi", ArrayUtils.joinToString(strArr));
            jSONObject.put("trace", "SYSTEME : reason=" + applicationExitInfo.getReason() + " status=" + applicationExitInfo.getStatus() + " importance=" + applicationExitInfo.getImportance() + " desc=" + applicationExitInfo.getDescription() + '\n' + (str == null ? "" : str));
            String jSONObject2 = jSONObject.toString();
            jSONObject2.getClass();
            // The timestamp is saved only after the server accepts the report, so a failed post is
            // retried on a later call and a sent one is skipped.
            if (postCrashReport(jSONObject2)) {
                z = true;
            }
            if (z) {
                sharedPreferences.edit().putLong("last_exit_ts", applicationExitInfo.getTimestamp()).apply();
            }
        }
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Configuration is initialised before any thread is started or the crash handler is
        // installed.
        ServerConfig.init(this);
        Thread thread2 = new Thread(new AppBackgroundTask(this, (byte) 0), "server-host");
        thread2.setDaemon(true);
        thread2.start();
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is handed to CrashHandler instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultUncaughtExceptionHandler));
        File file = new File(getFilesDir(), "crash_pending.json");
        // A pending crash file on disk goes to RecreateTask on its own thread, so onCreate does
        // not wait for it.
        if (file.exists()) {
            new Thread(new RecreateTask(this, file)).start();
        }
        if (Build.VERSION.SDK_INT >= 30) {
            new Thread(new AppBackgroundTask(this, (byte) 1)).start();
        }
    }
}
