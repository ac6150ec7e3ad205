/*
 * Passes start version 2 and end version 1 to the u0_2 constructor, exposed as one shared
 * instance.
 */
package app.db;

import androidx.fragment.app.u0_2;

public final class Migration21 extends u0_2 {
    public static final Migration21 instance = new Migration21(2, 1);

    public Migration21(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
