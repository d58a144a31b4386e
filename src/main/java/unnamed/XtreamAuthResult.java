/*
 * Immutable result of an Xtream login check with value-based equals, hashCode and toString over
 * all seven fields: account name, expiry text, success flag, optional diagnostic, active and
 * maximum connection strings, and raw expiry epoch.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class XtreamAuthResult {
    public final String activeConnections;
    public final boolean authOk;
    public final String diagnostic;
    public final String expDate;
    public final long expDateRawEpoch;
    public final String maxConnections;
    public final String username;

    /**
     * Mask bits replace arguments with defaults: 8 sets diagnostic to null, 16 and 32 empty the
     * active and maximum connection strings, and 64 sets the epoch to 0. Other bits are ignored.
     * For example, mask 24 nulls diagnostic and empties activeConnections but keeps maxConnections
     * and the epoch.
     */
    public XtreamAuthResult(String username, String expDate, boolean authOk, String diagnostic, String activeConnections, String maxConnections, long expDateRawEpoch, int mask) {
        diagnostic = (mask & 8) != 0 ? null : diagnostic;
        activeConnections = (mask & 16) != 0 ? "" : activeConnections;
        maxConnections = (mask & 32) != 0 ? "" : maxConnections;
        expDateRawEpoch = (mask & 64) != 0 ? 0L : expDateRawEpoch;
        this.username = username;
        this.expDate = expDate;
        this.authOk = authOk;
        this.diagnostic = diagnostic;
        this.activeConnections = activeConnections;
        this.maxConnections = maxConnections;
        this.expDateRawEpoch = expDateRawEpoch;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof XtreamAuthResult)) {
                return false;
            }
            XtreamAuthResult xtreamAuthResult = (XtreamAuthResult) other;
            // Only diagnostic is compared null-safely; the other string fields are dereferenced
            // directly, so they must be non-null.
            if (!this.username.equals(xtreamAuthResult.username) || !this.expDate.equals(xtreamAuthResult.expDate) || this.authOk != xtreamAuthResult.authOk || !Intrinsics.areEqual(this.diagnostic, xtreamAuthResult.diagnostic) || !this.activeConnections.equals(xtreamAuthResult.activeConnections) || !this.maxConnections.equals(xtreamAuthResult.maxConnections) || this.expDateRawEpoch != xtreamAuthResult.expDateRawEpoch) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in constructor order with 31 multipliers through
        // ToastHelper.combineHash and adds the epoch hash last; a null diagnostic contributes 0.
        int m = ToastHelper.combineHash(this.username.hashCode() * 31, 31, this.expDate);
        int i2 = (Boolean.hashCode(this.authOk) + m) * 31;
        String diagnostic = this.diagnostic;
        return Long.hashCode(this.expDateRawEpoch) + ToastHelper.combineHash(ToastHelper.combineHash((i2 + (diagnostic == null ? 0 : diagnostic.hashCode())) * 31, 31, this.activeConnections), 31, this.maxConnections);
    }

    @Override
    public final String toString() {
        return "XtreamAuthResult(username=" + this.username + ", expDate=" + this.expDate + ", authOk=" + this.authOk + ", diagnostic=" + this.diagnostic + ", activeConnections=" + this.activeConnections + ", maxConnections=" + this.maxConnections + ", expDateRawEpoch=" + this.expDateRawEpoch + ")";
    }
}
