/*
 * Boolean checks asked before acting; shouldSend judges one request against a LocationStatus.
 */
package app.location;

public interface ConditionChecker {
    boolean isAllowed();

    boolean isActive();

    boolean shouldSend(androidx.fragment.app.u0_2 request, LocationStatus source);

    boolean isReady();
}
