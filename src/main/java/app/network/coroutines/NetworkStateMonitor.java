/*
 * Reads the device's current network state from Android's ConnectivityManager and WifiManager and
 * exposes it as snapshots and as a callback flow. getActiveCapabilities turns the active network
 * into a FlagSet of Wi-Fi, cellular and VPN transport flags, and readWifiInfo and
 * getConnectionState build on that result. readWifiInfo turns the current Wi-Fi connection into a
 * CacheEntry, isNetworkTypeConnected scans all networks for a connected one of a given type, and
 * observeNetworks wraps a network callback registration in a flow. Most platform lookups run in a
 * try/catch that turns a throwable into an ErrorWrapper, reports it quietly and then treats it as
 * a missing value, so callers see null or false instead of an exception.
 */
package app.network.coroutines;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.v_2;
import androidx.lifecycle.m0_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.collect.ArrayHelpers;
import app.collect.IterableHelpers;
import app.collect.NoItemsList;
import app.config.ConnectivityHolder;
import app.config.FlagSet;
import app.device.DeviceUtils;
import app.events.NetworkListener;
import app.flow.CallbackFlowSource;
import app.flow.EmptyFlowSource;
import app.flow.FlowSource;
import app.flow.SharedFlowSource;
import app.func.NoArgFunction;
import app.level.Rank;
import app.netstate.HeapType;
import app.netstate.VpnState;
import app.outcome.ErrorWrapper;
import app.outcome.LazyRef;
import app.outcome.Outcome;
import app.runtime.ErrorReporter;
import app.util.CoreUtils;
import storage.entry.CacheEntry;

public final class NetworkStateMonitor {
    public final Context context;
    /**
     * Consulted by observeNetworks; its result is cast to Boolean and unboxed, so it must return a
     * non-null Boolean or the call throws.
     */
    public final NoArgFunction hasLocationPermission;
    /**
     * When true, readWifiInfo puts a null BSSID into the entry instead of reading it from
     * WifiInfo.
     */
    public final boolean hideBssid;
    /**
     * Checked first by readWifiInfo; like hasLocationPermission it must return a non-null Boolean.
     */
    public final NoArgFunction isWifiEnabled;
    /**
     * Source of the ConnectivityManager; a null manager makes the lookups here report no network,
     * so the results are false, null or INACTIVE.
     */
    public final ConnectivityHolder connectivity;
    public final AlwaysTrueFunctionB networkCheck;
    public final AtomicBoolean started;
    /**
     * readWifiInfo reads the WifiManager through get and treats a null manager as no Wi-Fi
     * connection.
     */
    public final LazyRef wifiManager;
    public final AlwaysTrueFunctionA wifiCheck;
    public final SharedFlowSource updates;

    public NetworkStateMonitor(Context context, NoArgFunction hasLocationPermission, NoArgFunction isWifiEnabled, ConnectivityHolder connectivity, boolean hideBssid) {
        this.context = context;
        this.hasLocationPermission = hasLocationPermission;
        this.isWifiEnabled = isWifiEnabled;
        this.connectivity = connectivity;
        this.hideBssid = hideBssid;
        this.started = new AtomicBoolean(false);
        m0_2 wifiManagerFactory = new m0_2(16, this);
        this.wifiManager = new LazyRef(wifiManagerFactory);
        this.updates = new SharedFlowSource(1, 1, 1);
        this.networkCheck = AlwaysTrueFunctionB.INSTANCE;
        this.wifiCheck = AlwaysTrueFunctionA.INSTANCE;
    }

