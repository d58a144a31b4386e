package unnamed;

/**
 * The app's decoder option read by its codec selector (EventAction): when enabled, the HEVC
 * decoder list is filtered so that playback uses the software decoder (pref_force_software_hevc).
 */
public final class CodecOptions {
    /**
     * False by default, so the no-argument instance leaves the HEVC decoder list unfiltered.
     */
    public boolean enabled;

    public CodecOptions() {
    }

    public CodecOptions(boolean enabled) {
        this.enabled = enabled;
    }
}
