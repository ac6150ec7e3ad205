package app.reporting

/**
 * What a diagnostics report is made for.
 */
interface ReportSource
