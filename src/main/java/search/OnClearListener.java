/*
 * Has a single method, so a lambda can implement it.
 */
package search;

/**
 * Told when the clear icon of a SearchClearableAutoCompleteTextView has emptied its text.
 */
public interface OnClearListener {

    void onClear();
}
