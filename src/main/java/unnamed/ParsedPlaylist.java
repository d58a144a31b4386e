/*
 * Holds one parsed playlist result: an item list together with a label and a detail string, stored
 * as given.
 */
package unnamed;

import java.util.ArrayList;

public final class ParsedPlaylist {
    public final ArrayList items;
    public final String label;
    public final String detail;

    public ParsedPlaylist(ArrayList items, String label, String detail) {
        this.items = items;
        this.label = label;
        this.detail = detail;
    }
}
