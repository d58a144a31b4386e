package unnamed;

/**
 * A Cast device's status (volume, mute, standby) as its controller reports it.
 */
public final class DeviceStatus {
}
