/*
 * Suspended state for SignedApiClient.requestPostalCode: coordinates, priority, status, postal
 * code and the held Mutex are kept here across a suspension.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class LocationContinuation extends ContinuationImpl {
    public final SignedApiClient client;
    public double savedLatitude;
    public SignedApiClient savedClient;
    public Priority savedPriority;
    public double savedLongitude;
    public String savedPostalCode;
    public LocationStatus savedStatus;
    public Mutex savedLock;
    public Object result;
    public int label;

    public LocationContinuation(SignedApiClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The zero coordinates and nulls are not a new request; with the sign bit set in label,
        // requestPostalCode resumes from the saved fields.
        return SignedApiClient.requestPostalCode(this.client, 0.0d, 0.0d, null, null, null, this);
    }
}
