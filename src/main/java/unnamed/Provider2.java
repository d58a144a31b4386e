/*
 * Single-method interface that supplies a ResourceCloser on request.
 */
package unnamed;

public interface Provider2 {
    ResourceCloser provideResult();
}
