package unnamed;

import com.example.fastplayer.models.PlaylistProfile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate lambdas over playlist profiles, chosen by kind; kind 4 accepts the profiles with the
 * same id as profile.
 */
public final class ProfileFilter implements Function1 {
    public final PlaylistProfile profile;
    public final byte kind;

    public ProfileFilter(PlaylistProfile profile, byte kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        // kind is not consulted, so every instance compares ids, and Intrinsics.areEqual counts
        // two null ids as equal.
        return Boolean.valueOf(Intrinsics.areEqual(((PlaylistProfile) item).getId(), this.profile.getId()));
    }
}
