/*
 * Binds the handed-over camera to this view's surface whenever both exist. setCamera attaches at
 * once if the surface is already valid; otherwise surfaceCreated does it later. surfaceChanged
 * stops the preview, re-attaches and restarts it, so the preview follows the new surface size. The
 * fragment owns the camera; this view never releases it.
 */
package com.t11.skyview.scene;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera the scene fragment hands over (setCamera) underneath the sky.
 * The fragment starts and stops the preview; this view connects it to its surface whenever the
 * surface is there.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraSurfaceView.class.getSimpleName();

    private Camera camera;

    public CameraSurfaceView(Context context) {
        super(context);
        // Registers itself so the surface callbacks below reach this view.
        getHolder().addCallback(this);
    }

    /** @param camera the camera to preview, or null to let go of it */
    public void setCamera(Camera camera) {
        this.camera = camera;
        // The surface may not exist yet when the camera arrives; surfaceCreated then attaches it.
        if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            attach();
        }
    }

    private void attach() {
        try {
            this.camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // A failed attach is only logged; nothing is rethrown.
            Log.e(TAG, "Could not show the camera preview: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.camera != null) {
            attach();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.camera != null) {
            // The display is reset with the preview stopped, and the preview is then started even
            // if the fragment had not started it yet.
            this.camera.stopPreview();
            attach();
            this.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
