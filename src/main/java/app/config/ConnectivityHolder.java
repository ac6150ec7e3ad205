/*
 * Looks the connectivity service up once, at construction, and keeps it. getSystemService may
 * return null, so readers must check manager.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The system's ConnectivityManager for the SDK's network checks (null where there is none).
 */
public final class ConnectivityHolder {
    public final ConnectivityManager manager;

    public ConnectivityHolder(Context context) {
        this.manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
