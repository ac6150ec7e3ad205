/*
 * Runs a full sync on a new thread: fetch the manifest bytes, parse them, fetch each named image
 * into its per-id file, then commit the manifest text to preferences and report back through the
 * main looper. url is read on the worker thread, so it must be set before
 * synchronizeAnnouncements. An IOException or JSONException from the manifest fetch or parse skips
 * the store and reaches the listener with a null manifest. Image failures are caught one by one
 * and never stop the sync.
 */
package com.t11.skyview.announcements;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the announcement manifest from url and the images it names (relative to url) on a
 * background thread, keeps the images under AnnouncementUtil.getFile and stores the manifest as
 * "ann_manifest". The listener hears the outcome on the main thread: the manifest, or the error
 * that stopped the fetch (the stored manifest then stays as it was). An image that cannot be
 * fetched is left out; its announcement is then not shown.
 */
public final class AnnouncementManifestDownloader {

    public interface Listener {
        void onManifestSynchronized(AnnouncementManifest manifest, Exception error);
    }

    public final Context context;
    public final Listener listener;
    /**
     * Read only when the worker thread runs synchronize; it is also resolved against for relative
     * image paths.
     */
    public String url;

    public AnnouncementManifestDownloader(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns at once. Each call starts its own thread, so two calls can run their fetches side by
     * side.
     */
    public void synchronizeAnnouncements() {
        new Thread(this::synchronize, "AnnouncementManifestDownloader").start();
    }

    private void synchronize() {
        AnnouncementManifest manifest = null;
        Exception error = null;
        try {
            URL manifestUrl = new URL(url);
            // Kept as a string so the exact text can be stored afterwards and parsed again by
            // AnnouncementManifest.load.
            String text = new String(fetch(manifestUrl), StandardCharsets.UTF_8);
            manifest = AnnouncementManifest.parse(text);
            for (Announcement a : manifest.announcements) {
                // Announcements without content or without an image have nothing to fetch.
                if (a.content == null || a.content.image == null) {
                    continue;
                }
                try {
                    // The image path is resolved against the manifest URL: a manifest at
                    // .../ann/manifest.json with image img/a.png gives .../ann/img/a.png. The
                    // image is saved under the announcement's id.
                    save(fetch(new URL(manifestUrl, a.content.image)), AnnouncementUtil.getFile(context, a.id));
                } catch (IOException e) {
                    Log.w("Announcement", "Image of " + a.id + " not fetched: " + e);
                }
            }
            // commit writes synchronously, which suits this worker thread and puts the text on
            // disk before the listener hears of success.
            context.getSharedPreferences(AnnouncementManifest.FILE_KEY, Context.MODE_PRIVATE).edit()
                    .putString(AnnouncementManifest.MANIFEST_KEY, text)
                    .commit();
        } catch (IOException | JSONException e) {
            Log.e("Announcement", "Manifest not synchronized from " + url + ": " + e);
            // Cleared so the listener gets either a manifest or an error, never both.
            manifest = null;
            error = e;
        }
        if (listener != null) {
            // Effectively final copies for the lambda; the callback runs later on the main thread.
            AnnouncementManifest result = manifest;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> listener.onManifestSynchronized(result, failure));
        }
    }

    private static byte[] fetch(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Ten-second connect and read limits bound how long an unresponsive host holds the worker
        // thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // Any status but 200, for example 404 or 304, becomes an IOException carrying the code
            // and URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                // Reads in 16 KB chunks until end of stream; the whole body is held in memory.
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on every path, including the status exception.
            connection.disconnect();
        }
    }

    /**
     * Writes to a ".part" sibling first and renames it over the target, so a half-written image
     * never sits under the final name.
     */
    private static void save(byte[] data, File file) throws IOException {
        // The mkdirs result is not checked; if the folder is missing, the FileOutputStream throws
        // instead.
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        // A failed rename leaves the .part file behind and throws. synchronize then logs the image
        // as not fetched.
        if (!part.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }
}
