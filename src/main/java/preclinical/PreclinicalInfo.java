/*
 * An immutable value whose fields are set once by the constructor. It implements ResourceLoader,
 * which declares no methods, so that interface works only as a type marker here.
 */
package preclinical;

import resource.ResourceLoader;

/**
 * Embedded part of a containers row (columns preclinical*); parcels is its switch. It is the row's resource source.
 */
public final class PreclinicalInfo implements ResourceLoader {

    public final String academy;
    public final String educated;
    /**
     * This field comes from the nullable preclinicalmotor_skills TEXT column, so it may be null,
     * like academy and educated.
     */
    public final String motorSkills;
    public final boolean enabled;

    public PreclinicalInfo(String academy, String educated, String motorSkills, boolean enabled) {
        this.academy = academy;
        this.educated = educated;
        this.motorSkills = motorSkills;
        this.enabled = enabled;
    }
}
