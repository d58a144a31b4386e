package unnamed;

/**
 * An event delivered to a pending task, carrying a status.
 */
public final class StatusEvent {
    /**
     * The status the pending task receives; the constructor accepts null as given.
     */
    public final ResultStatus status;

    public StatusEvent(ResultStatus status) {
        this.status = status;
    }
}
