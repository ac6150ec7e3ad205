/*
 * A one-method contract. Implementations receive each fragment as a plain Fragment and must check
 * its type themselves.
 */
package consent;

import androidx.fragment.app.Fragment;

/**
 * The activity that hosts the start-up chain's InitFragment; it is told of each fragment attached
 * to it.
 */
public interface ActivityHost {

    void onFragmentAttached(Fragment fragment);
}
