package unnamed;

/**
 * Marks the action-menu callback of appcompat's delegate (its methods are MenuPresenter.Callback's).
 */
public interface SubMenuCallback {
}
