package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public final GeoRepository repository;
    public Object result;
    public GeoRepository savedRepository;
    public int label;

    public ServiceContinuation(GeoRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume and leaves the low bits as the step to continue
        // from.
        this.label |= Integer.MIN_VALUE;
        return GeoRepository.checkAndRefresh(this.repository, this);
    }
}
