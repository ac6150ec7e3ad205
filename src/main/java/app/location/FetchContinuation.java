/*
 * Holds the suspended state of GeoRepository.storeAndNotify: the saved request, fix and
 * repository, plus the label marking where it stopped.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final GeoRepository repository;
    public androidx.fragment.app.u0_2 savedRequest;
    public Object result;
    public LocationFix savedFix;
    public GeoRepository savedRepository;
    public int label;

    public FetchContinuation(GeoRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumed call, so storeAndNotify continues from label with
        // the saved fields rather than starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.repository.storeAndNotify(null, null, this);
    }
}
