package unnamed;

/**
 * A playlist source kept for auto-connect: type "M3U" with its URL, or an Xtream server with its
 * user name and password, plus the name and description shown in the form.
 */
public final class SavedSource {
    public final String type;
    public final String name;
    public final String description;
    /**
     * Only the fields of its type are meaningful: url for "M3U", and server, username and password
     * for Xtream.
     */
    public final String url;
    public final String server;
    public final String username;
    public final String password;

    public SavedSource(String type, String name, String description, String url, String server, String username, String password) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.url = url;
        this.server = server;
        this.username = username;
        this.password = password;
    }
}
