package app.sync5;

import app.belrilor.TruthHelper;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of TruthHelper.restartCollection across a suspension, keeping pending.
 */
public final class TwelfthStepContinuation extends c_2 {
    public Object pending;
    public Object result;
    public int label;
    public final TruthHelper helper;

    public TwelfthStepContinuation(TruthHelper truthHelper, e_2 completion) {
        super(completion);
        this.helper = truthHelper;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so the null argument stands aside for saved state.
        this.label |= Integer.MIN_VALUE;
        return this.helper.restartCollection(null, this);
    }
}
