/*
 * Offers one static helper that picks the context storage is opened under.
 */
package app.context;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ApplicationContexts {

    /**
     * The device-protected storage context (readable before the first unlock), or the context
     * itself where there is none.
     */
    public static Context storageContext(Context context) {
        Context storage = ContextCompat.createDeviceProtectedStorageContext(context);
        return storage != null ? storage : context;
    }
}
