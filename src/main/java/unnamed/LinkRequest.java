package unnamed;

/**
 * Another device found for the device link: its id (the key its link is kept under), the name it
 * announced, and the address of its link server.
 */
public final class LinkRequest {
    public final String key;
    public final String name;
    /** What the menus show for the device: its name. */
    public final String label;
    public final String host;
    public final int port;

    public LinkRequest(String key, String name, String host, int port) {
        this.key = key;
        this.name = name;
        // label starts equal to name, and since every field is final the two never diverge.
        this.label = name;
        this.host = host;
        this.port = port;
    }
}
