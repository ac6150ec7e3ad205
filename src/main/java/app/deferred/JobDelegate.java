package app.deferred;

import af.l_2;
import af.p_2;

import if_.d1_2;
import if_.f0_2;
import if_.m1_2;
import if_.n0_2;
import if_.n_2;
import if_.q_2;
import if_.r_2;
import if_.z_2;

import java.util.concurrent.CancellationException;

import app.device.DeviceUtils;
import app.util.CoreUtils;
import te.h_2;
import te.i_2;
import te.j_2;

/**
 * Forwards every call to the delegate. Each method switches on job_delegate_source, but both arms
 * run the same code, so the value never changes behaviour.
 */
public final class JobDelegate implements f0_2 {
    public final int job_delegate_source;
    public final q_2 delegate;

    /**
     * Declared as r_2, but most methods cast the delegate to m1_2; a delegate that is not an m1_2
     * throws ClassCastException on the first such call.
     */
    public JobDelegate(r_2 delegate, int job_delegate_source) {
        this.job_delegate_source = job_delegate_source;
        this.delegate = delegate;
    }

    @Override
    public final j_2 E(i_2 key) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                // The lookup runs on the delegate, so the result describes the delegate rather
                // than this wrapper.
                return DeviceUtils.findByKeyOrEmpty(job, key);
            default:
                return DeviceUtils.findByKeyOrEmpty(job, key);
        }
    }

    @Override
    public final n0_2 F(boolean onCancelling, boolean invokeImmediately, l_2 handler) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.F(onCancelling, invokeImmediately, handler);
            default:
                return job.F(onCancelling, invokeImmediately, handler);
        }
    }

    @Override
    public final Object O(te.e_2 context) {
        int job_delegate_source = this.job_delegate_source;
        r_2 deferred = (r_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return deferred.G(context);
            default:
                return deferred.G(context);
        }
    }

    @Override
    public final j_2 a0(j_2 context) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return CoreUtils.plusContext(job, context);
            default:
                return CoreUtils.plusContext(job, context);
        }
    }

    @Override
    public final void b(CancellationException cause) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                job.b(cause);
                return;
            default:
                job.b(cause);
                return;
        }
    }

    @Override
    public final boolean c() {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.c();
            default:
                return job.c();
        }
    }

    @Override
    public final i_2 getKey() {
        int job_delegate_source = this.job_delegate_source;
        // Always the shared z_2.o key, whatever the delegate is.
        z_2 jobKey = z_2.o;
        switch (job_delegate_source) {
            case 0:
                return jobKey;
            default:
                return jobKey;
        }
    }

    @Override
    public final d1_2 getParent() {
        // The only method here without the source switch.
        return ((m1_2) delegate).getParent();
    }

    @Override
    public final Object h(Object initial, p_2 operation) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                // The delegate, not this wrapper, is passed to the operation as the element.
                return operation.h(initial, job);
            default:
                return operation.h(initial, job);
        }
    }

    @Override
    public final boolean isCancelled() {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.isCancelled();
            default:
                return job.isCancelled();
        }
    }

    @Override
    public final h_2 k(i_2 key) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return DeviceUtils.filterEntryByKey(job, key);
            default:
                return DeviceUtils.filterEntryByKey(job, key);
        }
    }

    @Override
    public final n0_2 m(l_2 handler) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                // Same as F with onCancelling false and invokeImmediately true.
                return job.F(false, true, handler);
            default:
                return job.F(false, true, handler);
        }
    }

    @Override
    public final Object n() {
        int job_delegate_source = this.job_delegate_source;
        r_2 deferred = (r_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return deferred.Q();
            default:
                return deferred.Q();
        }
    }

    @Override
    public final CancellationException p() {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.p();
            default:
                return job.p();
        }
    }

    @Override
    public final boolean start() {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.start();
            default:
                return job.start();
        }
    }

    @Override
    public final n_2 y(m1_2 child) {
        int job_delegate_source = this.job_delegate_source;
        m1_2 job = (m1_2) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.y(child);
            default:
                return job.y(child);
        }
    }
}
