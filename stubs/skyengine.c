/*
 * Stand-in for the native sky engine (libskyengine), which is not served. The real engine
 * renders the sky; this one renders nothing. It holds a small catalogue of bodies and works out
 * where they stand in the sky from the date, the time and the observer's place with the standard
 * low-precision formulas:
 *   - Sun, planets and Pluto: Keplerian mean elements with their rates per century (J2000);
 *   - Moon: the short series for ecliptic longitude and latitude;
 *   - stars: J2000 right ascension and declination, read from scene/stars.txt;
 *   - Earth satellites: circular orbits (inclination, node, argument of latitude, mean motion,
 *     node drift from J2), read from scene/satellites.txt.
 * Its JNI functions are the native methods of com.t11.skyview.scene.SceneViewController.
 * Angles given to and returned by Java are radians; times are Unix milliseconds.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

#define DEG (M_PI / 180.0)
#define KIND_SOLAR 0
#define KIND_MOON 1
#define KIND_STAR 2
#define KIND_SATELLITE 3
#define MAX_BODIES 64

typedef struct {
    int id;
    int kind;
    double magnitude;
    /* planets: index into PLANETS; stars: ra (rad), dec (rad); satellites: elements */
    int planet;
    double ra, dec;
    double epoch, incl, node, arglat, motion;
} Body;

