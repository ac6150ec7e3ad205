package app.scan;

import kotlin.jvm.functions.Function3;

import app.network.coroutines.NetworkStateMonitor;

import app.runtime.ErrorReporter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * $r8$classId picks one of five behaviours. Ids 0 to 3 report a Throwable in L$0, and id 4 clears
 * a NetworkStateMonitor's started flag.
 */
public final class ErrorReportingLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int $r8$classId;
    public Object L$0;

    /**
     * Arity 3 matches the three arguments g receives.
     */
    public ErrorReportingLambda(int i, Continuation continuation) {
        super(3, continuation);
        this.$r8$classId = i;
    }

    /**
     * Always takes the monitor branch, id 4.
     */
    public ErrorReportingLambda(NetworkStateMonitor networkStateMonitor, Continuation continuation) {
        super(3, continuation);
        this.$r8$classId = 4;
        this.L$0 = networkStateMonitor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                ErrorReportingLambda errorReportingLambda = new ErrorReportingLambda(0, (Continuation) obj3);
                errorReportingLambda.L$0 = (Throwable) obj2;
                errorReportingLambda.invokeSuspend(unit);
                return unit;
            case 1:
                ErrorReportingLambda errorReportingLambda2 = new ErrorReportingLambda(1, (Continuation) obj3);
                errorReportingLambda2.L$0 = (Throwable) obj2;
                errorReportingLambda2.invokeSuspend(unit);
                return unit;
            case 2:
                ErrorReportingLambda errorReportingLambda3 = new ErrorReportingLambda(2, (Continuation) obj3);
                errorReportingLambda3.L$0 = (Throwable) obj2;
                errorReportingLambda3.invokeSuspend(unit);
                return unit;
            case 3:
                ErrorReportingLambda errorReportingLambda4 = new ErrorReportingLambda(3, (Continuation) obj3);
                errorReportingLambda4.L$0 = (Throwable) obj2;
                errorReportingLambda4.invokeSuspend(unit);
                return unit;
            default:
                // Passes this instance's monitor to the copy, so the copy uses the same monitor.
                new ErrorReportingLambda((NetworkStateMonitor) this.L$0, (Continuation) obj3).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            // Id 0 reports every throwable except SecurityException.
            case 0:
                app.util.CoreUtils.throwOnFailure(obj);
                Throwable th = (Throwable) this.L$0;
                if (!(th instanceof SecurityException)) {
                    ErrorReporter.report(th);
                }
                break;
            // Id 1 reports quietly and skips SecurityException, as id 0 does.
            case 1:
                app.util.CoreUtils.throwOnFailure(obj);
                Throwable th2 = (Throwable) this.L$0;
                if (!(th2 instanceof SecurityException)) {
                    ErrorReporter.reportQuietly(th2);
                }
                break;
            // Id 2 reports every throwable, including SecurityException.
            case 2:
                app.util.CoreUtils.throwOnFailure(obj);
                ErrorReporter.report((Throwable) this.L$0);
                break;
            // Id 3 reports every throwable quietly, with no exclusions.
            case 3:
                app.util.CoreUtils.throwOnFailure(obj);
                ErrorReporter.reportQuietly((Throwable) this.L$0);
                break;
            // Id 4 and any unknown id land here and clear the monitor's started flag.
            default:
                app.util.CoreUtils.throwOnFailure(obj);
                ((NetworkStateMonitor) this.L$0).started.set(false);
                break;
        }
        return unit;
    }
}
