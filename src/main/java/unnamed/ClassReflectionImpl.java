package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin's ClassReference (a class as declaration container), handing on to it.
 */
public final class ClassReflectionImpl implements KDeclarationContainer {
    public final ClassReference reference;

    public ClassReflectionImpl(Class jClass) {
        this.reference = new ClassReference(jClass);
    }

    @Override
    public final Collection getMembers() {
        // Asks the ClassReference made in the constructor on every call.
        return this.reference.getMembers();
    }
}
