/*
 * Implements a single Guava Function whose behaviour is set by the byte code given at
 * construction. apply switches on that code to convert media3 objects to and from Bundles, to pull
 * a name or sort key out of an object, to quote a header value, or to copy a collection into a
 * counted set. The bundle conversions cover cues, track groups, selection overrides, labels,
 * stream keys, subtitle configurations, timeline windows and periods, and formats. The caller must
 * pass an input of the type that the chosen case casts to, or apply throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public final class BundleConverter implements Function {
    /**
     * Selects the conversion performed in apply, and stays fixed for the lifetime of the instance.
     */
    public final byte a;

    public BundleConverter(byte b) {
        this.a = b;
    }

    @Override
    public final Object apply(Object obj) {
        Object result;
        // Cases 19 and 20 share these locals. In case 19, i is the copy index and z the all-token
        // flag; in case 20, i starts at 0 as the index into the source table.
        int i = 0;
        boolean z = true;
        switch (this.a) {
            case 0:
                Extractor extractor = (Extractor) obj;
                // Gives the simple class name of the extractor that does the real work, not of any
                // wrapper around it. Case 14 does the same.
                result = extractor.getUnderlyingImplementation().getClass().getSimpleName();
                break;
            case 1:
                result = ((Cue) obj).toSerializableBundle();
                break;
            case 2:
                Cue cue = (Cue) obj;
                // Boxes the cue's z-index so that it can serve as a sort key.
                result = Integer.valueOf(cue.zIndex);
                break;
            case 3:
                result = Cue.fromBundle((Bundle) obj);
                break;
            case 4:
                Cue cue2 = (Cue) obj;
                result = cue2.toBinderBasedBundle();
                break;
            case 5:
                // Ignores the input and always returns the most negative finite float.
                result = Float.valueOf(-Float.MAX_VALUE);
                break;
            case 6:
                result = ((TrackGroupArray) obj).toBundle();
                break;
            case 7:
                result = ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
                break;
            case 8:
                result = TrackGroupArray.fromBundle((Bundle) obj);
                break;
            case 9:
                result = DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
                break;
            case 10:
                Clock clock = (Clock) obj;
                // Each call builds a new analytics collector driven by the given clock.
                result = new DefaultAnalyticsCollector(clock);
                break;
            case 11:
                result = ((Label) obj).toBundle();
                break;
            case 12:
                result = Label.fromBundle((Bundle) obj);
                break;
            case 13:
                // Joins the two label parts with a colon, for example "fr:Français". A null
                // language or value is printed as the text "null".
                result = ((Label) obj).language + ":" + ((Label) obj).value;
                break;
            case 14:
                Extractor extractor2 = (Extractor) obj;
                result = extractor2.getUnderlyingImplementation().getClass().getSimpleName();
                break;
            case 15:
                result = ((StreamKey) obj).toBundle();
                break;
            case 16:
                result = ((MediaItem.SubtitleConfiguration) obj).toBundle();
                break;
            case 17:
                result = StreamKey.fromBundle((Bundle) obj);
                break;
            case 18:
                result = MediaItem.SubtitleConfiguration.fromBundle((Bundle) obj);
                break;
            case 19:
                // Quote the value unless it consists only of token characters
                String input = (String) obj;
                com.google.common.base.CharMatcher tokenChars = HeaderTokens.TOKEN;
                // Scans from the last character backwards. z stays true only if every character is
                // in the token set.
                for (int i2 = input.length() - 1; i2 >= 0; i2--) {
                    if (!tokenChars.matches(input.charAt(i2))) {
                        z = false;
                        break;
                    }
                }
                // An empty string is always quoted, so it comes out as two quote characters.
                if (z && !input.isEmpty()) {
                    result = input;
                } else {
                    // The 16 extra characters of capacity leave room for the two quotes and a few
                    // escapes before the builder must grow.
                    StringBuilder sb = new StringBuilder(input.length() + 16);
                    sb.append('\"');
                    for (; i < input.length(); i++) {
                        char charAt = input.charAt(i);
                        // Only carriage return, backslash and double quote get a backslash in
                        // front. For example, a"b becomes "a\"b" with the surrounding quotes
                        // added.
                        if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                            sb.append('\\');
                        }
                        sb.append(charAt);
                    }
                    result = sb.append('\"').toString();
                }
                break;
            case 20:
                // Turns any collection into an immutable counted set. An input that is already a
                // CountedSet is returned unchanged.
                Iterable iterable = (Collection) obj;
                int flags = CountedSet.FLAGS;
                if (iterable instanceof CountedSet) {
                    result = (CountedSet) iterable;
                    break;
                }
                boolean isCountedSet = iterable instanceof CountedSet;
                int size;
                if (isCountedSet) {
                    ArrayCountedSet arraySet = (ArrayCountedSet) (CountedSet) iterable;
                    ElementView elementView = arraySet.elementView;
                    if (elementView == null) {
                        elementView = new ElementView(arraySet, (byte) 1);
                        arraySet.elementView = elementView;
                    }
                    size = elementView.size();
                } else {
                    // Plain collections start with an 11-slot table; their own size is not
                    // consulted.
                    size = 11;
                }
                CountedSetBuilder builder = new CountedSetBuilder();
                builder.built = false;
                CountTable table = new CountTable();
                table.init(size);
                builder.table = table;
                if (isCountedSet) {
                    CountedSet source = (CountedSet) iterable;
                    CountTable sourceTable = source instanceof ArrayCountedSet ? ((ArrayCountedSet) source).table : null;
                    if (sourceTable != null) {
                        table.ensureCapacity(Math.max(table.size, sourceTable.size));
                        if (sourceTable.size == 0) {
                            i = -1;
                        }
                        while (i >= 0) {
                            Checks.checkIndex(i, sourceTable.size);
                            Object element = sourceTable.elements[i];
                            Checks.checkIndex(i, sourceTable.size);
                            builder.addCopies(sourceTable.counts[i], element);
                            i++;
                            if (i < sourceTable.size) {
                                continue;
                            }
                            i = -1;
                        }
                    } else {
                        Set entrySet = source.entries();
                        CountTable builderTable = builder.table;
                        builderTable.ensureCapacity(Math.max(builderTable.size, entrySet.size()));
                        for (CountEntry entry : (Iterable<CountEntry>) source.entries()) {
                            Object element = entry.element;
                            builder.addCopies(entry.count(), element);
                        }
                    }
                } else {
                    // Each element of a plain collection goes through the builder one at a time,
                    // in iteration order.
                    for (Object next : iterable) {
                        builder.add(next);
                    }
                }
                Objects.requireNonNull(builder.table);
                // An empty result reuses the shared EMPTY instance. Otherwise the builder is
                // marked as built before its table is handed to the new set.
                if (builder.table.size == 0) {
                    result = ArrayCountedSet.EMPTY;
                } else {
                    builder.built = true;
                    result = new ArrayCountedSet(builder.table);
                }
                break;
            case 21:
                Track track = (Track) obj;
                // The track is passed through unchanged.
                result = track;
                break;
            case 22:
                result = Timeline.Window.fromBundle((Bundle) obj);
                break;
            case 23:
                result = Timeline.Period.fromBundle((Bundle) obj);
                break;
            case 24:
                result = Format.fromBundle((Bundle) obj);
                break;
            case 25:
                TrackGroup trackGroup = (TrackGroup) obj;
                // Returns the track type of the group as a boxed Integer, usable as a grouping or
                // sort key.
                result = Integer.valueOf(trackGroup.type);
                break;
            case 26:
                result = ((TrackGroup) obj).toBundle();
                break;
            case 27:
                result = TrackGroup.fromBundle((Bundle) obj);
                break;
            case 28:
                result = ((TrackSelectionOverride) obj).toBundle();
                break;
            // Code 29, and any code not listed above, parses a TrackSelectionOverride from a
            // Bundle.
            default:
                result = TrackSelectionOverride.fromBundle((Bundle) obj);
                break;
        }
        return result;
    }
}
