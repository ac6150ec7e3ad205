/*
 * A process-wide singleton with one flag. skipConsent is false until something sets it, and
 * skipsConsent reads it back.
 */
package config;

/**
 * App-wide settings. skipConsent is set by a build that carries no location-data collection, where
 * there is nothing to ask consent for.
 */
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public boolean skipConsent;

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean skipsConsent() {
        return skipConsent;
    }
}
