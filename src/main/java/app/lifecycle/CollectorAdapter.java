/*
 * A FlowCollector with two jobs, chosen by label. One pushes each collected AppState to every
 * SourceHolder in a LifecycleManager. The other relays each item into a SendChannel. Both branches
 * return the suspended marker when their inner suspend call suspends, and Unit otherwise, as
 * Kotlin's suspend convention requires.
 */
package app.lifecycle;

import app.store.SourceHolder;

import appstate.AppState;

import kotlinx.coroutines.YieldKt;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * With label 0, target is a LifecycleManager and obj an AppState; any other label forwards obj to
 * target's send.
 */
public final class CollectorAdapter implements FlowCollector {

    public final int label;

    public final Object target;

    public CollectorAdapter(int label, Object target) {
        this.label = label;
        this.target = target;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {

        Object unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (this.label) {
            case 0:
                {
                    // Hand the new app state to every registered holder
                    AppState appState = (AppState) obj;
                    // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed
                    // during delivery cause no ConcurrentModificationException and don't see this
                    // state.
                    for (SourceHolder holder : (CopyOnWriteArraySet<SourceHolder>) ((LifecycleManager) this.target).callbacks) {
                        holder.source.i(appState);
                    }
                    // After fanning out, the branch yields so other coroutines can run and
                    // cancellation is checked before the next emission.
                    Object result = YieldKt.yield(continuation);
                    return result == suspended ? result : unit;
                }
            default:
                {
                    // Send suspends while the channel cannot take the item, so the upstream flow
                    // is held back until the receiver catches up.
                    Object result = ((SendChannel) this.target).send(obj, continuation);
                    return result == suspended ? result : unit;
                }
        }
    }
}
