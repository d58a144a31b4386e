package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The replay picker's channel column, on the main thread (ChannelListLoader): the catch-up channels
 * loaded for a category are shown only if that category is still the selected one.
 */
public final class JsonSyncTask {
    public final IntRef selectedCategory;
    public final int position;
    public final ObjectRef channelsRef;
    public final List channels;
    public final ObjectRef channelAdapterRef;
    public final RecyclerView channelList;

    public JsonSyncTask(IntRef selectedCategory, int position, ObjectRef channelsRef, List channels, ObjectRef channelAdapterRef, RecyclerView channelList) {
        this.selectedCategory = selectedCategory;
        this.position = position;
        this.channelsRef = channelsRef;
        this.channels = channels;
        this.channelAdapterRef = channelAdapterRef;
        this.channelList = channelList;
    }

    public void execute() {
        // The user picked another category while this one was loading, so the stale list is
        // dropped.
        if (selectedCategory.element != position) {
            return;
        }
        // The list is set before the count and the notify, so rebinding reads the new channels.
        channelsRef.element = channels;
        ItemAdapter channelAdapter = (ItemAdapter) channelAdapterRef.element;
        channelAdapter.itemCount = channels.size();
        channelAdapter.notifyDataSetChanged();
        // A new list always starts at its top.
        channelList.scrollToPosition(0);
    }
}
