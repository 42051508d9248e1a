/*
 * One shared, eagerly built instance answers feature queries from a fixed EnumSet that never
 * changes after construction.
 */
package core;

import java.util.EnumSet;

import features.FeatureSet;

/**
 * Tells which of the product's features this build offers: all of them.
 */
public final class FeatureChecker {
    /**
     * EnumSet.allOf holds every Feature constant, so isEnabled is true for each non-null feature.
     */
    private static final FeatureChecker INSTANCE = new FeatureChecker(EnumSet.allOf(FeatureSet.Feature.class));

    private final EnumSet<FeatureSet.Feature> features;

    private FeatureChecker(EnumSet<FeatureSet.Feature> features) {
        this.features = features;
    }

    public static FeatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(FeatureSet.Feature feature) {
        return features.contains(feature);
    }
}
