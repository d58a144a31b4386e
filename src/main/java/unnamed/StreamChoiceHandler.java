/*
 * Turns a row picked in a channel's menu dialog into the matching MainActivity action. The dialog
 * is dismissed first, then the row index picks a handler from one of two tables, chosen by kind.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The menu of a live channel (MainActivityActionHandler 25). Kind 1, a playlist channel: 0
 * favourite, 1 guide, 2 hide or link entries, 3 move, 4 rename, 5 edit its links, 6 add a channel.
 * Kind 3, a channel the user added: 0 favourite, 1 edit, 2 delete, 3 add a channel.
 */
public final class StreamChoiceHandler implements Function2 {
    public final MainActivity activity;
    public final StreamItem item;
    /**
     * Only the value 3 selects the added-channel table; any other value, not just 1, gets the
     * playlist-channel table.
     */
    public final byte kind;

    public StreamChoiceHandler(MainActivity activity, StreamItem item, byte kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        ((DialogInterface) dialog).dismiss();
        MainActivity a = this.activity;
        // The dialog passes the row as a boxed Integer; any other type would throw
        // ClassCastException here.
        int row = (Integer) which;
        if (this.kind == 3) {
            switch (row) {
                case 0:
                    a.toggleFavorite(this.item);
                    break;
                case 1:
                    a.showStreamDialog(this.item);
                    break;
                case 2:
                    // Deleting asks for confirmation first: only OK runs StreamActionTask kind 1
                    // on this item, and cancel just closes the prompt.
                    new androidx.appcompat.app.AlertDialog.Builder(a).setTitle("🗑 Supprimer « " + this.item.getName() + " » ?")
                            .setPositiveButton("OK", (d, w) -> new StreamActionTask(a, this.item, (byte) 1).invoke())
                            .setNegativeButton(a.getString(com.fastplayer.tv.R.string.btn_cancel), null).show();
                    break;
                // Row 3 lands here, and so would any index past 2; the stream dialog opens with a
                // null item.
                default:
                    a.showStreamDialog(null);
                    break;
            }
            // Returning here keeps the playlist-channel table below from also running.
            return Unit.INSTANCE;
        }
        switch (row) {
            case 0:
                a.toggleFavorite(this.item);
                break;
            case 1:
                a.showGuide(this.item);
                break;
            case 2:
                a.showHideChannelMenu(this.item);
                break;
            case 3:
                a.startChannelMove(this.item);
                break;
            case 4:
                a.showChannelRenameDialog(this.item);
                break;
            case 5:
                a.showChannelLinkDialog(this.item);
                break;
            // Row 6 and any higher index open the stream dialog with a null item.
            default:
                a.showStreamDialog(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
