/*
 * Turns touch gestures on the player into main activity actions. A vertical fling moves to the
 * next or previous item while a live stream or nothing is playing. A long press toggles the cinema
 * hero on the live screen. A single tap on the live screen toggles the cinema overlay for a
 * playing stream that is neither movie nor series. For any other tap there, it hides every visible
 * player overlay, or shows the controls when none is visible.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MainActivity activity;

    public PlayerGestureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        motionEvent2.getClass();
        // Without a start event no direction can be measured, so the fling is not handled.
        if (motionEvent == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        StreamItem streamItem = mainActivity.playingStream;
        // Only a live stream, or no stream at all, switches items by fling; movies and series
        // leave the gesture unhandled.
        if (streamItem != null && streamItem.getType() != ContentType.LIVE) {
            return false;
        }
        float y = motionEvent2.getY() - motionEvent.getY();
        float x = motionEvent2.getX() - motionEvent.getX();
        // Requires mostly vertical motion of over 80 px and a vertical speed over 80 px/s.
        // Example: start y 500, end y 380, dx 30 and velocity -900 give dy -120, an upward swipe
        // that plays the next item.
        if (Math.abs(y) <= Math.abs(x) || Math.abs(y) <= 80.0f || Math.abs(f2) <= 80.0f) {
            return false;
        }
        if (y < 0.0f) {
            mainActivity.playNextItem();
            return true;
        }
        mainActivity.playPreviousItem();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        motionEvent.getClass();
        MainActivity mainActivity = this.activity;
        if (mainActivity.currentScreen == Screen.LIVE) {
            mainActivity.toggleCinemaHero();
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        motionEvent.getClass();
        MainActivity mainActivity = this.activity;
        // Taps off the live screen are not consumed; every path below returns true.
        if (mainActivity.currentScreen != Screen.LIVE) {
            return false;
        }
        StreamItem streamItem = mainActivity.playingStream;
        // Overlay branch for a playing stream that is neither movie nor series; visibility 0 is
        // VISIBLE and 8 is GONE.
        if (streamItem != null && streamItem.getType() != ContentType.MOVIE && streamItem.getType() != ContentType.SERIES) {
            if (mainActivity.cinemaOverlay != null && mainActivity.cinemaOverlay.getVisibility() == 0) {
                if (mainActivity.cinemaOverlay != null) {
                    mainActivity.cinemaOverlay.setVisibility(8);
                }
                mainActivity.cancelPendingRunnable();
            } else {
                if (mainActivity.cinemaOverlay != null) {
                    mainActivity.cinemaOverlay.setVisibility(0);
                }
                mainActivity.scrollToSelectedSeries();
                mainActivity.scheduleDeferredLoad();
                if (mainActivity.channelBannerContainer != null) {
                    mainActivity.channelBannerContainer.setVisibility(8);
                }
                if (mainActivity.hideBannerTask != null) {
                    mainActivity.bannerHideHandler.removeCallbacks(mainActivity.hideBannerTask);
                }
            }
            return true;
        } else if ((mainActivity.playerControlsBar != null && mainActivity.playerControlsBar.getVisibility() == 0) || ((mainActivity.channelBannerContainer != null && mainActivity.channelBannerContainer.getVisibility() == 0) || ((mainActivity.playerBackButton != null && mainActivity.playerBackButton.getVisibility() == 0) || (mainActivity.cinemaOverlay != null && mainActivity.cinemaOverlay.getVisibility() == 0)))) {
            // Reached with no stream, a movie or a series when some overlay shows. It hides them
            // all and removes the progress ticker and pending hide tasks so none runs afterwards.
            if (mainActivity.playerBackButton != null) {
                mainActivity.playerBackButton.setVisibility(8);
            }
            if (mainActivity.playerControlsBar != null) {
                mainActivity.playerControlsBar.setVisibility(8);
            }
            if (mainActivity.channelBannerContainer != null) {
                mainActivity.channelBannerContainer.setVisibility(8);
            }
            if (mainActivity.cinemaOverlay != null) {
                mainActivity.cinemaOverlay.setVisibility(8);
            }
            mainActivity.progressHandler.removeCallbacks(mainActivity.controlsProgressTicker);
            if (mainActivity.hideControlsTask != null) {
                mainActivity.controlsHideHandler.removeCallbacks(mainActivity.hideControlsTask);
            }
            if (mainActivity.hideBannerTask != null) {
                mainActivity.bannerHideHandler.removeCallbacks(mainActivity.hideBannerTask);
            }
            mainActivity.cancelPendingRunnable();
            return true;
        } else {
            // With nothing visible, the tap shows the now-playing info, when a stream exists, and
            // then the controls.
            if (streamItem != null) {
                mainActivity.showNowPlaying(streamItem);
            }
            mainActivity.showPlayerControls();
            return true;
        }
    }
}
