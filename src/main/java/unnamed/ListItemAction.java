/*
 * Dialog list-choice handler: kind 0 deletes the chosen profile, and any other kind loads live
 * content for the chosen category. Both receive the dialog and the tapped index, dismiss the
 * dialog first, and look up the entry in the captured list by that index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ListItemAction implements Function2 {
    public final MainActivity activity;
    public final ArrayList items;
    public final byte kind;

    public ListItemAction(byte b, MainActivity activity, ArrayList arrayList) {
        this.kind = b;
        this.items = arrayList;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        ArrayList arrayList = this.items;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                List list = MainActivity.FONT_SCALES;
                dialogInterface.dismiss();
                // The index must lie within the captured list, otherwise get throws
                // IndexOutOfBoundsException.
                ProfileEntry profileEntry = (ProfileEntry) arrayList.get(intValue);
                ArrayList profiles = mainActivity.getProfiles();
                ArrayList arrayList2 = new ArrayList();
                // Every profile whose id differs is kept, so all entries that share the chosen id
                // are removed.
                Iterator it = profiles.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!((ProfileEntry) next).id.equals(profileEntry.id)) {
                        arrayList2.add(next);
                    }
                }
                mainActivity.saveProfiles(arrayList2);
                // Deleting the active profile switches to the first remaining one; first throws
                // NoSuchElementException if none remain.
                if (mainActivity.getCurrentProfileId().equals(profileEntry.id)) {
                    mainActivity.switchProfile((ProfileEntry) CollectionsKt.first(mainActivity.getProfiles()));
                }
                return Unit.INSTANCE;
            default:
                DialogInterface dialogInterface2 = (DialogInterface) obj;
                int intValue2 = (Integer) obj2;
                dialogInterface2.dismiss();
                CategoryItem categoryItem = (CategoryItem) arrayList.get(intValue2);
                Toast.makeText(mainActivity, "Chargement…", 0).show();
                mainActivity.loadItems(ContentType.LIVE, new RenameAction(mainActivity, categoryItem, (byte) 1));
                return Unit.INSTANCE;
        }
    }
}
