/*
 * Holds one pass as an immutable value: the body, start and end as epoch milliseconds, the peak
 * altitude and the two azimuths, all fixed when it is built. pack writes every field as its own
 * extra, and unpack rebuilds a new BodyInfo and Sighting from the same keys, so the two must
 * always use the same key set. Equality and hashing look only at the body id and the start time. A
 * copy rebuilt by unpack therefore compares equal to the sighting it was packed from.
 */
package com.t11.skyview.sightings;

import android.content.Intent;

import com.t11.skyview.scene.BodyInfo;

import java.text.DateFormat;
import java.util.Date;

/**
 * One pass of a body across the sky: when it rises above and sinks below the sightings engine's
 * minimum altitude, how high it gets and where it appears and leaves (azimuths from north through
 * east, radians). A sighting travels in an intent as plain extras (pack, unpack).
 */
public final class Sighting {

    /**
     * Each field travels under its own extra key. unpack treats the presence of EXTRA_BODY_ID
     * alone as proof that an intent carries a sighting.
     */
    private static final String EXTRA_BODY_ID = "sighting_body_id";
    private static final String EXTRA_CATEGORY_MASK = "sighting_category_mask";
    private static final String EXTRA_NAME = "sighting_name";
    private static final String EXTRA_START = "sighting_start";
    private static final String EXTRA_END = "sighting_end";
    private static final String EXTRA_MAX_ALTITUDE = "sighting_max_altitude";
    private static final String EXTRA_START_AZIMUTH = "sighting_start_azimuth";
    private static final String EXTRA_END_AZIMUTH = "sighting_end_azimuth";

    private final BodyInfo body;
    /**
     * start and end are epoch milliseconds, read as such by Date(long) in getStartDate and
     * getEndDate.
     */
    private final long start;
    private final long end;
    private final double maximumAltitude;
    private final double startAzimuth;
    private final double endAzimuth;

    public Sighting(BodyInfo body, long start, long end, double maximumAltitude, double startAzimuth, double endAzimuth) {
        this.body = body;
        this.start = start;
        this.end = end;
        this.maximumAltitude = maximumAltitude;
        this.startAzimuth = startAzimuth;
        this.endAzimuth = endAzimuth;
    }

    /**
     * @return the sighting the intent carries, or null when it carries none
     */
    public static Sighting unpack(Intent intent) {
        // Only the body id key is checked. When the other extras are absent, their getters fall
        // back to 0 and the name to null, so a partly filled intent gives a sighting at time 0
        // rather than null.
        if (intent == null || !intent.hasExtra(EXTRA_BODY_ID)) {
            return null;
        }
        // Only the three values that pack writes go into the rebuilt BodyInfo.
        BodyInfo body = new BodyInfo(intent.getIntExtra(EXTRA_BODY_ID, 0), intent.getIntExtra(EXTRA_CATEGORY_MASK, 0),
                intent.getStringExtra(EXTRA_NAME));
        return new Sighting(body, intent.getLongExtra(EXTRA_START, 0), intent.getLongExtra(EXTRA_END, 0),
                intent.getDoubleExtra(EXTRA_MAX_ALTITUDE, 0), intent.getDoubleExtra(EXTRA_START_AZIMUTH, 0),
                intent.getDoubleExtra(EXTRA_END_AZIMUTH, 0));
    }

    /** Puts this sighting into the intent for unpack. */
    public Intent pack(Intent intent) {
        // putExtra returns the same intent, so the chain fills and hands back the caller's intent
        // rather than a new one.
        return intent.putExtra(EXTRA_BODY_ID, this.body.getBodyId())
                .putExtra(EXTRA_CATEGORY_MASK, this.body.getCategoryMask())
                .putExtra(EXTRA_NAME, this.body.getDisplayName())
                .putExtra(EXTRA_START, this.start)
                .putExtra(EXTRA_END, this.end)
                .putExtra(EXTRA_MAX_ALTITUDE, this.maximumAltitude)
                .putExtra(EXTRA_START_AZIMUTH, this.startAzimuth)
                .putExtra(EXTRA_END_AZIMUTH, this.endAzimuth);
    }

    public BodyInfo getBody() {
        return this.body;
    }

    public Date getStartDate() {
        return new Date(this.start);
    }

    public Date getEndDate() {
        return new Date(this.end);
    }

    public double getMaximumAltitude() {
        return this.maximumAltitude;
    }

    public double getStartAzimuth() {
        return this.startAzimuth;
    }

    public double getEndAzimuth() {
        return this.endAzimuth;
    }

    /** Sightings of the same body starting at the same moment are the same pass. */
    @Override
    public boolean equals(Object other) {
        // Only the body id and start are compared, so sightings that differ in end, altitude or
        // azimuths are still equal. The engine's reminder list finds, keeps and drops entries by
        // this rule.
        return other instanceof Sighting && ((Sighting) other).body.getBodyId() == this.body.getBodyId()
                && ((Sighting) other).start == this.start;
    }

    @Override
    public int hashCode() {
        // Mixes the same two values that equals compares, which keeps it consistent with equals.
        // For example, start 1000 and body id 7 give Long.hashCode(1000) * 31 + 7 = 31007. The
        // engine also uses this value as the notification id and the request code.
        return Long.hashCode(this.start) * 31 + this.body.getBodyId();
    }

    /** e.g. "ISS  14:02 - 14:08" */
    @Override
    public String toString() {
        // The default locale's short time format shows only clock times, not dates, for both start
        // and end.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        return this.body.getDisplayShortName() + " " + format.format(getStartDate()) + " - " + format.format(getEndDate());
    }
}
