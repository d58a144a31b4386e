/*
 * Empty abstract type that adds nothing to StringUtils2, so subclasses simply inherit its members.
 */
package unnamed;

public abstract class AbstractBaseResult extends StringUtils2 {
}
