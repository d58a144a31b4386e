package unnamed;

import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * The drop-down list of a PopupListWindow (appcompat's DropDownListView), with the calls the
 * spinner popup makes on it.
 */
public final class PopupListView {
    public final ListView list;

    public PopupListView(ListView list) {
        this.list = list;
    }

    public int getChoiceMode() {
        return list.getChoiceMode();
    }

    public void setChoiceMode(int choiceMode) {
        list.setChoiceMode(choiceMode);
    }

    public void setItemChecked(int position, boolean checked) {
        list.setItemChecked(position, checked);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    /** DropDownListView.setListSelectionHidden, which is package-private in appcompat. */
    public void setListSelectionHidden(boolean hidden) {
        // Any reflective failure is swallowed, so on a list without this method the call does
        // nothing.
        try {
            // The method is looked up again on every call, on the list's own runtime class.
            Method method = list.getClass().getDeclaredMethod("setListSelectionHidden", boolean.class);
            // setAccessible is needed because the method is package-private in appcompat.
            method.setAccessible(true);
            method.invoke(list, hidden);
        } catch (ReflectiveOperationException e) {
            // A plain ListView has no hidden selection to set.
        }
    }
}
