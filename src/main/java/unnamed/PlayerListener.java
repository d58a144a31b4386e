/*
 * Reacts to events from a Media3 player on behalf of the MainActivity it holds, reading and
 * writing that activity's fields directly instead of keeping state of its own. Playback state
 * changes drive the live status text, a delayed action while buffering, a once-per-episode
 * skip-intro button and a next-episode countdown overlay. Errors are logged, counted per channel,
 * and then routed to a failover, a give-up toast or one of several retryLiveStream messages. Track
 * changes apply a saved subtitle label, warn once per stream about undecodable audio, and queue a
 * delayed action when no video track is selected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.PlayerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PlayerListener implements Player.Listener {
    /**
     * The activity whose fields every callback reads and changes; the listener has no other state.
     */
    public final MainActivity activity;

    public PlayerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        String string = "FastPlayer";
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.d(string, "Lecteur inactif.");
                // Idle only clears the activity's per-stream state; no retry is scheduled from
                // this branch.
                activity.resetStreamState();
                return;

            case Player.STATE_BUFFERING:
                Log.d(string, "Chargement/Gel du flux IPTV...");
                String string2 = activity.getString(R.string.live_status_optimizing);
                activity.updateLiveStatus(string2);
                // The stream is captured now so the delayed action acts on the stream that
                // stalled, even if playingStream changes within the 10 s.
                StreamItem livePositionStreamContext = activity.playingStream;
                // The reset runs before the new action is created and stored, so nothing it does
                // to the activity's state can reach this new action.
                activity.resetStreamState();
                // Initialisation de l'action différée Runnable
                PlayerActionRunnable pendingAction = new PlayerActionRunnable(activity, livePositionStreamContext, (byte) 0);
                activity.pendingAction = pendingAction;
                Handler stateHandler = activity.stateHandler;
                // PlayerActionRunnable variant 0 runs with the captured stream after 10 000 ms
                // unless it is removed from stateHandler first. The instance kept in pendingAction
                // is the handle needed to remove it.
                stateHandler.postDelayed(pendingAction, 10000L);
                return;

            case Player.STATE_READY:
                Log.d(string, "Flux IPTV prêt - Lecture active.");
                // Once frames are ready the content panel is hidden; a null panel is skipped.
                View View = activity.contentPanel;
                if (View != null) {
                    View.setVisibility(View.GONE);
                }
                activity.applyFullscreenLayout(false);
                StreamItem currentStream = activity.playingStream;
                // Only live streams keep the last frame on a player reset, so a reconnect shows
                // the old picture instead of a blank view.
                if ((currentStream != null ? currentStream.getType() : null) == ContentType.LIVE) {
                    PlayerView playerView = activity.playerView;
                    if (playerView != null) {
                        playerView.setKeepContentOnPlayerReset(true);
                    }
                }
                // A successful start clears the reconnect counter and removes any queued
                // failoverTask, so a later error starts its retries from zero.
                activity.reconnectAttempts = 0;
                HideControlsRunnable hideControlsRunnable = activity.failoverTask;
                if (hideControlsRunnable != null) {
                    Handler handler = activity.handler;
                    handler.removeCallbacks(hideControlsRunnable);
                }
                activity.resetStreamState();
                StreamItem streamItem = activity.playingStream;
                // The skip-intro button is offered only for episodes that are not catch-up items.
                if (streamItem != null && streamItem.isEpisode() && !streamItem.isCatchup()) {
                    String episodeStartedId = activity.skipIntroShownId;
                    String streamId = streamItem.getId();
                    // skipIntroShownId holds the id of the episode whose button was already shown, so
                    // each episode gets the button once even if READY fires again after a seek or
                    // rebuffer.
                    if (!Intrinsics.areEqual(episodeStartedId, streamId)) {
                        Player player = activity.player;
                        // The button appears only if READY arrives within the first 150 000 ms of
                        // the position. For example, resuming at 20 min shows no button, and
                        // skipIntroShownId stays unset.
                        if (player != null && player.getCurrentPosition() <= 150000L) {
                            FrameLayout frameLayout = null;
                            View livePage = activity.livePage;
                            // The overlay needs livePage to be a FrameLayout. Otherwise nothing is
                            // shown and skipIntroShownId stays unset, so a later READY can try
                            // again.
                            if (livePage instanceof FrameLayout) {
                                frameLayout = (FrameLayout) livePage;
                            }
                            if (frameLayout != null) {
                                activity.skipIntroShownId = streamItem.getId();
                                activity.removeNoticeView();

                                // The same preference file is read again in onTracksChanged for
                                // the subtitle settings.
                                SharedPreferences sharedPrefs = activity.getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE);
                                StreamItem currentStream2 = activity.openedItem;
                                // The intro-end key comes from openedItem, not playingStream,
                                // so a saved intro end is shared by whatever that field holds,
                                // while the once-per-episode check uses playingStream.
                                String storedPositionKey = currentStream2 != null ? currentStream2.getId() : null;
                                String streamId2 = null;
                                if (storedPositionKey != null) {
                                    streamId2 = "pref_intro_end_ms_".concat(storedPositionKey);
                                }
                                // If openedItem is null, there is no key and the saved intro end
                                // reads as 0. A key that was never written also reads as 0.
                                long savedIntroEnd = streamId2 != null ? sharedPrefs.getLong(streamId2, 0L) : 0L;
                                long targetTimestamp = savedIntroEnd;
                                // A saved end no more than 5 s ahead of the position is ignored,
                                // and the target becomes the position plus 85 s. Example: position
                                // 20 000 ms and saved 0 gives 0 <= 25 000, so the target is 105
                                // 000. With saved 90 000, 90 000 > 25 000, so the target stays 90
                                // 000.
                                if (targetTimestamp <= player.getCurrentPosition() + 5000) {
                                    targetTimestamp = player.getCurrentPosition() + 85000L;
                                }
                                float f = activity.getResources().getDisplayMetrics().density;
                                TextView textView = new TextView(activity);
                                textView.setText(activity.getString(R.string.skip_intro));
                                textView.setTextColor(-1);
                                textView.setTextSize(15.0f);
                                // Sizes are dp values scaled by density, and the int cast
                                // truncates. At density 2.0 the padding is 44 px sideways and 24
                                // px top and bottom.
                                int i = (int) (22 * f);
                                textView.setPadding(i, (int) (12 * f), i, (int) (12 * f));
                                textView.setBackgroundResource(R.drawable.dialog_list_selector);
                                textView.setFocusable(true);
                                textView.setClickable(true);
                                // -2 is WRAP_CONTENT for both sides, and the gravity pins the
                                // button to the bottom-end corner with a 24 dp margin.
                                FrameLayout.LayoutParams localParams = new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM);
                                int i2 = (int) (24 * f);
                                localParams.setMargins(0, 0, i2, i2);
                                textView.setLayoutParams(localParams);
                                // The listener receives the computed target, the preference key
                                // and the preferences instance. The key is null when openedItem is
                                // null.
                                textView.setOnClickListener(new SkipIntroClickListener(activity, targetTimestamp, streamId2, sharedPrefs));
                                frameLayout.addView(textView);
                                // bringToFront puts the button above its siblings in the frame,
                                // and the reference is kept on the activity in skipIntroButton.
                                textView.bringToFront();
                                activity.skipIntroButton = textView;
                                // Focus is requested through post, so it runs on a later pass of
                                // the main loop, after the view has been added to the frame.
                                textView.post(new FocusRequester(textView, (byte) 0));
                                Handler delayHandler3 = activity.playerOverlayHandler;
                                // ActivityTask variant 1 runs 12 s later on playerOverlayHandler.
                                // The return skips the break, so nothing further runs for READY.
                                delayHandler3.postDelayed(new ActivityTask(activity, (byte) 1), 12000L);
                                return;
                            }
                        }
                    }
                }
                break;

            case Player.STATE_ENDED:
                StreamItem streamItem2 = activity.playingStream;
                // A null stream is handled like live: the end of the feed counts as a drop and is
                // reconnected with the reconnecting status text.
                if (streamItem2 == null || streamItem2.getType() == ContentType.LIVE) {
                    Log.d(string, "Fin du flux IPTV. Tentative de reconnexion...");
                    activity.resetStreamState();
                    String string3 = activity.getString(R.string.live_status_reconnecting_live);
                    activity.retryLiveStream(string3);
                    return;
                } else {
                    Log.d(string, "Film/episode termine.");
                    // For a finished film or episode, the progress is saved, the stored VOD
                    // position for that id is removed and any scheduled task is cancelled before
                    // the next episode is considered.
                    ItemMarks.saveWatchProgress(activity, streamItem2.getId());
                    activity.removeVodPosition(streamItem2.getId());
                    activity.cancelScheduledTask();
                    if (streamItem2.isEpisode() && !streamItem2.isCatchup()) {
                        // getOrNull returns null past the end of episodes, so after the last
                        // episode no overlay is built.
                        int nextIndex = activity.episodeIndex + 1;
                        EpisodeItem nextEpisode = (EpisodeItem) CollectionsKt.getOrNull(activity.episodes, nextIndex);
                        if (nextEpisode != null) {
                            FrameLayout playingContainer = null;
                            View livePage2 = activity.livePage;
                            if (livePage2 instanceof FrameLayout) {
                                playingContainer = (FrameLayout) livePage2;
                            }
                            if (playingContainer != null) {
                                activity.removePendingHideTask();
                                float density = activity.getResources().getDisplayMetrics().density;
                                String title = nextEpisode.getTitle();
                                // A null or empty title falls back to the episode number, for
                                // example "Épisode 4" for episode number 4.
                                String episodeTitle = StringUtils.isNullOrEmpty(title) ? "Épisode " + nextEpisode.getEpisodeNum() : title;
                                LinearLayout linearLayout = new LinearLayout(activity);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setBackgroundResource(R.drawable.bg_dialog);
                                int i3 = (int) (22 * density);
                                linearLayout.setPadding(i3, i3, i3, i3);
                                FrameLayout.LayoutParams localParams2 = new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM);
                                int i4 = (int) (24 * density);
                                localParams2.setMargins(0, 0, i4, i4);
                                linearLayout.setLayoutParams(localParams2);
                                // textView2 gets no text here; it is passed, with the title, to
                                // the AutoPlayCountdown created below.
                                TextView textView2 = new TextView(activity);
                                textView2.setTextColor(-1);
                                textView2.setTextSize(15.0f);
                                linearLayout.addView(textView2);
                                LinearLayout buttonLayout = new LinearLayout(activity);
                                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                                buttonLayout.setPadding(0, (int) (12 * density), 0, 0);
                                String nowLabel = activity.getString(R.string.next_episode_play_now);
                                // The play-now listener gets nextIndex, the same index given to
                                // the countdown task, so both paths target the same episode.
                                TextView nowButton = MainActivity.createMenuItem(activity, density, nowLabel, new PlayNowClickListener(activity, nextIndex, (byte) 0));
                                String cancelLabel = activity.getString(R.string.next_episode_cancel);
                                TextView cancelButton = MainActivity.createMenuItem(activity, density, cancelLabel, new MainActivityAction(activity, (byte) 3));
                                buttonLayout.addView(nowButton);
                                buttonLayout.addView(cancelButton);
                                linearLayout.addView(buttonLayout);
                                playingContainer.addView(linearLayout);
                                linearLayout.bringToFront();
                                // The overlay is kept in nextEpisodeOverlay, and focus is posted
                                // to the play-now button once it is in the hierarchy.
                                activity.nextEpisodeOverlay = linearLayout;
                                nowButton.post(new FocusRequester(nowButton, (byte) 1));
                                // Initialisation de la tâche de compte à rebours (Ref.IntRef)
                                Ref.IntRef countdownCounter = new Ref.IntRef();
                                // The countdown starts at 10; run() is called directly so the
                                // first tick shows at once, and the task stays in nextEpisodeCountdown
                                // so it can be cancelled.
                                countdownCounter.element = 10;
                                AutoPlayCountdown autoplayTask = new AutoPlayCountdown(countdownCounter, activity, nextIndex, textView2, episodeTitle);
                                activity.nextEpisodeCountdown = autoplayTask;
                                autoplayTask.run();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }

            default:
                return;
        }
    }




    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        String string = "FastPlayer";

        Log.e(string, "Erreur ExoPlayer IPTV [code=" + playbackException.errorCode + "] : " + playbackException.getErrorCodeName(), playbackException);
        // The same details, plus the HTTP status found by getHttpResponseCode, are appended to the
        // activity's own log before any branching.
        String string2 = "erreur " + playbackException.getErrorCodeName() + " (code " + playbackException.errorCode + ") http=" + MainActivity.getHttpResponseCode(playbackException);
        activity.appendLog(string2);

        int errorCode = playbackException.errorCode;
        // On a decoder init or query failure, a live stream is retried automatically when
        // retryEnabled is false, with autoRetried set to true. Otherwise a long toast is shown and
        // the same URL is loaded again through loadStream(url, null). With no playing stream,
        // nothing happens.
        if (errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED || errorCode == PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED) {
            StreamItem currentStream = activity.playingStream;
            if (currentStream != null) {
                if (currentStream.getType() == ContentType.LIVE && !activity.retryEnabled) {
                    activity.autoRetried = true;
                    String string3 = activity.getString(R.string.live_status_reconnecting_auto);
                    activity.retryLiveStream(string3);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.player_4k_detected), 1).show();
                    activity.loadStream(currentStream.getStreamUrl(), null);
                }
            }
            return;
        } else {
            StreamItem currentStream2 = activity.playingStream;
            String channelId = currentStream2 != null ? currentStream2.getId() : null;
            Integer httpCode = MainActivity.getHttpResponseCode(playbackException);
            HashMap epgCache = activity.epgCache;
            if (channelId != null) {
                int i = playbackException.errorCode;
                // Codes 3003 and 2005, and HTTP 404 and 410, add one to this channel's count in
                // epgCache. The first hit gives 1 and falls through to the normal retry below; the
                // second gives 2 and stops retrying. This method never resets the count.
                if (i == 3003 || i == 2005 || (httpCode != null && httpCode == 404) || (httpCode != null && httpCode == 410)) {
                    Integer num = (Integer) epgCache.get(channelId);
                    int counter = (num != null ? num : 0) + 1;
                    epgCache.put(channelId, counter);
                    if (counter >= 2) {
                        StreamItem currentStream3 = activity.playingStream;
                        // For a live stream, a successful tryFailover ends handling here.
                        // Otherwise the channel is given up: the failover task is removed,
                        // reconnects are reset, the panel is hidden and a long toast is shown,
                        // with no retry.
                        if (currentStream3 != null && currentStream3.getType() == ContentType.LIVE && activity.tryFailover(currentStream3)) {
                            return;
                        }
                        HideControlsRunnable runnable = activity.failoverTask;
                        if (runnable != null) {
                            activity.handler.removeCallbacks(runnable);
                        }
                        activity.reconnectAttempts = 0;
                        View View = activity.contentPanel;
                        if (View != null) {
                            View.setVisibility(View.GONE);
                        }
                        Toast.makeText(activity, "Cette chaîne ne peut pas être lue (format non pris en charge ou supprimée chez le fournisseur).", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            String failedId = activity.failedChannelId;
            // If this channel is the one recorded in failedChannelId, it joins blockedChannelIds
            // and the record is cleared. A null channelId never matches.
            if (failedId != null && failedId.equals(channelId)) {
                HashSet blocked = activity.blockedChannelIds;
                blocked.add(channelId);
                activity.failedChannelId = null;
            }
            // HTTP 509 is also recorded through recordLiveWatch, and the playlist-in-use branch
            // below then handles it too.
            if (httpCode != null && httpCode == 509) {
                activity.recordLiveWatch(activity.playingStream);
            }


            // sum becomes 1 when the channel's timestamp list still holds at least cutThreshold
            // entries after pruning, and 0 otherwise. It stays 0 when there is no channel id.
            int sum = 0;
            if (channelId != null) {
                int threshold = activity.cutThreshold;
                long now = System.currentTimeMillis();
                LinkedHashMap cutuptimes = activity.errorTimestamps;
                Object times;
                    // A channel's list is created on its first error and kept in errorTimestamps
                    // across calls, so counts build up between errors.
                    times = cutuptimes.get(channelId);
                    if (times == null) {
                        times = new ArrayList();
                        cutuptimes.put(channelId, times);
                    }
                List list = (List) times;
                list.add(Long.valueOf(now));

                // Entries matched by a TimestampComparator built from now and the activity are
                // removed before counting. Example: with threshold 3, two kept earlier entries
                // plus this one gives 3, so sum is 1.
                CollectionHelper.removeMatching(list, new TimestampComparator(now, activity));
                int iter = list.size();
                sum = iter >= threshold ? 1 : 0;
            }

            // 4.1 Gestion des codes 403, 429 ou 509 : saturation de la playlist
            if (httpCode != null && httpCode == 403 || (httpCode != null && httpCode == 429 || (httpCode != null && httpCode == 509))) {
                Log.w(string, "Connexion refusee par le serveur (HTTP " + httpCode + ") - probable playlist utilisee ailleurs.");
                String string4 = activity.getString(R.string.live_status_playlist_in_use);
                activity.retryLiveStream(string4);

                // 4.2 Gestion des coupures répétées
            } else if (sum != 0) {
                Log.w(string, "Coupures repetees sur la chaine " + channelId + " - probable playlist utilisee ailleurs.");
                String string5 = activity.getString(R.string.live_status_frequent_cuts);
                activity.retryLiveStream(string5);

                // 4.3 Autre erreur de connexion IPTV
            } else {
                String string6 = activity.getString(R.string.live_status_reconnecting_auto);
                activity.retryLiveStream(string6);
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        activity.currentTracks = tracks;
        SharedPreferences sharedPrefs = activity.getSharedPreferences("FastPlayerPrefs", 0);
            boolean disableSub = sharedPrefs.getBoolean("pref_sub_off", false);
        if (!disableSub) {
            String modeStr = sharedPrefs.getString("pref_sub_lang", "");
            // Missing or null preferences become empty strings, so the length tests below never
            // see null.
            String str = modeStr != null ? modeStr : "";
            String trackLabel = sharedPrefs.getString("pref_sub_label", "");
            String str2 = trackLabel != null ? trackLabel : "";
            // Sélection par libellé seulement si aucune langue n'est définie
            boolean labelOnly = str.length() <= 0 && str2.length() != 0;

            if (labelOnly) {
                Player playerInstance = activity.player;
                if (playerInstance != null) {
                    StreamItem currentStream = activity.playingStream;
                    String contextId = currentStream != null ? currentStream.getId() : null;
                    // playlistMode holds the id of the stream the saved label was last applied to,
                    // so the label is applied at most once per stream. While no track matches, the
                    // field is left unchanged and a later track change tries again.
                    if (contextId != null && !Intrinsics.areEqual(activity.playlistMode, contextId)) {
                        ImmutableList allGroups = tracks.getGroups();
                        List subsGroups = new ArrayList();
                        for (Object group : allGroups) {
                            // Type 3 groups are the ones the subtitle preferences are matched
                            // against.
                            if (((Tracks.Group) group).getType() == 3) {
                                subsGroups.add(group);
                            }
                        }
                        if (!subsGroups.isEmpty()) {
                            boolean hasMatch = false;
                            if (!subsGroups.isEmpty()) {
                                for (Object element : subsGroups) {
                                    if (((Tracks.Group) element).isSelected()) {
                                        hasMatch = true;
                                        break;
                                    }
                                }
                            }
                            // If any of those groups is already selected, the selection is left as
                            // it is.
                            if (!hasMatch) {
                                for (Object g : subsGroups) {
                                    boolean trackFound = false;
                                    Tracks.Group group2 = (Tracks.Group) g;
                                    int length = group2.length;
                                    for (int i = 0; i < length; i++) {
                                        String trackLb = group2.getTrackFormat(i).label;
                                        // Labels must match exactly, including case. The first
                                        // match across all groups wins, and both loops stop.
                                        if (Intrinsics.areEqual(trackLb, str2)) {
                                            trackFound = true;
                                            activity.playlistMode = contextId;
                                            TrackSelectionParameters trackSelection = playerInstance.getTrackSelectionParameters();
                                            TrackSelectionParameters.Builder builder = trackSelection.buildUpon();
                                            // Type 3 is enabled before the override is set, so the
                                            // override can take effect even if that type had been
                                            // disabled.
                                            TrackSelectionParameters.Builder builder2 = builder.setTrackTypeDisabled(3, false);
                                            builder2.setOverrideForType(
                                                    new TrackSelectionOverride(group2.getMediaTrackGroup(), i));
                                            playerInstance.setTrackSelectionParameters(builder2.build());
                                            break;
                                        }
                                    }
                                    if (trackFound) break;
                                }
                            }
                        }
                    }
                }
            }
        }
        ImmutableList allGroups2 = tracks.getGroups();
        List audioGroups = new ArrayList();
        for (Object member : allGroups2) {
            if (((Tracks.Group) member).getType() == 1) {
                audioGroups.add(member);
            }
        }
        // Warns when no type 1 group is supported. playlistUrl holds the id of the stream last
        // warned about, so each stream gets the warning once.
        if (!audioGroups.isEmpty()) {
            boolean anySupported2 = false;
            if (!audioGroups.isEmpty()) {
                for (Object o : audioGroups) {
                    if (((Tracks.Group) o).isSupported()) {
                        anySupported2 = true;
                        break;
                    }
                }
            }
            if (!anySupported2) {
                StreamItem streamItem = activity.playingStream;
                String contextId2 = streamItem != null ? streamItem.getId() : null;
                if (contextId2 != null && !Intrinsics.areEqual(activity.playlistUrl, contextId2)) {
                    activity.playlistUrl = contextId2;
                    String fallbackFmt = "?";
                    // The name shown is the MIME type of the first group's first track without the
                    // "audio/" prefix, so "audio/ac3" becomes "ac3". A null MIME type shows "?".
                    String current = ((Tracks.Group) CollectionsKt.first(audioGroups)).getTrackFormat(0).sampleMimeType;
                    if (current == null) {
                        current = fallbackFmt;
                    } else {
                        current = StringsKt.removePrefix(current, "audio/");
                    }
                    Log.w("FastPlayer", "Piste audio non decodable : " + current);
                    Toast.makeText(activity, activity.getString(R.string.audio_unsupported, current), 1).show();
                }
            }
        }
        ImmutableList allGroups3 = tracks.getGroups();
        List videoGroups = new ArrayList();
        for (Object group3 : allGroups3) {
            if (((Tracks.Group) group3).getType() == 2) {
                videoGroups.add(group3);
            }
        }
        if (!videoGroups.isEmpty()) {
            boolean anyVidSelected = false;
            if (!videoGroups.isEmpty()) {
                for (Object vg : videoGroups) {
                    if (((Tracks.Group) vg).isSelected()) {
                        anyVidSelected = true;
                        break;
                    }
                }
            }
            // When type 2 groups exist but none is selected, PlayerActionRunnable variant 5 is
            // queued for the playing stream, unless lastAudioErrorId already equals its id.
            if (!anyVidSelected) {
                StreamItem streamItem2 = activity.playingStream;
                String contextId3 = streamItem2 != null ? streamItem2.getId() : null;
                if (streamItem2 != null && !Intrinsics.areEqual(activity.lastAudioErrorId, contextId3)) {
                        // The post goes through a new main-looper Handler, not one of the
                        // activity's handlers, so removing callbacks from those handlers does not
                        // cancel it.
                        Handler runnable = new Handler(Looper.getMainLooper());
                    runnable.postDelayed(new PlayerActionRunnable(activity, streamItem2, (byte) 5), 2500L);
                    return;
                }
                return;
            }
            // Once a type 2 group is selected, lastAudioErrorId is cleared so a later loss of
            // video for the same stream is handled again. With no type 2 groups at all, the field
            // is left untouched.
            activity.lastAudioErrorId = null;
        }
    }
}
