package app.sync5;

import campaign.CampaignModel;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of ConfigSyncer.sync across suspensions, including data and pending.
 */
public final class EighthStepContinuation extends c_2 {
    public Object cacheKey;
    public Object extra;
    public CampaignModel data;
    public Object id;
    public Object pending;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public EighthStepContinuation(ConfigSyncer configSyncer, e_2 completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit of label marks this re-entry as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.sync(this);
    }
}
