package com.t11.skyview.scene;

/**
 * Scrubber listener that can be used for receiving notifications about SkyView's scrubber state.
 */
public interface ScrubberListener
{
    /**
     * Called when the scrubber path is entered for the curBody.
     * 
     * @param curBody the body that is being actively scrubbed.
     * @param date datetime that the body is being scrubbed to.
     */
    void onScrubberEnteredTrack(BodyInfo curBody, long date);

    /**
     * Called when the scrubber is moved to localDate.
     * 
     * @param curBody the body that is being actively scrubbed.
     * @param localDate datetime that the body is being scrubbed to.
     */
    void onScrubberMoved(BodyInfo curBody, long localDate);

    /**
     * Called when the scrubber path is exited for the curBody.
     * 
     * @param curBody the body that is being actively scrubbed.
     */
    void onScrubberExitedTrack(BodyInfo curBody);
}
