/*
 * Holds images in a static table keyed by string. Storing null puts a marker under the key, so
 * lookups return null both for that marker and for keys never stored.
 */
package unnamed;

import java.awt.Image;
import java.util.Hashtable;

public final class ImageCache {
    private static final Object MISSING_MARKER = new Object();
    private static final Hashtable images = new Hashtable();
    
    // To preclude construction
    private ImageCache() {
        super();
    }

    public static Image getImage(String key) {
        Image result = null;
        Object verified = images.get(key);
        if (verified instanceof Image) {
            result = (Image)verified;
        }
        return result;
    }
    
    public static void putImage(String key, Image image) {
        images.put(key, (image != null) ? (Object)image : MISSING_MARKER);
    }
}
