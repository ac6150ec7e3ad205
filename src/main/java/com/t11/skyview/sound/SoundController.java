/*
 * A shared singleton that holds the effects' sound pool and the background MediaPlayer. Other code
 * stores the pool, its effect ids and a context here, and checks isEnabled before playing an
 * effect. Music follows two inputs: the lifecycle's start and stop, tracked in inForeground, and
 * changes to the music preference. Both feed updateMusic, which creates a looping player at the
 * stored volume or releases it. Nothing reacts until the object is registered as an observer and
 * as a listener, and music stays off while context is null.
 */
package com.t11.skyview.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.t11.skyviewfree.R;

/**
 * The app's sounds: the effects of the sound pool (loaded by MainActivity into the ids below) and
 * the background music, which plays while the app is in the foreground and the music preference
 * is on. It observes the process lifecycle and the default preferences.
 */
public final class SoundController implements DefaultLifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final SoundController instance = new SoundController();

    /** Holds the effects; null until MainActivity loads them. */
    public SoundPool soundPool;

    /** The context the effects were loaded with; preferences and music are read through it. */
    public Context context;

    /** Plays the background music; null while none plays. */
    public MediaPlayer mediaPlayer;

    /** Sound pool ids of the effects. */
    public int shutterId;
    public int beepLowId;
    public int beepHighId;
    public int selectBodyId;

    /**
     * Remembered so that a player created later starts at the last volume set.
     */
    private float musicVolume = 1.0f;
    /**
     * Set by onStart and onStop; updateMusic plays only while it is true.
     */
    private boolean inForeground;

    private SoundController() {
    }

    public static SoundController getInstance() {
        return instance;
    }

    /** @return whether the sound effects preference is on */
    public boolean isEnabled() {
        // Returns false while context is null. Otherwise it returns the stored preference, with
        // the bool resource as the default when none is saved.
        return this.context != null && PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
                this.context.getString(R.string.pref_key_sounds),
                this.context.getResources().getBoolean(R.bool.pref_key_sounds_default));
    }

    private boolean isMusicEnabled() {
        return this.context != null && PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
                this.context.getString(R.string.pref_key_music),
                this.context.getResources().getBoolean(R.bool.pref_key_music_default));
    }

    public void setBackgroundMusicVolume(float volume) {
        this.musicVolume = volume;
        if (this.mediaPlayer != null) {
            // Applies at once to an existing player; with none, the volume takes effect when
            // updateMusic next creates one.
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Starts the music when the app is in the foreground and music is on, else stops it. */
    private void updateMusic() {
        if (this.inForeground && isMusicEnabled()) {
            // A player is created only when none exists; an existing one is reused and started.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this.context, R.raw.background_music);
                // MediaPlayer.create returns null when it cannot set up the track. Music then
                // stays off until a later update tries again.
                if (this.mediaPlayer == null) {
                    return;
                }
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.setVolume(this.musicVolume, this.musicVolume);
            }
            this.mediaPlayer.start();
        } else if (this.mediaPlayer != null) {
            // The player is released rather than paused, so the next start creates a new one and
            // the track plays from its beginning.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        this.inForeground = true;
        updateMusic();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        this.inForeground = false;
        updateMusic();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored, including the sound effects key, which isEnabled
        // reads fresh on each call.
        if (this.context != null && this.context.getString(R.string.pref_key_music).equals(key)) {
            updateMusic();
        }
    }
}
