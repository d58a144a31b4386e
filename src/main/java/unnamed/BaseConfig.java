package unnamed;

/**
 * Base class of PlaybackConstants. The first commit gives it no members.
 */
public abstract class BaseConfig {
}
