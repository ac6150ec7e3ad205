/*
 * Keeps one shared list of upcoming passes and a separate list of passes the user wants reminders
 * for. Set context first, then call loopStart. It creates a main-thread Handler, runs recalculate
 * and posts loop, which calls checkReminders once a minute and reposts itself. recalculate asks
 * SceneViewController for each satellite's passes over the next 48 hours and swaps in a freshly
 * sorted list. checkReminders takes each due reminder out and hands it to alert, which broadcasts
 * it locally and posts a notification. recalculate and the reminder methods are synchronized on
 * the engine, so UI calls and loop ticks never interleave.
 */
package com.t11.skyview.sightings;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works out the upcoming sightings of the Earth satellites (their passes above MINIMUM_ALTITUDE
 * at the scene origin, from the sky engine) and alerts the user to the ones with a reminder: a
 * "com.t11.skyview.notification.SIGHTING" local broadcast carrying the sighting, and a notification
 * on the sightings channel that opens the app with it.
 */
public final class SightingsEngine {

    /**
     * Created eagerly; getInstance returns this same object.
     */
    public static final SightingsEngine instance = new SightingsEngine();

    /**
     * Action of the local broadcast that alert sends; its extras are the ones Sighting.pack
     * writes.
     */
    public static final String SIGHTING_NOTIFICATION = "com.t11.skyview.notification.SIGHTING";

    /** Sightings are worked out this far ahead. */
    public static final long WINDOW_MS = 48L * 60 * 60 * 1000;

    /** A body counts as sighted above this altitude (radians, 10 degrees). */
    public static final double MINIMUM_ALTITUDE = Math.toRadians(10);

    /** A reminder goes off this long before its sighting starts. */
    public static final long REMINDER_LEAD_MS = 5L * 60 * 1000;

    /** The loop checks the reminders this often. */
    public static final long LOOP_PERIOD_MS = 60L * 1000;

    /** Set before loopStart; alerts and notifications go out through it. */
    public Context context;

    /** Screens showing the sightings (observers.SightingsListener); they read sightings themselves. */
    public final ArrayList listeners = new ArrayList();

    /** The upcoming sightings, ordered by start. */
    public List<Sighting> sightings = new ArrayList<>();

    /**
     * Holds at most one entry per pass, because addReminder checks contains. Entries are matched
     * by Sighting.equals, which compares body id and start time.
     */
    private final ArrayList<Sighting> reminders = new ArrayList<>();
    /**
     * Created on the first loopStart; until then the loop is never posted.
     */
    private Handler handler;
    /**
     * Reschedules itself: each run checks reminders against the current clock and posts itself
     * again LOOP_PERIOD_MS later. A reminder can therefore fire up to about a minute after its
     * lead time is reached.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            checkReminders(System.currentTimeMillis());
            handler.postDelayed(this, LOOP_PERIOD_MS);
        }
    };

    private SightingsEngine() {
    }

    public static SightingsEngine getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    /**
     * Runs the same work as recalculate but leaves the loop alone.
     */
    public void refreshSightings() {
        recalculate();
    }

    /**
     * Works out the sightings and starts the reminder loop on the main thread; a loop already
     * running is restarted.
     */
    public synchronized void loopStart() {
        // The Handler is bound to the main looper, so loop and the alerts it sends run on the main
        // thread whichever thread called loopStart.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        // Pending posts are removed first, so repeated loopStart calls never leave two loops
        // running side by side.
        this.handler.removeCallbacks(this.loop);
        // Recalculating before the first post means the first check already sees reminders pruned
        // to the new sightings.
        recalculate();
        this.handler.post(this.loop);
    }

