/*
 * Immutable bundle of the services the sync jobs read, assigned once in the constructor and never
 * replaced.
 */
package app.pipeline;

import android.content.Context;

import app.config.ConnectivityHolder;
import app.config.ContextQuery;
import app.telephony.TelephonyHolder;
import binding.ModelBinding;
import features.FeatureToggles;
import scan.ScanProvider;

/**
 * What the SDK's sync jobs work with: the context, the scan source, the error binding, the
 * telephony and connectivity services, the permission check and the feature switches.
 */
public final class SyncComponents {
    public final Context context;
    public final ScanProvider scanProvider;
    public final ModelBinding modelBinding;
    public final TelephonyHolder telephony;
    public final ConnectivityHolder connectivity;
    public final ContextQuery permissionCheck;
    public final FeatureToggles featureToggles;

    /**
     * Arguments are stored in the given order without checks, so a null service is kept as null.
     */
    public SyncComponents(Context context, ScanProvider scanProvider, ModelBinding modelBinding, TelephonyHolder telephony, ConnectivityHolder connectivity, ContextQuery permissionCheck, FeatureToggles featureToggles) {
        this.context = context;
        this.scanProvider = scanProvider;
        this.modelBinding = modelBinding;
        this.telephony = telephony;
        this.connectivity = connectivity;
        this.permissionCheck = permissionCheck;
        this.featureToggles = featureToggles;
    }
}