    /**
     * Returns an entry for the connected Wi-Fi network, or null when Wi-Fi is off,
     * ACCESS_FINE_LOCATION is not granted, there is no FlagSet or its flagOne is false, the
     * WifiManager is null, or getConnectionInfo throws or returns null.
     */
    public final CacheEntry readWifiInfo(Rank rank) {
        CacheEntry cacheEntry;
        // Both gates are checked before any system service is touched; the permission is checked
        // directly by name, not through hasLocationPermission.
        if (!((Boolean) this.isWifiEnabled.invoke()).booleanValue() || !DeviceUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            return null;
        }
        this.wifiCheck.getClass();
        FlagSet activeCapabilities = getActiveCapabilities();
        // A null FlagSet means there is no active network, no manager, or no capabilities for the
        // active network.
        if (activeCapabilities == null || !activeCapabilities.flagOne) {
            return null;
        }
        // Failures are reported and then treated as a missing value.
        Object connectionInfo;
        try {
            WifiManager manager = (WifiManager) this.wifiManager.get();
            connectionInfo = manager != null ? manager.getConnectionInfo() : null;
        } catch (Throwable th) {
            connectionInfo = new ErrorWrapper(th);
        }
        Throwable error = Outcome.errorOf(connectionInfo);
        if (error != null) {
            ErrorReporter.reportQuietly(error);
        }
        WifiInfo wifiInfo = (WifiInfo) (connectionInfo instanceof ErrorWrapper ? null : connectionInfo);
        if (wifiInfo == null) {
            return null;
        }
        // Two separate clock reads, so seenAt and timestamp can differ if the clock ticks between
        // them.
        long seenAt = System.currentTimeMillis();
        long timestamp = System.currentTimeMillis();
        String bssid = !this.hideBssid ? wifiInfo.getBSSID() : null;
        String ssid = wifiInfo.getSSID();
        // The key is derived from timestamp, the same way WifiScanRecord derives its key from
        // timeMillis.
        cacheEntry = new CacheEntry(
                0L,
                "placeholder",
                timestamp,
                bssid,
                ssid,
                seenAt,
                CoreUtils.formatDate(timestamp),
                false,
                rank);
        return cacheEntry;
    }

    /**
     * Wraps a RegisterNetworkCallback built from both listeners, this monitor and the request in a
     * CallbackFlowSource; without location permission it returns the shared EmptyFlowSource, so
     * nothing is registered.
     */
    public final FlowSource observeNetworks(NetworkRequest networkRequest, NetworkListener primaryListener, NetworkListener secondaryListener) {
        this.wifiCheck.getClass();
        if (((Boolean) this.hasLocationPermission.invoke()).booleanValue()) {
            return new CallbackFlowSource(new RegisterNetworkCallback(primaryListener, secondaryListener, this, networkRequest, null));
        }
        return EmptyFlowSource.INSTANCE;
    }

