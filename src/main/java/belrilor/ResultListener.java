/*
 * Single-method callback that turns what a CursorUtil holds into the collected result.
 */
package belrilor;

import app.core.CursorUtil;

/**
 * Gives the rows a query collected.
 */
public interface ResultListener {

    Object collectList(CursorUtil cursorUtil);
}
