package unnamed;

import java.util.logging.Logger;

/**
 * Guava's LazyLogger: the java.util.logging logger of a class, made on first use.
 */
public final class LoggerHolder {
    public final String loggerName;
    public volatile Logger logger;

    public LoggerHolder(Class ownerOfLogger) {
        this.loggerName = ownerOfLogger.getName();
    }

    public final Logger getLogger() {
        // Reads the volatile field once. Two threads may both create it, but Logger.getLogger
        // returns the same logger for one name.
        Logger local = this.logger;
        if (local == null) {
            local = Logger.getLogger(this.loggerName);
            this.logger = local;
        }
        return local;
    }
}
