/*
 * Picks the getPackageInfo overload that the running Android level supports and returns its
 * result.
 */
package app.compat

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * PackageManager.getPackageInfo across API levels.
 */
object PackageCompat {
    @JvmStatic
    fun getPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo? =
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
}
