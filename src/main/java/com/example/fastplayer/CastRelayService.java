/*
 * Started, unbound foreground service that holds a Wi-Fi lock and a processor wake lock while it
 * runs. onStartCommand creates each lock once, stores it in a field, then posts an ongoing
 * notification and enters the foreground. onDestroy releases whatever the fields still hold and
 * clears them, so the two lock fields are the only state the methods share.
 */
package com.example.fastplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.fastplayer.tv.R;

import unnamed.ChannelSupport;

public final class CastRelayService extends Service {
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        try {
            // The null check makes a repeated start command reuse the lock already held instead of
            // creating a second one; a failure is only logged and the service carries on without
            // this lock.
            if (this.wifiLock == null) {
                Object systemService = getApplicationContext().getSystemService("wifi");
                systemService.getClass();
                WifiManager wifiManager = (WifiManager) systemService;
                // The lock mode differs from API 29 onward; the tag is shared with the wake lock
                // below.
                WifiManager.WifiLock createWifiLock = wifiManager.createWifiLock(Build.VERSION.SDK_INT >= 29 ? 4 : 3, "FastPlayer:cast");
                // Not reference counted, so the single release in onDestroy frees it however many
                // times acquire ran.
                createWifiLock.setReferenceCounted(false);
                createWifiLock.acquire();
                this.wifiLock = createWifiLock;
            }
        } catch (Throwable th) {
            Log.w("CastRelay", "Verrou Wi-Fi refuse", th);
        }
        try {
            if (this.wakeLock == null) {
                Object systemService2 = getSystemService("power");
                systemService2.getClass();
                PowerManager powerManager = (PowerManager) systemService2;
                PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, "FastPlayer:cast");
                newWakeLock.setReferenceCounted(false);
                // 14,400,000 ms is 4 hours, so the processor lock lapses on its own even if
                // onDestroy never runs.
                newWakeLock.acquire(14400000L);
                this.wakeLock = newWakeLock;
            }
        } catch (Throwable th2) {
            Log.w("CastRelay", "Verrou processeur refuse", th2);
        }
        WifiManager.WifiLock wifiLock = this.wifiLock;
        if (wifiLock != null) {
            wifiLock.isHeld();
        }
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null) {
            wakeLock.isHeld();
        }
        Object systemService3 = getSystemService("notification");
        systemService3.getClass();
        NotificationManager notificationManager = (NotificationManager) systemService3;
        // Channels exist only from API 26, so older versions build the notification without a
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            ChannelSupport.prepare();
            notificationManager.createNotificationChannel(new NotificationChannel("cast_relay", "Cast", 2));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT < 26 ? new Notification.Builder(this) : new Notification.Builder(this, "cast_relay");
        builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.cast_relay_notif)).setOngoing(true);
        Notification build = builder.build();
        build.getClass();
        // From API 29 a foreground service type is also passed; if the platform refuses, the
        // failure is only logged and the locks stay held.
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(7421, build, 2);
            } else {
                startForeground(7421, build);
            }
        } catch (Throwable th3) {
            Log.w("CastRelay", "startForeground refuse", th3);
        }
        return 2;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        try {
            WifiManager.WifiLock wifiLock2 = this.wifiLock;
            if (wifiLock2 != null) {
                // Only a held lock is released, and each catch swallows errors so one lock's
                // failure never stops the other release or super.onDestroy.
                if (!wifiLock2.isHeld()) {
                    wifiLock2 = null;
                }
                if (wifiLock2 != null) {
                    wifiLock2.release();
                }
            }
        } catch (Throwable unused) {
        }
        try {
            PowerManager.WakeLock wakeLock2 = this.wakeLock;
            if (wakeLock2 != null) {
                if (!wakeLock2.isHeld()) {
                    wakeLock2 = null;
                }
                if (wakeLock2 != null) {
                    wakeLock2.release();
                }
            }
        } catch (Throwable unused2) {
        }
        // Clearing the fields lets a later onStartCommand create fresh locks.
        this.wifiLock = null;
        this.wakeLock = null;
        super.onDestroy();
    }
}
