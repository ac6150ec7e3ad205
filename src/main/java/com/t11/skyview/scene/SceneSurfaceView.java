package com.t11.skyview.scene;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Associates an OpenGL rendering context with the full-screen SceneFragment that
 * simulates a visible sky.
 */
@Keep
public class SceneSurfaceView extends GLSurfaceView
    {

    /** Provides a default tag used for automatic filtering in print logs. */
    public static final String TAG = SceneSurfaceView.class.getSimpleName();

    /** Provides access to the SVC. */
    private static final SceneViewController SVC = SceneViewController.getInstance();

    /** Renders the sky scene onto this surface. */
    private SceneRenderer skyEngineRenderer;

    /** Stores the chain of handlers that process snapshot callbacks. */
    private ConcurrentLinkedQueue<SnapshotRequest> snapshotHandlers;

    public SceneSurfaceView(final Context context)
        {

        super(context);

        // Prepare the underlying sky view
        this.skyEngineRenderer = new SceneRenderer(this);
        // Requests 8 bits each for RGBA, 16-bit depth and no stencil; the alpha channel and the
        // translucent holder format let the camera view underneath show through. GLSurfaceView
        // requires this call before setRenderer.
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        this.setRenderer(this.skyEngineRenderer);

        // Connect this sky view to the scene controller.
        SVC.setSurface(this);

        // Instantiate the handlers that process OpenGL snapshot callbacks
        this.snapshotHandlers = new ConcurrentLinkedQueue<SnapshotRequest>();
        }


    public static ConcurrentLinkedQueue<SnapshotRequest> getSnapshotHandlers(SceneSurfaceView view) {

        return view.snapshotHandlers;
    }

    public static SceneViewController getSceneViewController() {

        return SceneSurfaceView.SVC;
    }

    /**
     * @return the height of the visible sky region in pixels
     */
    public int getSurfaceHeight()
        {

        // Sizes come from the renderer, not from the view's own getHeight().
        return this.skyEngineRenderer.height;
        }


    /**
     * @return the width of the visible sky region in pixels
     */
    public int getSurfaceWidth()
        {

        return this.skyEngineRenderer.width;
        }


    /**
     * Responds to touch commands from the user's device by configuring the
     * appropriate state in the celestial view.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent)
        {

        int action;
        float x;
        float y;

        // ACTION_MASK drops the pointer-index bits of multi-touch actions.
        action = (motionEvent.getAction() & MotionEvent.ACTION_MASK);
        x = motionEvent.getX();
        // Y is flipped so the origin is at the bottom left. On a 1920-pixel-high view, a touch at
        // y 100 becomes 1820.
        y = this.getHeight() - motionEvent.getY();

        switch (action)
            {

            case MotionEvent.ACTION_DOWN:
                SVC.mouseButtonPressEvent(x, y, 1);
                break;

            case MotionEvent.ACTION_MOVE:
                SVC.mouseMoveEvent(x, y);
                break;

            case MotionEvent.ACTION_UP:
                SVC.mouseButtonReleaseEvent(x, y, 1);
                break;

            default:
                // Other actions, such as ACTION_CANCEL, get the default handling. The three cases
                // above are consumed.
                return super.onTouchEvent(motionEvent);
            }

        return true;
        }


    /**
     * Adds the provided request to the queue of snapshot handlers, which allows an
     * outside entity to request a snapshot of the celestial simulation asynchronously.
     *
     * @param callback the request that receives the snapshot
     */
    public void requestSnapshot(final SnapshotRequest callback)
        {

        ConcurrentLinkedQueue<SnapshotRequest> queue;

        queue = this.snapshotHandlers;
        // Never blocks, and several requests may wait at once. A null callback throws
        // NullPointerException because the queue rejects nulls.
        queue.add(callback);
        }
    }
