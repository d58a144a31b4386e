/*
 * Checks CastRelayService on its own through Robolectric's service controller. Starting it twice
 * must put it in the foreground with its notification on the cast_relay channel while it holds a
 * Wi-Fi lock and a wake lock; destroying it must release both locks and null its fields.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CastRelayServiceTest {
    @Test
    public void startedServiceRunsInForegroundHoldingItsLocksUntilDestroyed() {
        ServiceController<CastRelayService> controller = Robolectric.buildService(CastRelayService.class).create();
        CastRelayService service = controller.get();
        // 2 is Service.START_NOT_STICKY. A second start with another id must still leave the
        // notification and the held locks checked below.
        assertEquals(2, service.onStartCommand(null, 0, 1));
        service.onStartCommand(null, 0, 2);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(7421, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("cast_relay", notification.getChannelId());
        assertEquals(service.getString(com.fastplayer.tv.R.string.cast_relay_notif),
                shadowOf(notification).getContentText());
        // The locks are copied into locals before destroy, because destroy sets the fields to null
        // and their held state still has to be checked.
        WifiManager.WifiLock wifiLock = service.wifiLock;
        PowerManager.WakeLock wakeLock = service.wakeLock;
        assertTrue(wifiLock.isHeld());
        assertTrue(wakeLock.isHeld());

        controller.destroy();
        assertFalse(wifiLock.isHeld());
        assertFalse(wakeLock.isHeld());
        assertNull(service.wifiLock);
        assertNull(service.wakeLock);
    }
}
