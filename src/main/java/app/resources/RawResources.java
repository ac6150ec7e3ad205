/*
 * Holds a shared n_2 instance and the id of one raw resource, assigned once during class
 * initialization.
 */
package app.resources;

import com.t11.skyviewfree.R;

import app.json.n_2;

public abstract class RawResources {
    public static final n_2 loader = new n_2();
    public static final int SKYVIEW_RAW_ID;

    static {
        SKYVIEW_RAW_ID = R.raw.skyviewfree;
    }
}
