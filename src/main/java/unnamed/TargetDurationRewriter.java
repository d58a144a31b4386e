/*
 * Raises an HLS playlist's target-duration line to a minimum and passes every other line through
 * unchanged.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class TargetDurationRewriter implements ActionCallback {
    public final int minTargetDuration;

    public TargetDurationRewriter(int i) {
        this.minTargetDuration = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i;
        String str = (String) obj;
        if (!StringsKt.startsWith(str, "#EXT-X-TARGETDURATION:", false)) {
            return str;
        }
        // An unparsable value counts as 0, so it is replaced whenever the minimum is positive.
        // Example: a minimum of 6 keeps ":10" but rewrites ":4" through ToastHelper.format.
        Integer intOrNull = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) StringsKt.substringAfter(str, ":", str)).toString());
        if (intOrNull != null) {
            i = intOrNull.intValue();
        } else {
            i = 0;
        }
        if (this.minTargetDuration <= i) {
            return str;
        }
        return ToastHelper.format(this.minTargetDuration, "#EXT-X-TARGETDURATION:");
    }
}
