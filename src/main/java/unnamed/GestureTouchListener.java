/*
 * Forwards each touch on a view to a GestureDetector and reports the event as handled only when
 * the detector says it handled it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.fastplayer.MainActivity;

import java.util.List;

/** Transmet les evenements tactiles au gestureDetector. */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector det) {
        this.gestureDetector = det;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
