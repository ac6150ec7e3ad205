package com.t11.skyview.scene;

/**
 * An interface for anyone wishing to be notified of settings changed as a side effect.
 */
public interface SettingsChangeListener
{

    /**
     * Called when a setting is changed, so that it can be used to update the state of the fragment or
     * other objects.
     */
    void onSettingsChangedDuringSideEffect();
}
