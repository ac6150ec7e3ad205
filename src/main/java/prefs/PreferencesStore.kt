package prefs

/**
 * The scan source a location schedule is built with.
 */
typealias PreferencesStore = flowsource.FlowSource
