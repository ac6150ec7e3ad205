package app.graph

import app.core.TaskDispatcher

/**
 * The SDK's object graph as the catalog loader uses it: the opened term database's handle.
 */
class AppGraph(@JvmField val store: TaskDispatcher)
