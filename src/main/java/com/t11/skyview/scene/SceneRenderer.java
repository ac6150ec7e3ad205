package com.t11.skyview.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Encapsulates of {@link GLSurfaceView.Renderer} used specifically in {code SurfaceView} used by
 * the {@link com.t11.skyview.scene.SceneFragment} class.
 * 
 * @see android.opengl.GLSurfaceView.Renderer
 *
 */
public final class SceneRenderer implements GLSurfaceView.Renderer
{
    public final SceneSurfaceView surfaceView;

    /**
     * The last size from onSurfaceChanged; snapshot reads use it as the pixel area.
     */
    public int width;
    public int height;

    public SceneRenderer(SceneSurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
        this.width = 0;
        this.height = 0;
    }

    @Override
    public final void onDrawFrame(GL10 gl)
    {
        // The scene is drawn first so that glReadPixels below captures this frame.
        SceneSurfaceView.getSceneViewController().onDrawFrame();

        final SceneSurfaceView surfaceView = this.surfaceView;
        final Queue<SnapshotRequest> snapshotHandlers = SceneSurfaceView.getSnapshotHandlers(surfaceView);
        if (!snapshotHandlers.isEmpty())
        {
            final int height = this.height;
            final int width = this.width;

            int bitmapBits[] = new int[width * height];
            int bitmapSource[] = new int[width * height];
            IntBuffer intBuffer = IntBuffer.wrap(bitmapBits);
            intBuffer.position(0);

            // GL rows start at the bottom and bytes come as R,G,B,A, so red and blue are swapped
            // for ARGB_8888 and rows are reversed. For example, 0xFF0000FF becomes 0xFFFF0000, and
            // row 0 lands at row height - 1.
            gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            // Swap red and blue and flip the image vertically.
            for (int i = 0, k = 0; i < height; i++, k++)
            {
                for (int j = 0; j < width; j++)
                {
                    int pix = bitmapBits[i * width + j];
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0x00ff0000;
                    int pix1 = (pix & 0xff00ff00) | pr | pb;
                    bitmapSource[(height - k - 1) * width + j] = pix1;
                }
            }

            // One pixel read serves every queued request. Queue entries must be
            // PhotoCaptureCallback or the cast throws.
            for (SnapshotRequest handler = snapshotHandlers.poll(); handler != null; handler =
                    snapshotHandlers.poll())
            {
                PhotoCaptureCallback activeHandler = (PhotoCaptureCallback) handler;

                Bitmap bitmap = activeHandler.pendingBitmap;
                Bitmap sceneBitmap = Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);

                // The scene is drawn over the camera image at 0,0 without scaling, so the camera
                // bitmap is expected to match the surface size. saveSnapshot then writes the JPEG
                // inside this frame, on the render thread.
                if (bitmap != null)
                {
                    // At this point, we want to attempt to combine the bitmap from OpenGL and our
                    // other bitmap from Android Camera API into the final image.

                    Canvas canvas = new Canvas(bitmap);

                    // Draw the SkyView bitmap on top of the current bitmap.
                    canvas.drawBitmap(sceneBitmap, 0, 0, null);

                    // Save the combined bitmap.
                    activeHandler.saveSnapshot(bitmap);
                }
                else
                    // Handler isn't set up for combination, so just write the snapshot without
                    // alteration to the filesystem.
                    activeHandler.saveSnapshot(sceneBitmap);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        String tag = SceneSurfaceView.TAG;

        this.width = width;
        this.height = height;
        SceneSurfaceView.getSceneViewController().onSurfaceChanged(this.width, this.height);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        String tag = SceneSurfaceView.TAG;

        config.toString();
        SceneSurfaceView.getSceneViewController().onSurfaceCreated();
    }
}
