package unnamed;

import java.util.Collection;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.PackageReference;

/**
 * Kotlin's PackageReference (a file facade class as declaration container), handing on to it.
 */
public final class PackageReflectionImpl implements KDeclarationContainer {
    public final PackageReference reference;

    public PackageReflectionImpl(Class jClass) {
        this.reference = new PackageReference(jClass, "");
    }

    @Override
    public final Collection getMembers() {
        // Every call goes to the wrapped reference; this class adds nothing of its own.
        return this.reference.getMembers();
    }
}
