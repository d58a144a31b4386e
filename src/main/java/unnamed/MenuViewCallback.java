package unnamed;

/**
 * Marks the window-insets listener of appcompat's delegate (applyWindowInsets).
 */
public interface MenuViewCallback {
}
