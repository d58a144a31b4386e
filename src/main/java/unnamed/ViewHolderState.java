/*
 * Mutable holder of per-item views, flags, a saved Bundle and related state objects, with no
 * behaviour of its own; callers read and write its public fields directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ViewHolderState {
    public int itemType;
    public int position;
    public View titleView;
    public View iconView;
    public int depth;
    public boolean expanded;
    public boolean selected;
    public boolean enabled;
    public boolean visible;
    public boolean dirty;
    public Bundle savedState;
    public byte flags;
    public FocusState focusState;
    public SelectionState selectionState;
    public MenuBuilder menuState;
    public AdapterState adapterState;

}
