/*
 * Resume frame for TruthHelper.loadCached. The context, SyncController, Mutex and the
 * publishStatus and refresh flags survive each suspension. Every resume stores the awaited result
 * and calls loadCached with this frame on the helper fixed at construction.
 */
package app.sync;

import android.content.Context;

import app.coroutines.SyncController;

import app.belrilor.TruthHelper;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of TruthHelper.loadCached across suspensions. It keeps context, dispatch, guard
 * and both flags.
 */
public final class TruthHelperLoadCachedContinuation extends ContinuationImpl {
    public Context context;
    public SyncController dispatch;
    public Mutex guard;
    public boolean publishStatus;
    public boolean refresh;
    public Object result;
    public int label;
    public final TruthHelper helper;

    public TruthHelperLoadCachedContinuation(TruthHelper truthHelper, Continuation completion) {
        super(completion);
        this.helper = truthHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. The false and null arguments stand aside for the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        // The return goes back to resumeWith. COROUTINE_SUSPENDED leaves the frame waiting;
        // anything else completes it and resumes the completion given at construction.
        return this.helper.loadCached(null, false, null, this);
    }
}
