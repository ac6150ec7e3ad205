package ui;

import androidx.fragment.app.Fragment;

/**
 * The fragment the finished start-up chain adds under tag "n" to mark that the scene is in place.
 * It has no view.
 */
public class ScenePlaceholderFragment extends Fragment {
}
