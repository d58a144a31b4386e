/*
 * Runs one of several playback actions for MainActivity, chosen by the action byte and applied to
 * the stream item given at construction. Action 0 logs a track and decoder report when the same
 * stream is still buffering, and shows it on the live screen. Action 1 finds the item's position
 * in the visible list and starts it; 2 builds a muted low-resolution cinema preview; 3 just starts
 * playback; 4 restores focus on the movie details screen. Any other value reacts to a ready stream
 * that has sound but no picture. Because the runnable runs later than it is created, each branch
 * rechecks the activity's screen, current stream or player state first, so a stale run changes
 * nothing.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.common.collect.ImmutableList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields are final and set only by the constructor. Action 0 null-checks streamItem, but
 * actions 1 and the default, and action 2 once it builds a preview, call methods on it, so it must
 * be non-null for them.
 */
public final class PlayerActionRunnable implements Runnable {
    // Selects which of the posted actions run() performs
    public final byte action;
    /**
     * Every player, view and status field that the actions read or write lives on this activity.
     */
    public final MainActivity activity;
    public final StreamItem streamItem;

    @Override
    public final void run() {
        // i and index are used only by action 1; screen holds LIVE for the checks in action 0 and
        // the default branch.
        int i = 0;
        int index = -1;
        Screen screen = Screen.LIVE;
        switch (this.action) {
            case 0:
                Player player = this.activity.player;
                // State 2 is Player.STATE_BUFFERING, so the report is built only if the stream is
                // still buffering when this runs.
                boolean isBuffering = player != null && player.getPlaybackState() == 2;
                StreamItem current = this.activity.playingStream;
                String id = current != null ? current.getId() : null;
                StreamItem target = this.streamItem;
                // Intrinsics.areEqual treats two null ids as equal, so a null playing stream and a
                // null target also pass, provided the player is buffering.
                if (Intrinsics.areEqual(id, target != null ? target.getId() : null) && isBuffering) {
                    Tracks tracks = this.activity.currentTracks;
                    ArrayList lines = new ArrayList();
                    ExoPlayer exoPlayer = this.activity.player;
                    // Any player error becomes the first line of the report, ahead of the track
                    // lines.
                    PlaybackException playerError = exoPlayer != null ? exoPlayer.getPlayerError() : null;
                    if (playerError != null) {
                        lines.add("Erreur : " + playerError.getErrorCodeName());
                    }
                    if (tracks == null) {
                        lines.add("Aucune piste detectee pour le moment.");
                    } else {
                        ImmutableList groups = tracks.getGroups();
                        ArrayList videoGroups = new ArrayList();
                        Iterator groupIterator = groups.iterator();
                        while (groupIterator.hasNext()) {
                            Object next = groupIterator.next();
                            // Type 2 is the video track type; audio groups (type 1) are collected
                            // in a second pass, so video lines always come before audio lines.
                            if (((Tracks.Group) next).getType() == 2) {
                                videoGroups.add(next);
                            }
                        }
                        if (videoGroups.isEmpty()) {
                            lines.add("Aucune piste video annoncee par le flux.");
                        }
                        Iterator videoIterator = videoGroups.iterator();
                        while (videoIterator.hasNext()) {
                            Tracks.Group group = (Tracks.Group) videoIterator.next();
                            int trackCount = group.length;
                            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                                Format trackFormat = group.getTrackFormat(trackIndex);
                                // MainActivity turns the track's support level into readable text,
                                // and every track is listed whether selected or not.
                                String support = MainActivity.describeDecoderSupport(group.getTrackSupport(trackIndex));
                                String selection = group.isTrackSelected(trackIndex) ? "SELECTIONNEE" : "non retenue";
                                ColorInfo colorInfo = trackFormat.colorInfo;
                                Integer colorTransfer = colorInfo != null ? Integer.valueOf(colorInfo.colorTransfer) : null;
                                // Transfer 6 prints "HDR10/PQ", 7 "HLG" and 3 "SDR"; missing color
                                // info prints "?", and any other value such as 1 prints
                                // "autre(1)".
                                String transfer = (colorTransfer == null || colorTransfer.intValue() != 6) ? (colorTransfer == null || colorTransfer.intValue() != 7) ? (colorTransfer == null || colorTransfer.intValue() != 3) ? colorTransfer == null ? "?" : "autre(" + (trackFormat.colorInfo != null ? Integer.valueOf(trackFormat.colorInfo.colorTransfer) : null) + ')' : "SDR" : "HLG" : "HDR10/PQ";
                                // A line reads, for example, "Video : 3840x2160 video/hevc 50.0fps
                                // [HDR10/PQ] — support text — SELECTIONNEE"; unknown sizes print
                                // -1 and an unknown frame rate prints -1.0.
                                StringBuilder line = new StringBuilder("Video : ");
                                line.append(trackFormat.width);
                                line.append('x');
                                line.append(trackFormat.height);
                                line.append(' ');
                                String mimeType = trackFormat.sampleMimeType;
                                if (mimeType == null) {
                                    mimeType = "?";
                                }
                                line.append(mimeType);
                                line.append(' ');
                                line.append(trackFormat.frameRate);
                                line.append("fps [");
                                line.append(transfer);
                                line.append("] — ");
                                line.append(support);
                                line.append(" — ");
                                line.append(selection);
                                lines.add(line.toString());
                            }
                        }
                        ImmutableList groupsForAudio = tracks.getGroups();
                        ArrayList audioGroups = new ArrayList();
                        Iterator audioGroupIterator = groupsForAudio.iterator();
                        while (audioGroupIterator.hasNext()) {
                            Object next = audioGroupIterator.next();
                            if (((Tracks.Group) next).getType() == 1) {
                                audioGroups.add(next);
                            }
                        }
                        Iterator audioIterator = audioGroups.iterator();
                        while (audioIterator.hasNext()) {
                            Tracks.Group audioGroup = (Tracks.Group) audioIterator.next();
                            int audioTrackCount = audioGroup.length;
                            for (int audioTrackIndex = 0; audioTrackIndex < audioTrackCount; audioTrackIndex++) {
                                Format audioFormat = audioGroup.getTrackFormat(audioTrackIndex);
                                String audioSupport = MainActivity.describeDecoderSupport(audioGroup.getTrackSupport(audioTrackIndex));
                                String audioSelection = audioGroup.isTrackSelected(audioTrackIndex) ? "SELECTIONNEE" : "non retenue";
                                StringBuilder audioLine = new StringBuilder("Audio : ");
                                String audioMimeType = audioFormat.sampleMimeType;
                                if (audioMimeType == null) {
                                    audioMimeType = "?";
                                }
                                audioLine.append(audioMimeType);
                                audioLine.append(' ');
                                // Unknown channel count or sample rate prints as -1, as in "Audio
                                // : audio/mp4a-latm -1ch -1Hz".
                                audioLine.append(audioFormat.channelCount);
                                audioLine.append("ch ");
                                audioLine.append(audioFormat.sampleRate);
                                audioLine.append("Hz — ");
                                audioLine.append(audioSupport);
                                audioLine.append(" — ");
                                audioLine.append(audioSelection);
                                lines.add(audioLine.toString());
                            }
                        }
                    }
                    // Lines are joined with newlines, with no prefix or suffix; the limit of -1
                    // means no truncation, so the "..." marker is never added.
                    String joined = CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
                    // The report is always logged; it is shown on screen only under the checks
                    // below.
                    Log.w("FastPlayer", "Diagnostic blocage 4K/flux :\n".concat(joined));
                    // The report appears only while the LIVE screen is showing a LIVE item: the
                    // panel is made visible (0 is View.VISIBLE) and the report goes under the
                    // optimizing message, after a blank line.
                    if (this.activity.currentScreen == screen) {
                        if ((target != null ? target.getType() : null) == ContentType.LIVE) {
                            View view = this.activity.contentPanel;
                            if (view != null) {
                                view.setVisibility(0);
                            }
                            TextView textView = this.activity.liveReconnectStatusText;
                            if (textView != null) {
                                textView.setText(this.activity.getString(R.string.live_status_optimizing) + "\n\n" + joined);
                            }
                            break;
                        }
                    }
                }
                break;
            case 1:
                // Linear search by id; for visible ids [a, b, c] and item b, index becomes 1, and
                // an absent id leaves -1.
                Iterator itemIterator = this.activity.visibleItems.iterator();
                while (true) {
                    if (!itemIterator.hasNext()) {
                        index = -1;
                        break;
                    } else if (Intrinsics.areEqual(((StreamItem) itemIterator.next()).getId(), this.streamItem.getId())) {
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // The index is stored before playback starts at position 0 and the now-playing
                // info is shown.
                this.activity.playingItemIndex = index;
                this.activity.startPlayback(this.streamItem, this.activity.playerView, 0L);
                this.activity.showNowPlaying(this.streamItem);
                break;
            case 2:
                // The preview is built only on HOME in cinema mode while the activity is not
                // finishing, and is skipped while the main player is playing.
                if (this.activity.currentScreen == Screen.HOME && this.activity.isCinemaMode() && !this.activity.isFinishing()) {
                    Player mainPlayer = this.activity.player;
                    if (mainPlayer == null || !mainPlayer.isPlaying()) {
                        // releasePlayer2 is called before a new preview is built, and again if
                        // building fails.
                        this.activity.releasePlayer2();
                        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.cinema_preview);
                        if (frameLayout != null) {
                            StreamItem previewItem = this.streamItem;
                            MainActivity mainActivity = this.activity;
                            try {
                                // Every preview request goes through the activity's OkHttp client
                                // with fixed User-Agent and Accept headers.
                                OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(mainActivity.streamHttpClient.getValue()).setDefaultRequestProperties(HeaderUtils.mapOf(new Pair("User-Agent", "VLC/3.0.18"), new Pair("Accept", "*/*")));
                                DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(mainActivity);
                                // Forcing the lowest bitrate and capping video at 1280x720 keeps
                                // the preview cheap.
                                defaultTrackSelector.setParameters(defaultTrackSelector.buildUponParameters().setForceLowestBitrate(true).setMaxVideoSize(1280, 720).build());
                                ExoPlayer previewPlayer = new ExoPlayer.Builder(mainActivity).setMediaSourceFactory(new DefaultMediaSourceFactory(mainActivity).setDataSourceFactory(new DefaultDataSource.Factory(mainActivity, dataSourceFactory))).setTrackSelector(defaultTrackSelector).build();
                                // The preview plays muted.
                                previewPlayer.setVolume(0.0f);
                                previewPlayer.addListener(new PlayerEventListener(mainActivity));
                                PlayerView playerView = new PlayerView(mainActivity);
                                playerView.setUseController(false);
                                // Resize mode 4 is RESIZE_MODE_ZOOM, which fills the frame by
                                // cropping; shutter color 0 is transparent.
                                playerView.setResizeMode(4);
                                playerView.setShutterBackgroundColor(0);
                                playerView.setFocusable(false);
                                playerView.setPlayer(previewPlayer);
                                // Index 0 puts the preview behind the other children of
                                // cinema_preview; -1 is MATCH_PARENT in both directions.
                                frameLayout.addView(playerView, 0, new FrameLayout.LayoutParams(-1, -1));
                                previewPlayer.setMediaItem(MediaItem.fromUri(previewItem.getStreamUrl()));
                                previewPlayer.prepare();
                                previewPlayer.setPlayWhenReady(true);
                                // The player and its view are stored on the activity only after
                                // prepare and setPlayWhenReady return without throwing.
                                mainActivity.previewPlayer = previewPlayer;
                                mainActivity.miniPlayerView = playerView;
                                // The preview's item id is kept in previewItemId.
                                mainActivity.previewItemId = previewItem.getId();
                            } catch (Exception e) {
                                Log.w("FastPlayer", "Apercu Cinema", e);
                                mainActivity.releasePlayer2();
                            }
                        }
                    }
                }
                break;
            case 3:
                // Unlike action 1, this leaves playingItemIndex and the now-playing info as they
                // are.
                this.activity.startPlayback(this.streamItem, this.activity.playerView, 0L);
                break;
            case 4:
                // The item is compared by identity, so focus is restored only while the same
                // opened item is still on MOVIE_DETAILS and focus is missing or outside
                // movieDetailsContent.
                if (this.activity.currentScreen == Screen.MOVIE_DETAILS && this.activity.openedItem == this.streamItem) {
                    View currentFocus = this.activity.getCurrentFocus();
                    if (currentFocus == null || !MainActivity.isDescendantOf(currentFocus, this.activity.movieDetailsContent)) {
                        this.activity.requestFocusRetry(0);
                    }
                }
                break;
            default:
                // Reached for any action value other than 0 to 4.
                StreamItem playing = this.activity.playingStream;
                boolean isCurrent = Intrinsics.areEqual(playing != null ? playing.getId() : null, this.streamItem.getId());
                Player activePlayer = this.activity.player;
                // State 3 is Player.STATE_READY; a ready player with no video format is playing
                // sound without picture.
                boolean isReady = activePlayer != null && activePlayer.getPlaybackState() == 3;
                if (isCurrent && isReady) {
                    ExoPlayer exoPlayer2 = this.activity.player;
                    // Recording the id before warning means a later run for the same item does
                    // nothing.
                    if ((exoPlayer2 != null ? exoPlayer2.getVideoFormat() : null) == null && !Intrinsics.areEqual(this.activity.lastDecodeWarningId, this.streamItem.getId())) {
                        this.activity.lastDecodeWarningId = this.streamItem.getId();
                        Log.w("FastPlayer", "Piste video non decodable (son sans image) : " + this.streamItem.getName());
                        // Non-live items, and live items once videoWarningShown is set, get a long
                        // toast (1 is Toast.LENGTH_LONG) and a reload through loadStream; a first
                        // live warning changes the view only on the LIVE screen.
                        if (this.streamItem.getType() != ContentType.LIVE || this.activity.videoWarningShown) {
                            Toast.makeText(this.activity, this.activity.getString(R.string.player_4k_detected), 1).show();
                            this.activity.loadStream(this.streamItem.getStreamUrl(), null);
                        } else if (this.activity.currentScreen == screen) {
                            // Switches to the fullscreen layout, shows the panel and puts the
                            // no-video message in place of the report.
                            this.activity.applyFullscreenLayout(true);
                            View view2 = this.activity.contentPanel;
                            if (view2 != null) {
                                view2.setVisibility(0);
                            }
                            TextView textView2 = this.activity.liveReconnectStatusText;
                            if (textView2 != null) {
                                textView2.setText(this.activity.getString(R.string.live_no_video_channel));
                            }
                        }
                    }
                }
                break;
        }
    }

    public PlayerActionRunnable(MainActivity mainActivity, StreamItem streamItem, byte action) {
        this.action = action;
        this.activity = mainActivity;
        this.streamItem = streamItem;
    }
}
