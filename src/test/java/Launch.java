/*
 * Runs one activity under Robolectric as a JUnit test and reports what it shows. The class name
 * comes from a system property, setup takes the activity to its resumed state, and pending
 * main-looper work is drained before the decor view is walked. The recursive printer writes one
 * indented line per visible view. The whole decor view is then drawn into a bitmap and saved as a
 * PNG.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: Robolectric is the app's host here. Builds the activity named by the system
 * property "activity" (MainActivity by default), lets the main looper run, prints the visible views
 * with their texts and writes a PNG of the window to target/&lt;ActivityName&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "com.t11.skyview.MainActivity");
        // asSubclass makes a class that is not an Activity fail here with ClassCastException,
        // before anything is built.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs the main-thread work posted during setup, so its effects appear in the printed tree
        // and the picture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root, "");
        // The decor view can come out unmeasured at 0 by 0. Clamping each side to 1 keeps
        // createBitmap from throwing on a zero size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File out = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("window saved to " + out);
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up by name. An id missing from the resources prints no name
        // instead of failing the walk.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
