package unnamed;

/**
 * Base class of PlaybackConstants. It has no members.
 */
public abstract class BaseConfig {
}
