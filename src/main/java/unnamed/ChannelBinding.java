package unnamed;

/**
 * appcompat's AppCompatTextView.SuperCallerApi26, seen from the callers: the calls an
 * AppCompatTextView makes to its TextView superclass. The baseline setters do nothing before API 28.
 */
public class ChannelBinding {
    public final PlayerHolder textView;
    public final byte kind;

    public ChannelBinding(PlayerHolder textView, byte kind) {
        this.textView = textView;
        this.kind = kind;
    }

    /**
     * Empty here; a call has an effect only through a subclass override.
     */
    public void onValueChanged(int firstBaselineToTopHeight) {
    }

    /**
     * Empty here as well; only an override gives it an effect.
     */
    public void onValueSelected(int lastBaselineToBottomHeight) {
    }
}
