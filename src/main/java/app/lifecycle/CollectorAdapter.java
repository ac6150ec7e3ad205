package app.lifecycle;

import app.store.SourceHolder;

import appstate.AppState;

import if_.c0_2;

import java.util.concurrent.CopyOnWriteArraySet;

import kf.t_2;

import app.flow3.i_2;

import te.e_2;

/**
 * With label 0, target is a LifecycleManager and obj an AppState; any other label forwards obj to
 * target's g.
 */
public final class CollectorAdapter implements i_2 {

    public final int label;

    public final Object target;

    public CollectorAdapter(int label, Object target) {
        this.label = label;
        this.target = target;
    }

    @Override
    public final Object b(Object obj, e_2 continuation) {

        Object unit = pe.i_2.a;
        ue.a_2 suspended = ue.a_2.COROUTINE_SUSPENDED;

        switch (this.label) {
            case 0:
                {
                    // Hand the new app state to every registered holder
                    AppState appState = (AppState) obj;
                    // CopyOnWriteArraySet iterates a snapshot, so holders added or removed during
                    // the loop do not disturb it.
                    for (SourceHolder holder : (CopyOnWriteArraySet<SourceHolder>) ((LifecycleManager) this.target).callbacks) {
                        holder.source.i(appState);
                    }
                    Object result = c0_2.X(continuation);
                    // Returning the suspended marker lets the caller suspend; otherwise completion
                    // is reported with the unit value.
                    return result == suspended ? result : unit;
                }
            default:
                {
                    Object result = ((t_2) this.target).g(obj, continuation);
                    return result == suspended ? result : unit;
                }
        }
    }
}
