/*
 * Decides once, at construction, whether data collection is on by default. A boolean stored under
 * a fixed key in a preferences file named after persistenceKey wins. Failing that, the same key in
 * the app's manifest meta-data is used, and failing both the flag is true.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.context.ApplicationContexts;
import app.context.Guard;

public final class DataCollectionFlag {
    private static final String FLAG_DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";
    public final boolean enabled;

    public DataCollectionFlag(Context context, String persistenceKey) {
        // Read only so that the class is initialized before the context is resolved.
        Object lock = Guard.lock;
        context = ApplicationContexts.storageContext(context);
        boolean enabled = true;
        // Each persistenceKey gets its own private preferences file, named by the fixed prefix
        // followed by the key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(FLAG_DATA_COLLECTION_DEFAULT_ENABLED)) {
            enabled = sharedPreferences.getBoolean(FLAG_DATA_COLLECTION_DEFAULT_ENABLED, true);
        } else {
            // If the package lookup throws NameNotFoundException, the exception is swallowed and
            // enabled stays true.
            try {
                PackageManager manager = context.getPackageManager();
                if (manager != null) {
                    ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // metaData is null when the package declares none; a missing key also leaves
                    // the default true in place.
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(FLAG_DATA_COLLECTION_DEFAULT_ENABLED)) {
                        enabled = appInfo.metaData.getBoolean(FLAG_DATA_COLLECTION_DEFAULT_ENABLED);
                    }
                }
            } catch (PackageManager.NameNotFoundException exc){}
        }
        this.enabled = enabled;
    }
}
