/*
 * Pairs a Viewport session with a Token as an Entry that is also a SessionItem, with value
 * equality and hashing over both fields.
 */
package app.session;

import app.db.Viewport;

import app.util.CoreUtils;

import dns.Token;

import entries.Entry;

import sessions.SessionItem;

public final class SessionEntry extends Entry implements SessionItem {
    public static final int initialFlags;
    public final Viewport session;
    public final Token token;

    static {
        // Set once here and never changed, so initialFlags is always 0.
        initialFlags = 0;
    }

    public SessionEntry(Viewport viewport, Token token) {
        this.session = viewport;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionEntry)) {
            return false;
        }
        SessionEntry sessionEntry = (SessionEntry) obj;
        // equalsSafe accepts null fields, but hashCode below does not.
        if (!CoreUtils.equalsSafe(this.session, sessionEntry.session) || !CoreUtils.equalsSafe(this.token, sessionEntry.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if session or token is null; otherwise the hash is session
        // hash times 31 plus token hash.
        return (this.session.hashCode() * 31) + this.token.hashCode();
    }

    @Override
    public final String toString() {
        // Defers to the inherited Entry toString.
        return super.toString();
    }
}
