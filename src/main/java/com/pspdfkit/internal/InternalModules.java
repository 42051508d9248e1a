/*
 * Creates one FeatureChecker when the class loads and hands that same instance to every caller.
 */
package com.pspdfkit.internal;

/** The shared internal services. */
public final class InternalModules {
    private static final FeatureChecker featureChecker = new FeatureChecker();

    private InternalModules() {}

    public static FeatureChecker getFeatureChecker() {
        return featureChecker;
    }
}
