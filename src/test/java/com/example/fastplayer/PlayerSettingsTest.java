/*
 * Exercises the settings screen's player options through the list dialogs it opens, checking each
 * choice both where it is stored (FastPlayerPrefs or an activity getter) and where it takes
 * effect: the player view, the track selector, or the window's preferred display mode.
 * openSettings first walks back to the home screen, so it can be called while a channel plays.
 * PlayerSteps picks dialog rows by label and lists them in brackets with a ✓ on the current
 * choice. The frame-rate test registers a fake H.263 decoder and extra display modes before the
 * session starts, so a video can be decoded and a mode chosen.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** Video format, decoder mode, frame-rate matching, stream format, reconnect attempts and overlay delay, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class PlayerSettingsTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /**
     * Presses BACK at most four times, stopping once the home screen shows; if home is not reached
     * the settings button is still clicked and the wait decides the outcome.
     */
    private static void openSettings(MainActivity activity) throws Exception {
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, KeyEvent.KEYCODE_BACK);
            Device.settle(300);
        }
        activity.findViewById(R.id.btn_home_settings).performClick();
        Session.waitFor(() -> activity.currentScreen == Screen.SETTINGS, 5000);
    }

    @Test
    public void videoFormatFrameRateReconnectAndOverlayDelay() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // The app's preferences file, read directly to check what each choice stores; mode 0 is
        // private.
        SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);
        openSettings(activity);

        // Fill by default, then zoom and fit on the player view.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.playerView.getResizeMode());
        activity.findViewById(R.id.row_video_format).performClick();
        // The current choice carries a ✓ inside its brackets, so this checks fill is selected
        // before any change.
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.video_format_fill) + "]"));
        PlayerSteps.pick(activity.getString(R.string.video_format_zoom));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        activity.findViewById(R.id.row_video_format).performClick();
        PlayerSteps.pick(activity.getString(R.string.video_format_fit));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
        // Fit is stored as 1; getInt's default of 0 keeps a missing key from passing.
        assertEquals(1, prefs.getInt("pref_video_resize_mode", 0));

        // Automatic by default, then always, then off.
        activity.findViewById(R.id.row_frame_rate).performClick();
        assertTrue(Session.dialog(), Session.dialog().contains(activity.getString(R.string.frame_rate_dialog_hint)));
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.frame_rate_auto) + "]"));
        PlayerSteps.pick(activity.getString(R.string.frame_rate_always));
        // Always reads back as mode 1, and off below as mode 2.
        assertEquals(1, activity.getFrameRateMode());
        activity.findViewById(R.id.row_frame_rate).performClick();
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.frame_rate_always) + "]"));
        PlayerSteps.pick(activity.getString(R.string.status_disabled_f));
        assertEquals(2, activity.getFrameRateMode());

        // Reconnect attempts and how long the channel information stays.
        activity.findViewById(R.id.row_reconnect).performClick();
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.status_unlimited) + "]"));
        PlayerSteps.pick(activity.getString(R.string.reconnect_attempts, 10));
        // Ten attempts are stored as 10 and shown in the row with the same formatted text the
        // dialog used.
        assertEquals(10, prefs.getInt("pref_reconnect_max_attempts", 0));
        assertEquals(activity.getString(R.string.reconnect_attempts, 10), ((TextView) activity.findViewById(R.id.reconnect_limit_value)).getText().toString());
        activity.findViewById(R.id.row_overlay_delay).performClick();
        PlayerSteps.pick(activity.getString(R.string.overlay_delay_seconds, 30));
        // 30 seconds chosen in the dialog come back as 30000 ms.
        assertEquals(30000, activity.getOverlayDelayMs());
        assertEquals(activity.getString(R.string.overlay_delay_seconds, 30), ((TextView) activity.findViewById(R.id.category_label)).getText().toString());
    }

    @Test
    public void streamFormatAndDecoderModeApplyToThePlayer() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);
        openSettings(activity);

        // Live streams as HLS; tunnelling.
        activity.findViewById(R.id.row_live_format).performClick();
        PlayerSteps.pick("HLS (m3u8)");
        // HLS is stored as 2 and its label shown in the row.
        assertEquals(2, prefs.getInt("pref_live_format", 0));
        assertEquals("HLS (m3u8)", ((TextView) activity.findViewById(R.id.tv_live_format_value)).getText().toString());
        activity.findViewById(R.id.row_decoder).performClick();
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.hevc_decode_hardware) + "]"));
        PlayerSteps.pick(activity.getString(R.string.video_decode_tunnel));
        assertEquals(activity.getString(R.string.video_decode_tunnel_toast), ShadowToast.getTextOfLatestToast());

        PlayerSteps.playChannelFromSettings(activity, "Infos", "Monde Direct");
        String hls = xtream.baseUrl() + "/live/demo/demo123/102.m3u8";
        // Both the player's link and the server's request log are waited on, so the stream was
        // actually requested as HLS, not only set on the player.
        Session.waitFor(() -> hls.equals(PlayerSteps.playing(activity)), 8000);
        Session.waitFor(() -> xtream.requests.contains("/live/demo/demo123/102.m3u8"), 8000);
        // Tunnelling chosen in the settings shows up in the player's DefaultTrackSelector
        // parameters.
        assertTrue(((DefaultTrackSelector) activity.player.getTrackSelector()).getParameters().tunnelingEnabled);

        // Software decoding restarts the stream in a new player, without tunnelling.
        ExoPlayer before = activity.player;
        // Called while the channel plays; openSettings's BACK presses leave the player first.
        openSettings(activity);
        activity.findViewById(R.id.row_decoder).performClick();
        assertTrue(PlayerSteps.rows(), PlayerSteps.rows().contains("[✓ " + activity.getString(R.string.video_decode_tunnel) + "]"));
        PlayerSteps.pick(activity.getString(R.string.hevc_decode_software));
        assertEquals(activity.getString(R.string.hevc_decode_software_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("pref_force_software_hevc", false));
        // assertNotSame compares references: the player was replaced, yet it plays the same HLS
        // link.
        assertNotSame(before, activity.player);
        assertEquals(hls, PlayerSteps.playing(activity));
        assertFalse(((DefaultTrackSelector) activity.player.getTrackSelector()).getParameters().tunnelingEnabled);
        activity.findViewById(R.id.row_decoder).performClick();
        PlayerSteps.pick(activity.getString(R.string.hevc_decode_hardware));
        assertEquals(activity.getString(R.string.hevc_decode_hardware_toast), ShadowToast.getTextOfLatestToast());
        // Both reads default to true, so this passes only if both keys are stored as false after
        // choosing hardware decoding.
        assertFalse(prefs.getBoolean("pref_force_software_hevc", true) || prefs.getBoolean("pref_video_tunneling", true));
    }

    @Test
    public void frameRateMatchingSwitchesTheDisplayToAMultipleOfTheVideosRate() throws Exception {
        // The TV: an H.263 decoder, and display modes of 60, 50 and 25 Hz at its size.
        MediaFormat h263 = new MediaFormat();
        h263.setString(MediaFormat.KEY_MIME, "video/3gpp");
        // Registers a decoder (not an encoder) for video/3gpp with the flexible YUV420 colour
        // format and no profile levels, so codec lookups find it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("tv.h263.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(h263).setIsEncoder(false)
                .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
        // Backs that decoder with a shadow codec of 1 << 16 = 65536-byte input and output buffers
        // that copies each input buffer to its output.
        ShadowMediaCodec.addDecoder("video/3gpp", new ShadowMediaCodec.CodecConfig(1 << 16, 1 << 16, (in, out) -> out.put(in)));
        // Set before the session starts.
        xtream.video = true;
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        Display.Mode current = activity.getWindowManager().getDefaultDisplay().getMode();
        int width = current.getPhysicalWidth();
        int height = current.getPhysicalHeight();
        // Keeps the current mode and adds two at the same physical size, id + 1 at 50 Hz and id +
        // 2 at 25 Hz, so only the refresh rate separates them and the chosen mode is told by its
        // id.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, current, new Display.Mode(current.getModeId() + 1, width, height, 50f),
                new Display.Mode(current.getModeId() + 2, width, height, 25f));

        // Automatic (the default): 25 frames a second take the 50 Hz mode, not 25 Hz (under 47).
        activity.findViewById(R.id.btn_home_live).performClick();
        PlayerSteps.click(activity, "Infos");
        PlayerSteps.click(activity, "Monde Direct");
        // Reaching id + 1 shows the automatic setting chose 50 Hz, 2 × 25, for the channel.
        Session.waitFor(() -> activity.getWindow().getAttributes().preferredDisplayModeId == current.getModeId() + 1, 15000);

        // Always: the lowest multiple, 25 Hz, for the next channel.
        openSettings(activity);
        activity.findViewById(R.id.row_frame_rate).performClick();
        // Always is chosen before the next channel starts, so it applies to that channel.
        PlayerSteps.pick(activity.getString(R.string.frame_rate_always));
        PlayerSteps.playChannelFromSettings(activity, "Infos", "Info 24  ↺");
        // Id + 2 is the 25 Hz mode, 1 × 25 frames a second.
        Session.waitFor(() -> activity.getWindow().getAttributes().preferredDisplayModeId == current.getModeId() + 2, 15000);
    }
}
