/*
 * Immutable value object for one batch of log events, holding request time, uptime, client info,
 * an optional numeric log source and an optional log source name. equals, hashCode and toString
 * cover every field plus the fixed QosTier.DEFAULT, so two requests are equal only when all fields
 * match.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.ArrayList;

public final class LogRequest extends AbstractLogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractLogRequest) {
            LogRequest other = (LogRequest) ((AbstractLogRequest) obj);
            // clientInfo and logEvents are dereferenced directly and must be non-null. logSource
            // and logSourceName may be null, and two nulls compare as equal.
            if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo)) {
                Integer num = other.logSource;
                Integer num2 = this.logSource;
                if (num2 == null ? num == null : num2.equals(num)) {
                    String str = other.logSourceName;
                    String str2 = this.logSourceName;
                    if ((str2 == null ? str == null : str2.equals(str)) && this.logEvents.equals(other.logEvents)) {
                        QosTier qosTier = QosTier.DEFAULT;
                        if (qosTier.equals(qosTier)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.requestTimeMs;
        long j2 = this.requestUptimeMs;
        // Each long folds its high 32 bits into its low 32 bits. Each step then xors the next
        // field into the running value and multiplies by 1000003. The leading 1000003 is a
        // starting value of 1 that has already been multiplied once.
        int hash = ((((int) (j ^ (j >>> 32)) ^ 1000003) * 1000003 ^ (int) ((j2 >>> 32) ^ j2)) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        Integer num = this.logSource;
        // A null logSource or logSourceName contributes 0, which matches equals treating two nulls
        // as equal.
        int hash2 = (hash ^ (num == null ? 0 : num.hashCode())) * 1000003;
        String str = this.logSourceName;
        int hash3 = (hash2 ^ (str != null ? str.hashCode() : 0)) * 1000003;
        return (this.logEvents.hashCode() ^ hash3) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        // The quality-of-service tier shown is always the default, because no field stores it.
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + String.valueOf(this.clientInfo) + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + String.valueOf(this.logEvents) + ", qosTier=" + String.valueOf(QosTier.DEFAULT) + "}";
    }
}
