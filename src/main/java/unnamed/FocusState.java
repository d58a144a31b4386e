package unnamed;

/**
 * A part of appcompat's PanelFeatureState that nothing here reads.
 */
public final class FocusState {
}
