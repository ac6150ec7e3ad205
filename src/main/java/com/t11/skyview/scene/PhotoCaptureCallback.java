package com.t11.skyview.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A class that is responsible for handling callbacks from the Android API when a photo is taken with
 * SkyView.
 * 
 * @see android.hardware.Camera.PictureCallback#onPictureTaken(byte[], android.hardware.Camera)
 */
public final class PhotoCaptureCallback implements Camera.PictureCallback, SnapshotRequest
{
    public final SceneFragment fragment;

    /**
     * Set to null once saveSnapshot finishes, so an instance serves a single capture.
     */
    public File imageFile;
    /**
     * The decoded camera image, assigned before this callback is queued with the surface view.
     * SceneRenderer reads it during a frame and draws the scene on top.
     */
    public Bitmap pendingBitmap;

    public PhotoCaptureCallback(SceneFragment fragment, File imageFile)
    {
        this.fragment = fragment;
        this.imageFile = imageFile;
        this.pendingBitmap = null;
    }

    /**
     * Writes the finished snapshot to the image file and notifies the fragment whether the picture
     * was taken or failed.
     * 
     * @param bitmap the bitmap we need to write to the filesystem.
     */
    public final void saveSnapshot(Bitmap bitmap)
    {
        SceneFragment sceneFragment = this.fragment;
        // Any exception, including one from compress, is reported as a failure. The finally block
        // always drops the capture state and clears the in-progress flag.
        try
        {
            if (this.writeBitmapToFile(bitmap))
            {
                // Notify that a picture was taken.
                SceneFragment.notifyPictureTaken(sceneFragment, bitmap, this.imageFile);
            }
            else
            {
                // Notify that the picture has failed.
                SceneFragment.notifyPictureFailed(sceneFragment, this.imageFile);
            }
        }
        catch (Exception ex)
        {
            SceneFragment.notifyPictureFailed(sceneFragment, this.imageFile);
        }
        finally
        {
            // In a finally block because we want these property sets to always occur no matter what.
            // Ensure garbage collection.
            this.imageFile = null;
            this.pendingBitmap = null;

            // Unblock future snapshot requests.
            SceneFragment.resetSnapshotInProgress(sceneFragment);
        }

    }

    /**
     * Simple helper function to decode the raw byte data from the picture taken via the Camera API.
     * Then scales and rotates it to match the scene view in the current display rotation.
     * 
     * @param data the byte array to use as the source data for the picture taken.
     * @return the Bitmap data decoded from the byte array if successful, otherwise null.
     */
    public final Bitmap decodeRotatedBitmap(byte[] data)
    {
        Bitmap bitmap = null;

        // Set up bitmap options indicating that the bitmap is mutable.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;

        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null)
        {
            Matrix matrix = new Matrix();

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            int targetWidth = SceneFragment.getSceneSurfaceView(fragment).getWidth();
            int targetHeight = SceneFragment.getSceneSurfaceView(fragment).getHeight();

            float x;

            float y;

            // Calculate the proper scale to resize the captured image considering the current orientaiton
            // of the device.
            int deviceOrientation = SceneFragment.getDefaultDisplay(fragment).getRotation();

            // Scaling is applied before rotation, so for the 90 and 270 degree turns the target
            // sides are swapped. For example, a 1920x1080 camera image and a 1080x1920 view at
            // ROTATION_0 give x = 1920/1920 and y = 1080/1080, and the 90 degree turn yields
            // 1080x1920. Any other rotation value leaves the matrix as identity.
            switch (deviceOrientation)
            {
            // Includes: Surface.ROTATION_0
            case Surface.ROTATION_0:
                x = ((float) targetHeight) / ((float) originalWidth);
                y = ((float) targetWidth) / ((float) originalHeight);

                // Scale with the target's sides swapped and rotate by 90 degrees.
                matrix.postScale(x, y);
                matrix.postRotate(90);
                break;

            // includes: Surface.ROTATION_270
            case Surface.ROTATION_270:
                x = ((float) targetWidth) / ((float) originalWidth);
                y = ((float) targetHeight) / ((float) originalHeight);

                // Scale to the target and rotate by 180 degrees.
                matrix.postScale(x, y);
                matrix.postRotate(180);
                break;

            // Includes: Surface.ROTATION_90
            case Surface.ROTATION_90:
                x = ((float) targetWidth) / ((float) originalWidth);
                y = ((float) targetHeight) / ((float) originalHeight);

                // Scale to the target without rotating.
                matrix.postScale(x, y);
                matrix.postRotate(0);
                break;

            // Includes: Surface.ROTATION_180
            case Surface.ROTATION_180:
                x = ((float) targetHeight) / ((float) originalWidth);
                y = ((float) targetWidth) / ((float) originalHeight);

                // Scale with the target's sides swapped and rotate by 270 degrees.
                matrix.postScale(x, y);
                matrix.postRotate(270);
                break;
            }

            bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Writes the given bitmap to the image file as a JPEG.
     * 
     * @return true if the image was properly written, otherwise false.
     */
    public final boolean writeBitmapToFile(Bitmap bitmap)
    {
        boolean wasSuccessful = false;

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(this.imageFile);
            // Quality 100 is the highest JPEG setting. The method returns false when the file
            // cannot be opened or compress reports failure.
            wasSuccessful = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }

        // The stream is flushed and closed even when compress failed. Errors here are printed but
        // do not change the returned result.
        if (fos != null)
        {
            try
            {
                fos.flush();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            try
            {
                fos.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        return wasSuccessful;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera)
    {
        SceneFragment fragment = this.fragment;
        // android.hardware.Camera stops the preview once a picture is taken, so the finally block
        // restarts it whether decoding succeeds or throws.
        try
        {
            // First, handle any bitmap decoding we need to do before we go on the OpenGL thread for
            // combination bitmap creation.
            this.pendingBitmap = this.decodeRotatedBitmap(data);
            // pendingBitmap is assigned before the request so the renderer finds it. A null decode
            // means no request is made.
            if (this.pendingBitmap != null)
            {
                // Successfully decoded. Now, request snapshot from SkyView to combine with this
                // pictures' bitmap.
                SceneFragment.getSceneSurfaceView(fragment).requestSnapshot(this);
            }

        }
        finally
        {
            // Restart the camera preview if there is a camera.
            if (SceneFragment.getAugmentedRealityCamera(fragment) != null)
                SceneFragment.getAugmentedRealityCamera(fragment).startPreview();

            // If we didn't get a pending bitmap assigned, then it must've failed somehow. Since there
            // will be no callback, reset the snapshot.
            if (this.pendingBitmap == null)
            {
                // Also runs when decoding throws; the exception still propagates after the failure
                // has been reported.
                SceneFragment.resetSnapshotInProgress(fragment);

                // Notify the listeners that the picture has failed.
                SceneFragment.notifyPictureFailed(fragment, this.imageFile);
            }
        }
    }
}
