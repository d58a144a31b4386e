/*
 * Searches a view tree depth-first for a view that has unhandled-key listeners. The search covers
 * only views present in trackedViews, and stops at the first untracked view in each branch. A
 * view's listeners are kept as a list in its tag_unhandled_key_listeners tag, and a view with a
 * non-empty list triggers KeyListenerSupport.handleListener.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fastplayer.tv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList listeners = new ArrayList();
    public SparseArray keyedTags;
    public WeakReference parentRef;
    public WeakHashMap trackedViews;

    public final View dispatchUnhandledKey(View view) {
        WeakHashMap weakHashMap = this.trackedViews;
        // A null map or an untracked view ends this branch with null, so the subtree beneath an
        // untracked view is never searched.
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Visits children from the last index down to 0 and returns the first non-null result.
            int childCount = viewGroup.getChildCount() - 1;
            if (childCount >= 0) {
                while (true) {
                    View viewDispatchUnhandledKey = dispatchUnhandledKey(viewGroup.getChildAt(childCount));
                    if (viewDispatchUnhandledKey != null) {
                        return viewDispatchUnhandledKey;
                    }
                    if (childCount == 0) {
                        break;
                    }
                    childCount--;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList == null) {
            return null;
        }
        // A missing or empty listener list returns null without calling handleListener.
        int size = arrayList.size() - 1;
        if (size < 0) {
            return null;
        }
        KeyListenerSupport.handleListener();
        return null;
    }
}
