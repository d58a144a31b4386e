package unnamed;

/**
 * A user profile of the app ("main" is the first one); a kids profile is marked isKids.
 */
public final class ProfileEntry {
    public final String id;
    public final String name;
    /**
     * ProfileNameAction always creates profiles with this set to false.
     */
    public final boolean isKids;

    public ProfileEntry(String id, String name, boolean isKids) {
        this.id = id;
        this.name = name;
        this.isKids = isKids;
    }
}
