package features;

/**
 * The feature switches the SDK's sync components are built with.
 */
public interface FeatureToggles {
}
