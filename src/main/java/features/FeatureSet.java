/*
 * Names the product's features as enum constants and holds nothing else.
 */
package features;

/**
 * The features the product offers.
 */
public final class FeatureSet {
    private FeatureSet() {}

    public enum Feature {
        /** Copying text to the clipboard and sharing it. */
        TEXT_COPY_PASTE
    }
}
