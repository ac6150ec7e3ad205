package app.candidates

/**
 * A source of scan results.
 */
typealias ScanSource = flowsource.FlowSource
