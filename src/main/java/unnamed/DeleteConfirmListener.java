/*
 * Dialog click handler whose behaviour is picked by the mode byte given to the constructor, with
 * owner and payload cast differently per mode. Mode 0 starts a background job for two activities.
 * Mode 1 deletes a playlist profile and repairs the active selection. Mode 2 runs a callback only
 * for the "device" action. The clicked button index is ignored in every mode.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.PlaylistProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                MainActivity mainActivity2 = (MainActivity) this.payload;
                List list = MainActivity.FONT_SCALES;
                // The job runs on the Default dispatcher inside the activity's lifecycle scope, so
                // it is cancelled along with that scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ActivityPairJob(mainActivity, mainActivity2, null, (byte) 0));
                return;
            case 1:
                MainActivity mainActivity3 = (MainActivity) this.owner;
                PlaylistProfile playlistProfile = (PlaylistProfile) this.payload;
                String tier = mainActivity3.resolvePlaylistKey(playlistProfile.getId());
                // The key is resolved on this thread before the job is launched; the list edits
                // below don't wait for the job to finish.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity3), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new MainActivityBackgroundJob(mainActivity3, tier, null, (byte) 2));
                ArrayList<PlaylistProfile> arrayList = mainActivity3.loadPlaylists();
                CollectionHelper.removeMatching(arrayList, new ProfileFilter(playlistProfile, (byte) 4));
                mainActivity3.savePlaylists(arrayList);
                // Whether the deleted profile was the active one decides below if a replacement
                // profile is applied.
                boolean z = Intrinsics.areEqual(mainActivity3.getActivePlaylistId(), playlistProfile.getId());
                // For id "42" this removes filesDir/cache_42.json. The result of delete is
                // ignored, so a missing file is not an error.
                new File(mainActivity3.getFilesDir(), "cache_" + playlistProfile.getId() + ".json").delete();
                if (z) {
                    mainActivity3.setActivePlaylist(null);
                    mainActivity3.clearPlaylistState();
                    // The first remaining profile becomes active. If the list is now empty, no
                    // profile is applied and the cleared state stays.
                    PlaylistProfile seek = (PlaylistProfile) CollectionsKt.firstOrNull(arrayList);
                    if (seek != null) {
                        mainActivity3.applyProfile(seek);
                    }
                }
                mainActivity3.refreshPlaylistAdapter();
                return;
            case 2:
                String action = (String) this.owner;
                Function0 commit = (Function0) this.payload;
                // A null callback or any other action does nothing.
                if (action.equals("device") && commit != null) {
                    commit.invoke();
                    return;
                }
                return;
            default:
                throw new UnsupportedOperationException("TrackSelectionDialogBuilder calls its own callback inside media3");
        }
    }

    public DeleteConfirmListener(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.owner = obj;
        this.payload = obj2;
    }
}
