/*
 * A three-argument suspend lambda. invoke builds a fresh copy of the same kind, holding either the
 * Throwable from its second argument or this instance's monitor, and runs its body at once.
 * invokeSuspend then either passes that Throwable to ErrorReporter or resets a
 * NetworkStateMonitor.
 */
package app.scan;

import kotlin.jvm.functions.Function3;

import app.network.coroutines.NetworkStateMonitor;

import app.runtime.ErrorReporter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The kind picks one of five behaviours. Kinds 0 to 3 report the Throwable in subject, and kind 4
 * clears a NetworkStateMonitor's started flag.
 */
public final class ErrorReportingLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed at construction; invoke and invokeSuspend both switch on it, and any value outside 0
     * to 3 falls to the monitor branch.
     */
    public final int kind;
    /**
     * Holds a Throwable for kinds 0 to 3 and a NetworkStateMonitor for kind 4; the casts in
     * invokeSuspend rely on that pairing.
     */
    public Object subject;

    public ErrorReportingLambda(int i, Continuation continuation) {
        // Arity 3 matches the Function3 shape that invoke fulfils.
        super(3, continuation);
        this.kind = i;
    }

    /**
     * Always takes the monitor branch, kind 4.
     */
    public ErrorReportingLambda(NetworkStateMonitor networkStateMonitor, Continuation continuation) {
        super(3, continuation);
        this.kind = 4;
        this.subject = networkStateMonitor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ErrorReportingLambda errorReportingLambda = new ErrorReportingLambda(0, (Continuation) obj3);
                errorReportingLambda.subject = (Throwable) obj2;
                errorReportingLambda.invokeSuspend(unit);
                return unit;
            case 1:
                ErrorReportingLambda errorReportingLambda2 = new ErrorReportingLambda(1, (Continuation) obj3);
                errorReportingLambda2.subject = (Throwable) obj2;
                errorReportingLambda2.invokeSuspend(unit);
                return unit;
            case 2:
                ErrorReportingLambda errorReportingLambda3 = new ErrorReportingLambda(2, (Continuation) obj3);
                errorReportingLambda3.subject = (Throwable) obj2;
                errorReportingLambda3.invokeSuspend(unit);
                return unit;
            case 3:
                ErrorReportingLambda errorReportingLambda4 = new ErrorReportingLambda(3, (Continuation) obj3);
                errorReportingLambda4.subject = (Throwable) obj2;
                errorReportingLambda4.invokeSuspend(unit);
                return unit;
            default:
                // The monitor branch copies this instance's subject rather than reading an
                // argument, so only a lambda built with the monitor constructor can reach it
                // safely.
                new ErrorReportingLambda((NetworkStateMonitor) this.subject, (Continuation) obj3).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // throwOnFailure runs first in every branch, so a failed resume value is rethrown
                // before anything is reported or reset.
                app.util.CoreUtils.throwOnFailure(obj);
                Throwable th = (Throwable) this.subject;
                // Kinds 0 and 1 drop SecurityException. Kinds 2 and 3 pass every Throwable on
                // unfiltered.
                if (!(th instanceof SecurityException)) {
                    ErrorReporter.report(th);
                }
                break;
            case 1:
                app.util.CoreUtils.throwOnFailure(obj);
                Throwable th2 = (Throwable) this.subject;
                if (!(th2 instanceof SecurityException)) {
                    ErrorReporter.reportQuietly(th2);
                }
                break;
            case 2:
                app.util.CoreUtils.throwOnFailure(obj);
                ErrorReporter.report((Throwable) this.subject);
                break;
            case 3:
                app.util.CoreUtils.throwOnFailure(obj);
                ErrorReporter.reportQuietly((Throwable) this.subject);
                break;
            // The NetworkStateMonitor cast fails for a kind outside 0 to 4 that was built with a
            // Throwable subject.
            default:
                app.util.CoreUtils.throwOnFailure(obj);
                ((NetworkStateMonitor) this.subject).started.set(false);
                break;
        }
        return unit;
    }
}
