package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Concrete subclass that adds nothing, so the abstract base can be instantiated.
 */
public final class BrokerPendingResult extends BasePendingResult {}
