package com.t11.skyview.scene;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import shared.CreatorFactory;

/**
 * Conveys information about a celestial object.
 */
@Keep
public final class BodyInfo implements Parcelable
    {

    /** Identifies an unknown category of object. */
    public static final long Category_None = 0;

    /** Identifies the Sun as a category of object. */
    public static final long Category_Sun = 1L;

    /** Identifies the Earth as a category of object. */
    public static final long Category_Earth = 2L;

    /** Identifies the Moon as a category of object. */
    public static final long Category_Moon = 1L << 2;

    /** Identifies a planet as a category of object. */
    public static final long Category_Planet = 1L << 3;

    /** Identifies a dwarf planet as a category of object. */
    public static final long Category_Dwarf_Planet = 1L << 4;

    /** Identifies a moon around a planet as a category of object. */
    public static final long Category_Planet_Moon = 1L << 5;

    /** Identifies an asteroid as a category of object. */
    public static final long Category_Asteroid = 1L << 6;

    /** Identifies an asteroid belt as a category of object. */
    public static final long Category_Asteroid_Belt = 1L << 7;

    /** Identifies a comet as a category of object. */
    public static final long Category_Comet = 1L << 8;

    /** Identifies an exoplanet as a category of object. */
    public static final long Category_Exoplanet = 1L << 9;

    /** Identifies a star as a category of object. */
    public static final long Category_Star = 1L << 10;

    /** Identifies a star cluster as a category of object. */
    public static final long Category_Star_Cluster = 1L << 11;

    /** Identifies a black hole as a category of object. */
    public static final long Category_Black_Hole = 1L << 12;

    /** Identifies a nebula as a category of object. */
    public static final long Category_Nebula = 1L << 13;

    /** Identifies a galaxy as a category of object. */
    public static final long Category_Galaxy = 1L << 14;

    /** Identifies a galactic cluster as a category of object. */
    public static final long Category_Galactic_Cluster = 1L << 15;

    /** Identifies a constellation as a category of object. */
    public static final long Category_Constellation = 1L << 16;

    /** Identifies an artificial Earth satellite as a category of object. */
    public static final long Category_Satellite_Earth = 1L << 17;

    /** Identifies an artificial solar satellite as a category of object. */
    public static final long Category_Satellite_Sun = 1L << 18;

    /** Identifies an artificial Lunar satellite as a category of object. */
    public static final long Category_Satellite_Lunar = 1L << 19;

    /** Identifies an artificial satellite orbiting another planet as a category of object. */
    public static final long Category_Satellite_Planet = 1L << 20;

    /** Identifies an artificial satellite orbiting a moon on another planet as a category of
     * object. */
    public static final long Category_Satellite_Planet_Moon = 1L << 21;

    /** Identifies a spacecraft as a category of object. */
    public static final long Category_Spacecraft = 1L << 22;

    /** Identifies a space probe as a category of object. */
    public static final long Category_Spacecraft_Probe = 1L << 23;

    /** Identifies a special message about the sky view as a category of object. */
    public static final long Category_SkyMessage = 1L << 24;

    /** Identifies the Earth. */
    public static final long EARTH_BODY_ID = 250000;

    /** Identifies the Sun. */
    public static final long SUN_BODY_ID = EARTH_BODY_ID + 1;

    /** Identifies Mercury. */
    public static final long MERCURY_BODY_ID = EARTH_BODY_ID + 2;

    /** Identifies Venus. */
    public static final long VENUS_BODY_ID = EARTH_BODY_ID + 3;

    /** Identifies Earth's Moon. */
    public static final long MOON_BODY_ID = EARTH_BODY_ID + 4;

    /** Identifies Mars. */
    public static final long MARS_BODY_ID = EARTH_BODY_ID + 5;

    /** Identifies Jupiter. */
    public static final long JUPITER_BODY_ID = EARTH_BODY_ID + 6;

    /** Identifies Saturn. */
    public static final long SATURN_BODY_ID = EARTH_BODY_ID + 7;

    /** Identifies Uranus. */
    public static final long URANUS_BODY_ID = EARTH_BODY_ID + 8;

    /** Identifies Neptune. */
    public static final long NEPTUNE_BODY_ID = EARTH_BODY_ID + 9;

    /** Identifies Pluto. */
    public static final long PLUTO_BODY_ID = EARTH_BODY_ID + 10;

    /** Identifies Kepler. */
    public static final long KEPLER_BODY_ID = 34380;

    /** Identifies the comet ISON. */
    public static final long ISON_BODY_ID = EARTH_BODY_ID + 50000 + 1;

    /** Identifies the Canopus star. */
    public static final long STAR_CANOPUS_BODY_ID = 100002;

    /** Identifies the Sirius star. */
    public static final long STAR_SIRIUS_BODY_ID = 100001;

    /** Identifies the Arcturus star. */
    public static final long STAR_ARCTURUS_BODY_ID = 100003;

    /** Identifies the Rigilkent star. */
    public static final long STAR_RIGILKENT_BODY_ID = 100004;

    /** Identifies the Vega star. */
    public static final long STAR_VEGA_BODY_ID = 100005;

    /** Identifies the Capella star. */
    public static final long STAR_CAPELLA_BODY_ID = 100006;

    /** Identifies the Rigel star. */
    public static final long STAR_RIGEL_BODY_ID = 100007;

    /** Identifies the Polaris star. */
    public static final long STAR_POLARIS_BODY_ID = 100056;

    /** Identifies the Antares star. */
    public static final long STAR_ANTARES_BODY_ID = 100017;

    /** Identifies the International Space Station. */
    public static final long ISS_BODY_ID = 25544;

    /** Identifies the Hubble Space Telescope. */
    public static final long HST_BODY_ID = 20580;

    /** Identifies the Tiangong space station. */
    public static final long TIANGONG_BODY_ID = 37820;

    /* Means of creating instances of this class from a Parcel (required by interface). */
    public final static Parcelable.Creator<BodyInfo> CREATOR =
          new CreatorFactory(26);

    /**
     * Unique identifier, compared against the BODY_ID constants. The solar system bodies sit just
     * above EARTH_BODY_ID (250000): SUN_BODY_ID is 250001 and PLUTO_BODY_ID is 250010.
     * ISON_BODY_ID is 250000 + 50000 + 1 = 300001. New identifiers must not reuse any of these
     * values.
     */
    private final int bodyId;

    /**
     * Full name as supplied. getDisplayShortName derives its short form from this, so it must not
     * be null when that is called.
     */
    private final String displayName;
    /**
     * Bit set built from the Category_ constants. Each constant is a distinct single bit
     * (Category_Moon is 1 << 2 = 4), so several categories can be combined with | and tested with
     * &. Category_None (0) means no bit is set. The highest constant is 1 << 24, which still fits
     * in this int.
     */
    private final int categoryMask;

    /**
     * Restores an instance from the provided parcel; the extra argument is ignored.
     */
    public BodyInfo(final Parcel source, final int ignored)
        {

        // Delegates to the private parcel constructor, so both forms read the same field order.
        this(source);
        }


    /**
     * Prepares a new instance with the specified information.
     *
     * @param bodyId       the unique identifier of this body
     * @param categoryMask the encoded categories for this body
     * @param displayName  the descriptive name of this body, including common names and offical
     *                     designations
     */
    public BodyInfo(final int bodyId, final int categoryMask, final String displayName)
        {

        this.bodyId = bodyId;

        this.categoryMask = categoryMask;

        this.displayName = displayName;
        }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: bodyId, categoryMask,
     * displayName. Changing the order on one side only shifts every field into the wrong slot.
     */
    private BodyInfo(final Parcel source)
        {

        this.bodyId = source.readInt();

        this.categoryMask = source.readInt();

        this.displayName = source.readString();
        }


    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents()
        {

        return 0;
        }


    public int getBodyId()
        {

        return this.bodyId;
        }


    public int getCategoryMask()
        {

        return this.categoryMask;
        }


    /**
     * Obtains the display name of the specified entity.
     *
     * @return the user facing designation of this entity
     */
    public String getDisplayName()
        {

        return this.displayName;
        }


    /**
     * Acquires a shortened version of the display name. This string is often the common name of
     * the object.
     *
     * @return the user friendly name of this body
     */
    public String getDisplayShortName()
        {

        String shortName;
        int leftParen;

        // Keeps everything before the first '(', including any trailing space. "Name
        // (designation)" gives "Name ", and a name that starts with '(' gives an empty string.
        // Names without '(' are returned unchanged.
        leftParen = this.getDisplayName().indexOf('(');
        if (leftParen >= 0)
            {
            shortName = this.getDisplayName().substring(0, leftParen);
            }
        else
            {
            shortName = this.getDisplayName();
            }

        return shortName;
        }


    @Override
    public String toString()
        {

        // Debug text only, e.g. BodyInfo(name='...' id='250001' categoryMask='1').
        return "BodyInfo(name='" + this.getDisplayName() + "' id='" + this.getBodyId() +
                "' categoryMask='" + this.getCategoryMask() + "')";
        }


    /**
     * This field order is the format the private constructor reads back. The flags are not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
        {

        dest.writeInt(this.bodyId);

        dest.writeInt(this.categoryMask);

        dest.writeString(this.displayName);
        }
    }
