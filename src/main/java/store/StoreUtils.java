/*
 * Answers whether a store app is installed by asking the package manager for that package's info.
 * It also builds the store chooser dialogs as unfinished builders that callers complete with one
 * button per store. The rating builder starts from the chooser builder, so both share its title
 * and cancelable setting. The interval checks read no state and stand alone.
 */
package store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.t11.skyviewfree.R;

/**
 * Which app stores are installed, the builders of the store chooser dialogs, and the checks the
 * timer flows make on their interval.
 */
public final class StoreUtils {
    public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    public static final String AMAZON_APPSTORE_PACKAGE = "com.amazon.venezia";

    private StoreUtils() {
    }

    /**
     * A package counts as installed exactly when getPackageInfo returns normally. Only
     * NameNotFoundException is turned into false, so any other runtime exception still reaches the
     * caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayAvailable(Context context) {
        return isPackageInstalled(context, GOOGLE_PLAY_PACKAGE);
    }

    public static boolean isAmazonAppstoreAvailable(Context context) {
        return isPackageInstalled(context, AMAZON_APPSTORE_PACKAGE);
    }

    /**
     * Gives the same answer as isAmazonAppstoreAvailable, because both names end in the one
     * package check.
     */
    public static boolean isAmazonStoreAvailable(Context context) {
        return isAmazonAppstoreAvailable(context);
    }

    /**
     * Title only: the caller adds one button per store.
     */
    public static AlertDialog.Builder createStoreDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.store_choose)).setCancelable(true);
    }

    /**
     * Like createStoreDialogBuilder, with a message asking where to write the review.
     */
    public static AlertDialog.Builder createRatingDialogBuilder(Activity activity) {
        return createStoreDialogBuilder(activity).setMessage(activity.getString(R.string.store_review_message));
    }

    /**
     * A timer interval is used only when it is above zero.
     */
    public static boolean isValid(long interval) {
        // Zero and negative intervals are rejected: 0 returns false and 1 returns true.
        return interval > 0;
    }

    public static boolean isPositive(long interval) {
        return interval > 0;
    }
}
