package config;

/**
 * The settings a terms repository is made with; it carries none of its own.
 */
public final class AppSettings {
}
