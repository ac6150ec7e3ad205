/*
 * Plain serializable holder of one product's fields, read by the row adapter, the feature adapters
 * and the click listeners through their activities.
 */
package storefront;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product of the store list, handed to the detail screens as an intent extra.
 */
public final class StoreProduct implements Serializable {
    /**
     * Fixing the id keeps Java serialization from deriving it from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public int type;
    public String packageName;
    public String videoUri;
    public String marketName;
    public String marketAmazonName;
    public String viewTitle;
    public String title;
    public int imageResId;
    public ArrayList<String> features;
    public ArrayList<Integer> featureIcons;
}
