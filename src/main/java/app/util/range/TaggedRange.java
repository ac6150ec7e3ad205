/*
 * Immutable value that holds a start, an end and a label string, with equality and hashing over
 * all three fields.
 */
package app.util.range;

import app.util.CoreUtils;

public final class TaggedRange {
    public final int end;
    public final String label;
    public final int start;

    public TaggedRange(int start, int end, String label) {
        this.start = start;
        this.label = label;
        this.end = end;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaggedRange)) {
            return false;
        }
        TaggedRange taggedRange = (TaggedRange) obj;
        return this.start == taggedRange.start && CoreUtils.equalsSafe(this.label, taggedRange.label) && this.end == taggedRange.end;
    }

    public final int hashCode() {
        // The hash combines start times 31 with the label, then adds end, so ranges that are equal
        // under equals get equal hashes.
        return Integer.hashCode(this.end) + CoreUtils.combineHashString(Integer.hashCode(this.start) * 31, this.label);
    }

    public final String toString() {
        // Falls back to Object.toString, so the output is the class name and hash code rather than
        // the fields.
        return super.toString();
    }
}
