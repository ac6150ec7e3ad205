/*
 * Immutable pair of body id and display name. DBAccess builds one for each body when it fills the
 * search list.
 */
package com.t11.skyview.database;

/**
 * One entry of the search list: a body's id and its display name.
 */
public class BodyContainer {

    private final int bodyID;
    private final String bodyName;

    public BodyContainer(int bodyID, String bodyName) {
        this.bodyID = bodyID;
        this.bodyName = bodyName;
    }

    public int getBodyID() {
        return this.bodyID;
    }

    public String getBodyName() {
        return this.bodyName;
    }

    /** The search box shows a picked suggestion through this text. */
    @Override
    public String toString() {
        // Returning the name alone means anything that renders the entry through toString shows
        // only the name.
        return this.bodyName;
    }
}
