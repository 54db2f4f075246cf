/*
 * Resolves image resource names against a base path, loads them from the class path through the
 * IconCache class, and keeps each resulting ImageIcon per absolute name. getImage builds on
 * getIcon, and loadIcon and loadImage only delegate. Grayed-out copies are kept in a second map
 * keyed by Image instance. Failed lookups are never stored, so a missing resource is searched for
 * again on every request.
 */
package unnamed;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A mechanism for accessing and caching images.  The cache is populated
 * every time an Icon or image is retrieved.  Icons and disabled images are
 * cached separately in hidden tables for efficiency (cache hit).
 * 
 * This is an <i>instantiable</i> class. Create a new one, passing the
 * base path for the images in the constructor.
 *
 * A little more about base paths:  A base path without a leading
 * slash ("/") gets one prepended, so it is always treated as absolute.
 * Some methods allow overriding the base path with an absolute
 * resource path - i.e. using a leading slash.
 *
 */
public class IconCache
{


    // populate the cache for faster subsequent access
    private String basePath;
    /**
     * Keys are absolute names after base-path resolution, so with base "/images/" the names
     * "a.gif" and "/images/a.gif" share one entry.
     */
    private Hashtable iconCache;


    /** 
     * Construct a new Image cache make all image references relative
     * to basePath.
     *
     * @param basePath the base path to resolve all relative image
     * paths against.
     */
    public IconCache( String basePath )
    {
        // With no base path a relative name stays relative, and Class.getResource then resolves it
        // against the unnamed package directory.
        if ((basePath == null) || (basePath.trim().equals("")))
        {
            // no base path
            this.basePath = "";
        }
        else 
        {
            // Only a leading slash is added, so the base path must end with "/" itself: "/images/"
            // + "a.gif" gives "/images/a.gif", while "images" would give "/imagesa.gif".
            if (!basePath.startsWith("/"))
            {
                // if it's not a slash, make it a slash
                this.basePath = "/" + basePath;
            }
            else
            {
                // already a slash, no need to add one
                this.basePath = basePath;
            }

        }

        this.iconCache = new Hashtable();
    }


    /**
     * Get the image with the given name from the cache.  If <code>name</code>
     * is <i>not</i> in the cache, this method caches it and returns it.  If 
     * the name starts with a slash, the basePath is ignored and the resource
     * is referenced as an absolute path.
     *
     * @param name the name of the image.
     * @return an <code>Image</code>, possibly <code>null</code> if the name
     * is not valid.
     */
    public Image getImage(String name)
    {
        // The cast holds because getIcon returns only ImageIcon instances or null.
        ImageIcon icon = (ImageIcon) getIcon(name);

        if (icon == null)
        {
            return null;
        }
        else
        {
            return icon.getImage();
        }
    }


    /**
     * Get the icon with the given name from the cache.  If <code>name</code>
     * is <i>not</i> in the cache, this method caches it and returns it.  If 
     * the name starts with a slash, the basePath is ignored and the resource
     * is referenced as an absolute path.
     *
     * @param name the name of the icon.
     */
    public Icon getIcon(String name)
    {
        // if the name is null, it's not valid
        // so just return null
        if (name == null)
        {
            return null;
        }

        // make sure our resource name references the base path
        // unless, of course, it's registered as an absolute path

        if (!name.startsWith("/")) // relative path - make it absolute
        {
            // For example, "ok.gif" with base "/images/" becomes "/images/ok.gif", and that
            // resolved name is also the cache key.
            name = basePath + name;
        }

        // try the cache first, if it's there, return it!

        ImageIcon image = (ImageIcon) iconCache.get(name);

        if (image != null)
        {
            return image; // found in cache
        }
        else  // not in the cache, try to load it as a class resource
        {

            // The class used for the lookup is found on the first cache miss and kept in
            // resourceClass; because the name now starts with "/", it resolves from the class-path
            // root.
            URL imageUrl = ((resourceClass==null) ? (resourceClass=loadClass("unnamed.IconCache")) : resourceClass).getResource(name);

            if (imageUrl == null) // the resource could not be found
            {
                // The miss is not cached, so the next call searches again.
                return null; // just bail
            }
            else // the resource was found
            {
                // create an icon from the image resource name
                image = new ImageIcon(imageUrl);

                if (image != null)
                {
                    // cache the image
                    iconCache.put(name, image);                
                    // return it
                    return image;
                }
                else
                {
                    return null;
                }
            }

        }
    }

    /**
     * Aliases with the same resolution and caching as getIcon and getImage.
     */
    public Icon loadIcon(String name) { return getIcon(name); }

    public Image loadImage(String name) { return getImage(name); }

    // Cache of disabled versions of images.
    private HashMap disabledImageCache = new HashMap();

    /**
     * Get a disabled version of the given image.
     */
    public Image getDisabledImage(Image image)
    {
        // Keyed by the Image instance, so asking again with the same Image returns the same grayed
        // copy.
        ImageIcon icon = (ImageIcon)disabledImageCache.get(image);

        if (icon == null)
        {
            // Wrapping the filtered image in an ImageIcon waits for it to load, so getImage
            // returns a complete image.
            icon = new ImageIcon(GrayFilter.createDisabledImage(image));
            disabledImageCache.put(image, icon);
        }
        return icon.getImage();
    }
   /**
    * Shared by all instances and set on the first cache miss of any of them.
    */
   static Class resourceClass;

    static Class loadClass(String s){
        try{
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception){
            // Turns a missing class into an Error, so getIcon need not declare a checked
            // exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
