package app.location

import app.concurrency.runScoped
import kotlinx.coroutines.flow.FlowCollector

// Flow body: runs the reporter loop for the collecting subscriber in its own scope.
internal fun suspendingCollector(owner: LocationReporter): suspend FlowCollector<Any?>.() -> Unit = {
    runScoped(ReportLoop(owner, this, null))
}