    /**
     * Works out the sightings of every satellite of the body database from now over WINDOW_MS.
     * Reminders of sightings that are no longer among them are dropped.
     */
    public synchronized void recalculate() {
        // A single timestamp is taken, so every body is searched over the same window, from now to
        // now + WINDOW_MS.
        long now = System.currentTimeMillis();
        ArrayList<Sighting> found = new ArrayList<>();
        SceneViewController controller = SceneViewController.getInstance();
        // The bitwise test on Category_Mask keeps only bodies that have the Earth-satellite bit
        // set, whatever other category bits they carry.
        for (BodyInfo body : DBAccess.getBodyArray("", "(Category_Mask & " + BodyInfo.Category_Satellite_Earth + ") != 0",
                "", "", "", false)) {
            // The result is a flat array of five values per pass: start, end, maximum altitude,
            // start azimuth and end azimuth, in the order the Sighting constructor takes them.
            double[] passes = controller.getPasses(body.getBodyId(), now, now + WINDOW_MS, MINIMUM_ALTITUDE);
            // The i + 4 bound reads whole groups of five only. For example, a length of 12 gives
            // passes at 0 and 5 and ignores the last two values. Start and end are truncated to
            // whole milliseconds.
            for (int i = 0; i + 4 < passes.length; i += 5) {
                found.add(new Sighting(body, (long) passes[i], (long) passes[i + 1], passes[i + 2], passes[i + 3],
                        passes[i + 4]));
            }
        }
        // Bodies are visited one after another, so this sort merges their passes into a single
        // time order. List.sort is stable, so passes with equal starts keep their body order.
        found.sort((a, b) -> a.getStartDate().compareTo(b.getStartDate()));
        // The field is replaced, never changed in place, so a reader holding the old list keeps an
        // unchanging snapshot.
        this.sightings = found;
        // Drops reminders whose pass was not found again, matching by body id and start. If a
        // pass's computed start changes, it counts as a different pass and its reminder goes.
        this.reminders.retainAll(found);
    }

    public synchronized boolean hasReminder(Sighting sighting) {
        return this.reminders.contains(sighting);
    }

    public synchronized void addReminder(Sighting sighting) {
        // The contains check keeps at most one entry per equal sighting.
        if (!this.reminders.contains(sighting)) {
            this.reminders.add(sighting);
        }
    }

    public synchronized void removeReminder(Sighting sighting) {
        // remove(Object) drops the first equal entry, which is the only one given addReminder's
        // check.
        this.reminders.remove(sighting);
    }

    /** Sends the alert of every reminder whose sighting starts within REMINDER_LEAD_MS of now. */
    public synchronized void checkReminders(long now) {
        // An explicit Iterator lets due reminders be removed during the walk without a
        // ConcurrentModificationException.
        for (Iterator<Sighting> it = this.reminders.iterator(); it.hasNext(); ) {
            Sighting sighting = it.next();
            // A reminder is due once start minus five minutes is at or before now. For example, a
            // pass at 14:10 fires on the first check at or after 14:05, and a pass that has
            // already begun fires at once.
            if (sighting.getStartDate().getTime() - REMINDER_LEAD_MS <= now) {
                // The reminder is removed before alerting, so each one fires at most once.
                it.remove();
                alert(sighting);
            }
        }
    }

    private void alert(Sighting sighting) {
        // The local broadcast goes out first, so in-app listeners hear of the pass even when there
        // is no launch intent and the method returns below.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(sighting.pack(new Intent(SIGHTING_NOTIFICATION)));
        Intent open = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        if (open == null) {
            return;
        }
        // Together these flags bring an existing launch activity to the front and hand it the new
        // intent instead of stacking another copy.
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The sighting's hash is the request code, so different passes get distinct
        // PendingIntents. A repeat for the same pass replaces the extras through
        // FLAG_UPDATE_CURRENT, and FLAG_IMMUTABLE stops the receiving side from altering the
        // intent.
        PendingIntent pending = PendingIntent.getActivity(this.context, sighting.hashCode(), sighting.pack(open),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The channel id comes from a string resource, and a channel must have been created under
        // that id for the notification to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context,
                this.context.getString(R.string.sighting_notification_channel_id))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(sighting.toString())
                .setContentText(DBAccess.getDescriptionForSighting(sighting))
                .setContentIntent(pending)
                .setAutoCancel(true);
        try {
            // The notification id is the same hash, so a later alert for an equal pass replaces
            // the earlier notification.
            NotificationManagerCompat.from(this.context).notify(sighting.hashCode(), builder.build());
        } catch (SecurityException notificationsNotAllowed) {
            // Without the notification permission only the in-app alert goes out.
        }
    }
}
