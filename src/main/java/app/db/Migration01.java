/*
 * Passes start version 0 and end version 1 to the u0_2 constructor, exposed as one shared
 * instance.
 */
package app.db;

import androidx.fragment.app.u0_2;

public final class Migration01 extends u0_2 {
    public static final Migration01 instance = new Migration01(0, 1);

    public Migration01(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
