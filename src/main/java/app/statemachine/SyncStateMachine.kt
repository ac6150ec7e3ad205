package app.statemachine

/**
 * The state machine a resolved account's repository runs as, when it has one.
 */
interface SyncStateMachine
