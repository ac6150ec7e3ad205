/*
 * Static forwarders that let Java code reach Kotlin standard-library calls, plus a few Android
 * service and location helpers. Every hash helper does the same add-then-multiply-by-31 step, so a
 * data-class style hashCode is a chain of these calls, and the equality helpers are the matching
 * checks. toResult turns a raw kotlin.Result into the app's own Success or Failure.
 * filterValidLocations uses isMockLocation to decide which fixes to keep. The class holds no state
 * and cannot be instantiated.
 */
package app.util;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import app.result.Failure;
import app.result.Success;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.ExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared helpers the Java code calls, each standing for the Kotlin runtime call it names:
 * equality and data-class hash steps, Result checks, collection builders, lazy values and context
 * sums.
 */
public final class CoreUtils {
    /**
     * Private, so the class is used only through its static members.
     */
    private CoreUtils() {
    }

    /** Null-safe equality (Kotlin's ==). */
    public static boolean equalsSafe(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Doubles compared as data classes compare them: by Double.compare, so NaN equals NaN. */
    public static boolean doublesEqual(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    /** One data-class hash step: the field's hash is added to hash, then the sum times 31. */
    public static int combineHash(int value, int hash) {
        // For example, hash 0 and value 7 give (0 + 7) * 31 = 217, and the next step starts from
        // 217. The sum and the product wrap on overflow, as int arithmetic does.
        return (hash + Integer.hashCode(value)) * 31;
    }

    /**
     * Same argument order and result as combineHash; combineHashInt below is another alias of it.
     */
    public static int combineInt(int value, int hash) {
        return combineHash(value, hash);
    }

    public static int combineHashInt(int value, int hash) {
        return combineHash(value, hash);
    }

    public static int combineHashLong(long value, int hash) {
        // Long.hashCode xors the high and low 32 bits, so value 1L adds 1, and with hash 0 the
        // result is 31.
        return (hash + Long.hashCode(value)) * 31;
    }

    public static int combineLong(long value, int hash) {
        return combineHashLong(value, hash);
    }

    public static int mixLongHash(long value, int hash) {
        return combineHashLong(value, hash);
    }

    /** As combineHash for a String field; a null one adds 0, as equalsSafe accepts it. */
    public static int combineHashString(int hash, String value) {
        // Unlike combineHash, the hash comes first here and the value second. For example, hash 31
        // and a null value give (31 + 0) * 31 = 961.
        return (hash + (value != null ? value.hashCode() : 0)) * 31;
    }

    public static int mixHash(int hash, String value) {
        return combineHashString(hash, value);
    }

    /** Rethrows the exception of a failed Result value; does nothing for a success. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * A raw kotlin.Result value (the value itself, or a Result.Failure) as the sync side's Result:
     * Failure with the exception, or Success with the value (app.result's toResult).
     */
    public static app.result.Result toResult(Object result) {
        // A failed kotlin.Result is boxed as Result.Failure. Any other object, null included, is
        // treated as a successful value.
        if (result instanceof kotlin.Result.Failure) {
            return new Failure(((kotlin.Result.Failure) result).exception);
        }
        return new Success(result);
    }

    /** A lazy value computed once by the given Function0 (Kotlin's lazy). */
    public static Lazy lazy(Object initializer) {
        // The cast throws ClassCastException when initializer is not a Function0. LazyKt.lazy uses
        // the synchronized mode, so the value is computed at most once even across threads.
        return LazyKt.lazy((Function0) initializer);
    }

    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        // Elements of other replace those of context that have the same key, as
        // CoroutineContext.plus does.
        return context.plus(other);
    }

    /** A fixed-size list view of the array (Kotlin's listOf(vararg)). */
    public static List listOf(Object[] elements) {
        // Because the list is a view, later writes to the array show in it.
        return ArraysKt.asList(elements);
    }

    public static Set setOf(Object[] elements) {
        // Duplicates collapse into one, and the set keeps the order in which elements were first
        // seen.
        return ArraysKt.toSet(elements);
    }

    public static ArrayList arrayListOf(Object[] elements) {
        // A growable copy, unlike listOf: later changes to the array do not show in it.
        return new ArrayList(Arrays.asList(elements));
    }

    /** A one-element list, or the empty list for null (Kotlin's listOfNotNull). */
    public static List singletonOrEmpty(Object element) {
        return CollectionsKt.listOfNotNull(element);
    }

    public static String getStackTraceString(Throwable t) {
        // Gives the full trace, with causes and suppressed exceptions, as printStackTrace would
        // print it.
        return ExceptionsKt.stackTraceToString(t);
    }

    public static boolean hasTransport(NetworkCapabilities capabilities, int transport) {
        // transport is one of the NetworkCapabilities TRANSPORT_ constants.
        return capabilities.hasTransport(transport);
    }

    public static WifiManager getWifiManager(Context context) {
        // The application context is asked, so the WifiManager is not tied to the lifetime of an
        // activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A name from a table of hidden names. The names are not decoded here: the lookup fails.
     */
    public static String lookupString(String key, lookup.LookupTable table) {
        throw new IllegalStateException("hidden name not decoded: " + key);
    }

    /**
     * Whether the fix comes from a mock provider.
     */
    public static boolean isMockLocation(android.location.Location location) {
        return LocationsKt.isMockLocation(location);
    }

    /**
     * The fixes that are real: mock fixes are dropped.
     */
    public static List filterValidLocations(java.util.Collection locations) {
        ArrayList valid = new ArrayList();
        for (Object location : locations) {
            // Null entries are dropped along with mock ones, and the input collection is left
            // unchanged. For example, [real, null, mock] gives [real]. A non-null element that is
            // not a Location makes the cast throw ClassCastException.
            if (location != null && !isMockLocation((android.location.Location) location)) {
                valid.add(location);
            }
        }
        return valid;
    }
}
