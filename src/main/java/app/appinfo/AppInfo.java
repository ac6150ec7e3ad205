package app.appinfo;

/**
 * The app part of a diagnostics report: its version name (empty when unknown) and package name.
 */
public final class AppInfo {
    public final String versionName;
    public final String packageName;

    public AppInfo(String versionName, String packageName) {
        this.versionName = versionName;
        this.packageName = packageName;
    }
}
