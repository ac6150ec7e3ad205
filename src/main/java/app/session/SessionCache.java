/*
 * Keeps one session per name: the first request for a name builds a session with the shared
 * factory, and later requests return that same instance.
 */
package app.session;

import android.content.Context;

import c6.SessionFactory;

import java.util.HashMap;

public final class SessionCache {
  public final HashMap sessions = new HashMap<>();
  public final SessionFactory factory;

  /**
   * ctx is accepted but not stored, so only the factory is kept.
   */
  public SessionCache(Context ctx, SessionFactory factory) {
    this.factory = factory;
  }

  /**
   * synchronized makes the check and the insert one step per cache, so two threads asking for the
   * same new name still get a single shared session.
   */
  public final synchronized x4.Session getOrCreateSession(String sessionName) {
    if (!this.sessions.containsKey(sessionName)) {
      this.sessions.put(sessionName, new x4.Session(this.factory, sessionName));
    }
    return (x4.Session) this.sessions.get(sessionName);
  }
}
