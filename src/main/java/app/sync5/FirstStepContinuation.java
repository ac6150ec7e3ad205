package app.sync5;

import app.model.Volume;

import app.store.RepositoryRefs;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of ConfigSyncer.loadCached across a suspension, keeping cache and request.
 */
public final class FirstStepContinuation extends c_2 {
    public RepositoryRefs cache;
    public Volume request;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public FirstStepContinuation(ConfigSyncer configSyncer, e_2 completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. The null arguments stand aside for the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.loadCached(null, null, this);
    }
}
