package unnamed;

import java.util.List;

/**
 * One channel looked for by the match channel search: the name's word prefixes, the channel
 * number if the hint had one ("1" in "bein sports 1"), and the key the names are first matched on.
 */
public final class ChannelQuery {
    /**
     * These are compared with the name's word prefixes of at most 5 letters, so each part must be
     * cut the same way.
     */
    public final List<String> keyParts;
    /**
     * Null means no number is required. Leading zeros are ignored when comparing.
     */
    public final String numberHint;
    public final String key;

    public ChannelQuery(List<String> keyParts, String numberHint, String key) {
        this.keyParts = keyParts;
        this.numberHint = numberHint;
        this.key = key;
    }
}
