package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * material's MaterialAutoCompleteTextView: an auto-complete field whose choices open in a modal
 * list popup (holder); a chosen item becomes the text.
 */
public class DropdownPopup extends AppCompatAutoCompleteTextView {
    public final PopupHolder holder;

    public DropdownPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.holder = new PopupHolder(context);
        this.holder.setModal(true);
        this.holder.setAnchorView(this);
        // A click on a list item picks it, through DropdownItemClickListener kind 1.
        this.holder.setOnItemClickListener(new DropdownItemClickListener(this, (byte) 1));
    }

    /** updateText: shows the item as the text without filtering again. */
    public void selectItem(Object item) {
        // false keeps the new text from starting another filter pass, so the choice does not
        // reopen the list.
        setText(convertSelectionToString(item), false);
    }
}