    /**
     * Returns true when any entry of getAllNetworkInfo is connected and has the given legacy type:
     * for example, type 1 with a connected Wi-Fi entry gives true, while a null manager, a null
     * array or a thrown error all give false.
     */
    public final boolean isNetworkTypeConnected(int type) {
        Object result;
        try {
            ConnectivityManager manager = this.connectivity.connectivityManager;
            NetworkInfo[] allNetworkInfo;
            Iterable iterable;
            if (manager != null && (allNetworkInfo = manager.getAllNetworkInfo()) != null) {
                iterable = ArrayHelpers.asIterable(allNetworkInfo);
            } else {
                iterable = null;
            }
            // A missing manager or array becomes the empty NoItemsList, so the loop below finds
            // nothing and the result stays false.
            List list = IterableHelpers.toList(iterable == null ? NoItemsList.INSTANCE : iterable);
            boolean connected = false;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    NetworkInfo networkInfo = (NetworkInfo) it.next();
                    if (networkInfo.isConnected() && networkInfo.getType() == type) {
                        connected = true;
                        // The loop stops at the first match, so the order of entries does not
                        // change the result.
                        break;
                    }
                }
            }
            result = Boolean.valueOf(connected);
        } catch (Throwable th) {
            result = new ErrorWrapper(th);
        }
        Throwable error = Outcome.errorOf(result);
        if (error != null) {
            ErrorReporter.reportQuietly(error);
        }
        // An ErrorWrapper is mapped to null before the comparison with TRUE, so a failure ends as
        // false after it has been reported.
        return CoreUtils.equalsSafe(!(result instanceof ErrorWrapper) ? result : null, Boolean.TRUE);
    }

    /**
     * Maps the VPN transport flag of the active network to ACTIVE when it is set and INACTIVE
     * otherwise; with no active network or no capabilities the flag defaults to false, so the
     * result is INACTIVE.
     */
    public final HeapType getConnectionState() {
        this.wifiCheck.getClass();
        Boolean expected = Boolean.TRUE;
        FlagSet flagSet = getActiveCapabilities();
        boolean vpnActive = flagSet != null && flagSet.flagThree;
        Boolean vpnFlag = vpnActive;
        VpnState state;
        if (CoreUtils.equalsSafe(vpnFlag, expected)) {
            state = VpnState.ACTIVE;
        } else if (CoreUtils.equalsSafe(vpnFlag, Boolean.FALSE)) {
            state = VpnState.INACTIVE;
        } else {
            if (vpnFlag != null) {
                throw new v_2(9);
            }
            state = VpnState.UNKNOWN;
        }
        return state;
    }

    /**
     * Resolves the active Network, then its NetworkCapabilities, into a FlagSet of three transport
     * checks; returns null when the manager is missing, getActiveNetwork returns null or throws,
     * or getNetworkCapabilities returns null.
     */
    public final FlagSet getActiveCapabilities() {
        this.networkCheck.getClass();
        ConnectivityHolder holder = this.connectivity;
        FlagSet flagSet = null;
        Object activeNetwork;
        try {
            ConnectivityManager manager = holder.connectivityManager;
            if (manager != null) {
                activeNetwork = manager.getActiveNetwork();
            } else {
                activeNetwork = null;
            }
        } catch (Throwable th) {
            activeNetwork = new ErrorWrapper(th);
        }
        Throwable error = Outcome.errorOf(activeNetwork);
        if (error != null) {
            ErrorReporter.reportQuietly(error);
        }
        Network network = (Network) (activeNetwork instanceof ErrorWrapper ? null : activeNetwork);
        if (network == null) {
            holder.getClass();
        } else {
            // The manager is read from the holder again here; if it is null now, the result stays
            // null.
            ConnectivityManager manager = holder.connectivityManager;
            if (manager != null) {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    // Transports checked: 1 = Wi-Fi, 0 = cellular, 4 = VPN.
                    Object wifiResult;
                    // Each hasTransport call is guarded on its own, so one that throws only leaves
                    // its own flag false; these failures are not passed to ErrorReporter.
                    try {
                        wifiResult = Boolean.valueOf(networkCapabilities.hasTransport(1));
                    } catch (Throwable th) {
                        wifiResult = new ErrorWrapper(th);
                    }
                    boolean hasWifi = CoreUtils.equalsSafe(wifiResult instanceof ErrorWrapper ? null : wifiResult, Boolean.TRUE);
                    Object cellularResult;
                    try {
                        cellularResult = Boolean.valueOf(networkCapabilities.hasTransport(0));
                    } catch (Throwable th) {
                        cellularResult = new ErrorWrapper(th);
                    }
                    boolean hasCellular = CoreUtils.equalsSafe(cellularResult instanceof ErrorWrapper ? null : cellularResult, Boolean.TRUE);
                    Object vpnResult;
                    try {
                        vpnResult = Boolean.valueOf(networkCapabilities.hasTransport(4));
                    } catch (Throwable th) {
                        vpnResult = new ErrorWrapper(th);
                    }
                    boolean hasVpn = CoreUtils.equalsSafe(vpnResult instanceof ErrorWrapper ? null : vpnResult, Boolean.TRUE);
                    flagSet = new FlagSet(hasWifi, hasCellular, hasVpn);
                }
            }
        }
        return flagSet;
    }
}
