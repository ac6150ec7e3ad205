package app.core

import com.google.android.gms.tasks.CancellationTokenSource

/**
 * The cancellation of a pending fused location request.
 */
class CancelSignalHolder : CancellationTokenSource()
