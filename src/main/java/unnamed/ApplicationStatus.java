package unnamed;

/**
 * The status text of the application running on a Cast device.
 */
public final class ApplicationStatus {
}
