package com.t11.skyview.scene;

/**
 * Callback interface for anyone wishing to be notified of changes in the scene's selected body.
 * 
 * @see SceneViewController
 */
public interface BodySelectionListener
{

    /**
     * Called when a body is targeted for possible selection.
     * 
     * @param targetedBody The body that was targeted.
     */
    void onBodyTargeted(BodyInfo targetedBody);

    /**
     * Called when the current selection has been changed to the new value.
     * 
     * @param info the other body that was selected.
     */
    void onBodySelected(BodyInfo info);

    /**
     * Called when a target has been cancelled.
     */
    void onTargetCleared();

    /**
     * Called when the current selection has been cleared
     */
    void onSelectionCleared();
}
