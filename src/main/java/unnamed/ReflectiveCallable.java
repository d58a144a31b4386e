/*
 * Base for callable references that record a receiver, owning class, member name and signature.
 * getReflected reports the declaring container as a package when top-level, or as a class
 * otherwise.
 */
package unnamed;

import java.io.Serializable;

import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KCallable;

public abstract class ReflectiveCallable implements KCallable, Serializable {
    /**
     * Transient, so this cache is not serialized with the reference.
     */
    public transient KCallable cache;
    public final Object receiver;
    public final String memberName;
    public final Class owner;
    public final boolean isTopLevel;
    public final String signature;

    public ReflectiveCallable(Object obj, Class cls, String str, String str2, boolean z) {
        this.receiver = obj;
        this.owner = cls;
        this.memberName = str;
        this.signature = str2;
        this.isTopLevel = z;
    }

    public final KDeclarationContainer getReflected() {
        // Top-level members are owned by a package container, and all others by their class.
        if (this.isTopLevel) {
            ReflectionHolder.factory.getClass();
            return new PackageReflectionImpl(this.owner);
        }
        ReflectionHolder.factory.getClass();
        return new ClassReflectionImpl(this.owner);
    }
}
