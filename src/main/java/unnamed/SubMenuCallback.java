package unnamed;

/**
 * Marks the action-menu callback of appcompat's delegate (its methods are MenuPresenterCallback's).
 */
public interface SubMenuCallback {
}
