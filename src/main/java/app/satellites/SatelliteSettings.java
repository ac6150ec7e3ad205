/*
 * Creates one shared settings object at class load, with two empty lists, activeEntries and
 * pendingEntries, that callers can fill.
 */
package app.satellites;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class SatelliteSettings {
   /**
    * Created eagerly during class initialization, and the field never changes after that.
    */
   public static final SatelliteSettings INSTANCE = new SatelliteSettings();
   public final ArrayList activeEntries;
   public final ArrayList pendingEntries;

   public SatelliteSettings() {
      ArrayList list = new ArrayList<>();
      new ReentrantLock().newCondition();
      activeEntries = new ArrayList<>();
      pendingEntries = new ArrayList<>();
      list.add("skyview.brightestsatellites");
   }
}
