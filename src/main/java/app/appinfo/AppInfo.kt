package app.appinfo

/**
 * The app part of a diagnostics report.
 */
class AppInfo(@JvmField val versionName: String, @JvmField val packageName: String)