/* a, e, I, L, long. perihelion, long. node; then their rates per Julian century. */
static const double PLANETS[10][12] = {
    {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
     0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
    {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
     0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
    {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
     0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
    {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
     0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
    {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
     -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
    {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
     -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
    {19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
     -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
    {30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
     0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664},
    {39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684,
     -0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482},
};
#define EARTH 2
#define SUN_PLANET (-1)

static Body bodies[MAX_BODIES];
static int bodyCount = 0;
static char resourceDir[1024] = "";

static void addSolar(int id, int planet, double magnitude) {
    Body *b = &bodies[bodyCount++];
    memset(b, 0, sizeof(Body));
    b->id = id;
    b->kind = KIND_SOLAR;
    b->planet = planet;
    b->magnitude = magnitude;
}

static void readStars(void) {
    char path[1100];
    char line[256];
    snprintf(path, sizeof path, "%s/stars.txt", resourceDir);
    FILE *f = fopen(path, "r");
    if (!f) return;
    while (fgets(line, sizeof line, f) && bodyCount < MAX_BODIES) {
        int id;
        double raHours, decDeg, mag;
        if (line[0] == '#' || sscanf(line, "%d %lf %lf %lf", &id, &raHours, &decDeg, &mag) != 4) continue;
        Body *b = &bodies[bodyCount++];
        memset(b, 0, sizeof(Body));
        b->id = id;
        b->kind = KIND_STAR;
        b->ra = raHours * 15.0 * DEG;
        b->dec = decDeg * DEG;
        b->magnitude = mag;
    }
    fclose(f);
}

static int readSatellites(void) {
    char path[1100];
    char line[256];
    int n = 0;
    snprintf(path, sizeof path, "%s/satellites.txt", resourceDir);
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    while (fgets(line, sizeof line, f) && bodyCount < MAX_BODIES) {
        int id;
        double epoch, incl, node, arglat, motion, mag;
        if (line[0] == '#' || sscanf(line, "%d %lf %lf %lf %lf %lf %lf", &id, &epoch, &incl, &node,
                                     &arglat, &motion, &mag) != 7) continue;
        Body *b = &bodies[bodyCount++];
        memset(b, 0, sizeof(Body));
        b->id = id;
        b->kind = KIND_SATELLITE;
        b->epoch = epoch;
        b->incl = incl * DEG;
        b->node = node * DEG;
        b->arglat = arglat * DEG;
        b->motion = motion;
        b->magnitude = mag;
        n++;
    }
    fclose(f);
    return n;
}

/* Builds the catalogue: the solar system bodies, then the stars and satellites of resourceDir. */
static void loadCatalogue(void) {
    bodyCount = 0;
    addSolar(250001, SUN_PLANET, -26.7);
    addSolar(250002, 0, 0.0);
    addSolar(250003, 1, -4.2);
    addSolar(250004, SUN_PLANET, -12.0);
    bodies[bodyCount - 1].kind = KIND_MOON;
    addSolar(250005, 3, 0.7);
    addSolar(250006, 4, -2.2);
    addSolar(250007, 5, 0.5);
    addSolar(250008, 6, 5.7);
    addSolar(250009, 7, 7.8);
    addSolar(250010, 8, 14.4);
    readStars();
    readSatellites();
}

static Body *findBody(int id) {
    for (int i = 0; i < bodyCount; i++)
        if (bodies[i].id == id) return &bodies[i];
    return NULL;
}

static double julianDay(jlong millis) {
    return millis / 86400000.0 + 2440587.5;
}

static double normalize(double angle) {
    angle = fmod(angle, 2 * M_PI);
    return angle < 0 ? angle + 2 * M_PI : angle;
}

/* Greenwich mean sidereal time, radians. */
static double gmst(double jd) {
    return normalize((280.46061837 + 360.98564736629 * (jd - 2451545.0)) * DEG);
}

/* Heliocentric ecliptic position (AU) of planet p at Julian centuries t. */
static void heliocentric(int p, double t, double out[3]) {
    const double *k = PLANETS[p];
    double a = k[0] + k[6] * t, e = k[1] + k[7] * t, inc = (k[2] + k[8] * t) * DEG;
    double l = (k[3] + k[9] * t) * DEG, peri = (k[4] + k[10] * t) * DEG, node = (k[5] + k[11] * t) * DEG;
    double m = normalize(l - peri), w = peri - node;
    double ecc = m;
    for (int i = 0; i < 12; i++) ecc -= (ecc - e * sin(ecc) - m) / (1 - e * cos(ecc));
    double xp = a * (cos(ecc) - e), yp = a * sqrt(1 - e * e) * sin(ecc);
    double cw = cos(w), sw = sin(w), cn = cos(node), sn = sin(node), ci = cos(inc), si = sin(inc);
    out[0] = (cw * cn - sw * sn * ci) * xp + (-sw * cn - cw * sn * ci) * yp;
    out[1] = (cw * sn + sw * cn * ci) * xp + (-sw * sn + cw * cn * ci) * yp;
    out[2] = (sw * si) * xp + (cw * si) * yp;
}

static void eclipticToEquatorial(double x, double y, double z, double *ra, double *dec) {
    double eps = 23.43928 * DEG;
    double ye = y * cos(eps) - z * sin(eps), ze = y * sin(eps) + z * cos(eps);
    *ra = normalize(atan2(ye, x));
    *dec = atan2(ze, sqrt(x * x + ye * ye));
}

static void moonEquatorial(double t, double *ra, double *dec) {
    double lon = 218.32 + 481267.883 * t + 6.29 * sin((134.9 + 477198.85 * t) * DEG)
                 - 1.27 * sin((259.2 - 413335.38 * t) * DEG) + 0.66 * sin((235.7 + 890534.23 * t) * DEG)
                 + 0.21 * sin((269.9 + 954397.70 * t) * DEG) - 0.19 * sin((357.5 + 35999.05 * t) * DEG)
                 - 0.11 * sin((186.6 + 966404.05 * t) * DEG);
    double lat = 5.13 * sin((93.3 + 483202.03 * t) * DEG) + 0.28 * sin((228.2 + 960400.87 * t) * DEG)
                 - 0.28 * sin((318.3 + 6003.18 * t) * DEG) - 0.17 * sin((217.6 - 407332.20 * t) * DEG);
    lon *= DEG;
    lat *= DEG;
    eclipticToEquatorial(cos(lat) * cos(lon), cos(lat) * sin(lon), sin(lat), ra, dec);
}

static void equatorialToHorizontal(double ra, double dec, double lst, double lat, double *alt, double *az) {
    double h = lst - ra;
    *alt = asin(sin(lat) * sin(dec) + cos(lat) * cos(dec) * cos(h));
    *az = normalize(atan2(-cos(dec) * sin(h), sin(dec) * cos(lat) - cos(dec) * cos(h) * sin(lat)));
}

/* Topocentric altitude and azimuth of a satellite on a circular orbit. */
static void satelliteHorizontal(const Body *b, double jd, double lat, double lon, double *alt, double *az) {
    const double mu = 398600.4418, re = 6378.137, j2 = 1.08263e-3;
    double n = b->motion * 2 * M_PI / 86400.0;
    double a = cbrt(mu / (n * n));
    double dt = (jd - b->epoch) * 86400.0;
    double node = b->node - 1.5 * n * j2 * (re / a) * (re / a) * cos(b->incl) * dt;
    double u = b->arglat + n * dt;
    double x = a * (cos(u) * cos(node) - sin(u) * cos(b->incl) * sin(node));
    double y = a * (cos(u) * sin(node) + sin(u) * cos(b->incl) * cos(node));
    double z = a * sin(u) * sin(b->incl);
    double theta = gmst(jd) + lon;
    double rx = x - re * cos(lat) * cos(theta), ry = y - re * cos(lat) * sin(theta), rz = z - re * sin(lat);
    double s = sin(lat) * cos(theta) * rx + sin(lat) * sin(theta) * ry - cos(lat) * rz;
    double e = -sin(theta) * rx + cos(theta) * ry;
    double up = cos(lat) * cos(theta) * rx + cos(lat) * sin(theta) * ry + sin(lat) * rz;
    *alt = asin(up / sqrt(rx * rx + ry * ry + rz * rz));
    *az = normalize(atan2(e, -s));
}

/* Altitude and azimuth (radians, azimuth from north through east) of a body. */
static void horizontal(const Body *b, jlong millis, double lat, double lon, double *alt, double *az) {
    double jd = julianDay(millis);
    double t = (jd - 2451545.0) / 36525.0;
    double lst = gmst(jd) + lon;
    double ra, dec;
    if (b->kind == KIND_SATELLITE) {
        satelliteHorizontal(b, jd, lat, lon, alt, az);
        return;
    }
    if (b->kind == KIND_STAR) {
        ra = b->ra;
        dec = b->dec;
    } else if (b->kind == KIND_MOON) {
        moonEquatorial(t, &ra, &dec);
    } else {
        double earth[3], p[3] = {0, 0, 0};
        heliocentric(EARTH, t, earth);
        if (b->planet >= 0) heliocentric(b->planet, t, p);
        eclipticToEquatorial(p[0] - earth[0], p[1] - earth[1], p[2] - earth[2], &ra, &dec);
    }
    equatorialToHorizontal(ra, dec, lst, lat, alt, az);
}

static double separation(double alt1, double az1, double alt2, double az2) {
    double c = sin(alt1) * sin(alt2) + cos(alt1) * cos(alt2) * cos(az1 - az2);
    return acos(c > 1 ? 1 : (c < -1 ? -1 : c));
}

JNIEXPORT jint JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativeInitialize(JNIEnv *env, jclass cls, jstring dir) {
    const char *path = (*env)->GetStringUTFChars(env, dir, NULL);
    snprintf(resourceDir, sizeof resourceDir, "%s", path);
    (*env)->ReleaseStringUTFChars(env, dir, path);
    loadCatalogue();
    return bodyCount;
}

JNIEXPORT jint JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativeReloadSatellites(JNIEnv *env, jclass cls) {
    int kept = 0;
    for (int i = 0; i < bodyCount; i++)
        if (bodies[i].kind != KIND_SATELLITE) bodies[kept++] = bodies[i];
    bodyCount = kept;
    return readSatellites();
}

JNIEXPORT jintArray JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativeBodyIds(JNIEnv *env, jclass cls) {
    jint ids[MAX_BODIES];
    for (int i = 0; i < bodyCount; i++) ids[i] = bodies[i].id;
    jintArray result = (*env)->NewIntArray(env, bodyCount);
    (*env)->SetIntArrayRegion(env, result, 0, bodyCount, ids);
    return result;
}

JNIEXPORT jboolean JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativeHorizontal(JNIEnv *env, jclass cls, jint id, jlong millis,
                                                                 jdouble lat, jdouble lon, jdoubleArray out) {
    Body *b = findBody(id);
    if (!b) return JNI_FALSE;
    double values[3];
    horizontal(b, millis, lat, lon, &values[0], &values[1]);
    values[2] = b->magnitude;
    (*env)->SetDoubleArrayRegion(env, out, 0, 3, values);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativeFindBody(JNIEnv *env, jclass cls, jdouble alt, jdouble az,
                                                               jlong millis, jdouble lat, jdouble lon,
                                                               jdouble maxAngle, jdouble magnitudeLimit,
                                                               jboolean satellites) {
    int best = 0;
    double bestAngle = maxAngle;
    for (int i = 0; i < bodyCount; i++) {
        Body *b = &bodies[i];
        if (b->kind == KIND_STAR && b->magnitude > magnitudeLimit) continue;
        if (b->kind == KIND_SATELLITE && !satellites) continue;
        double balt, baz;
        horizontal(b, millis, lat, lon, &balt, &baz);
        double d = separation(alt, az, balt, baz);
        if (d <= bestAngle) {
            bestAngle = d;
            best = b->id;
        }
    }
    return best;
}

/* Refines the moment between t0 (on one side of minAlt) and t1 (on the other) to a second. */
static jlong crossing(const Body *b, jlong t0, jlong t1, double lat, double lon, double minAlt) {
    double alt, az;
    horizontal(b, t0, lat, lon, &alt, &az);
    int above0 = alt >= minAlt;
    while (t1 - t0 > 1000) {
        jlong mid = t0 + (t1 - t0) / 2;
        horizontal(b, mid, lat, lon, &alt, &az);
        if ((alt >= minAlt) == above0) t0 = mid; else t1 = mid;
    }
    return t1;
}

JNIEXPORT jdoubleArray JNICALL
Java_com_t11_skyview_scene_SceneViewController_nativePasses(JNIEnv *env, jclass cls, jint id, jlong from,
                                                             jlong to, jdouble lat, jdouble lon,
                                                             jdouble minAlt) {
    enum { MAX_PASSES = 64, STEP = 30000 };
    double passes[MAX_PASSES * 5];
    int count = 0;
    Body *b = findBody(id);
    if (b) {
        double alt, az, maxAlt = 0;
        jlong start = 0;
        int above = 0;
        /* The samples fall on whole multiples of STEP, so every search finds the same moments. */
        jlong first = from - from % STEP;
        for (jlong t = first; t <= to && count < MAX_PASSES; t += STEP) {
            horizontal(b, t, lat, lon, &alt, &az);
            if (alt >= minAlt && !above) {
                above = 1;
                start = t == first ? first : crossing(b, t - STEP, t, lat, lon, minAlt);
                maxAlt = alt;
            } else if (alt >= minAlt && alt > maxAlt) {
                maxAlt = alt;
            } else if (alt < minAlt && above) {
                above = 0;
                jlong end = crossing(b, t - STEP, t, lat, lon, minAlt);
                double a0, az0, a1, az1;
                horizontal(b, start, lat, lon, &a0, &az0);
                horizontal(b, end, lat, lon, &a1, &az1);
                double *p = &passes[count++ * 5];
                p[0] = (double) start;
                p[1] = (double) end;
                p[2] = maxAlt;
                p[3] = az0;
                p[4] = az1;
            }
        }
    }
    jdoubleArray result = (*env)->NewDoubleArray(env, count * 5);
    (*env)->SetDoubleArrayRegion(env, result, 0, count * 5, passes);
    return result;
}
