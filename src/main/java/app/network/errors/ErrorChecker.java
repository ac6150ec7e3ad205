/*
 * Treats a throwable as retryable when it is a d_2 whose n.o value is 8, 17, 19, 20 or 22.
 */
package app.network.errors;

import app.util.CoreUtils;

import t3.d_2;

public final class ErrorChecker {
    public static boolean isRetryable(Throwable th) {
        if (!(th instanceof d_2)) {
            return false;
        }
        // Any other code, including one near these values, returns false.
        int i = ((d_2) th).n.o;
        return CoreUtils.listOf(new Integer[]{8, 17, 19, 20, 22}).contains(Integer.valueOf(i));
    }
}
