package app.sync5;

import android.content.Context;

import app.coroutines.SyncController;

import app.belrilor.TruthHelper;

import pf.d_2;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of TruthHelper.loadCached across suspensions. It keeps context, dispatch, guard
 * and both flags.
 */
public final class ThirteenthStepContinuation extends c_2 {
    public Context context;
    public SyncController dispatch;
    public d_2 guard;
    public boolean publishStatus;
    public boolean refresh;
    public Object result;
    public int label;
    public final TruthHelper helper;

    public ThirteenthStepContinuation(TruthHelper truthHelper, e_2 completion) {
        super(completion);
        this.helper = truthHelper;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. The false and null arguments stand aside for the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.helper.loadCached(null, false, null, this);
    }
}
