package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.WritableRaster;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

/**
 * Static helpers for loading and converting images, pixel searches, centroids, and shared empty
 * arrays used as toArray type hints.
 */
public class ImageUtil
{
    public final static Color overlayColor = new Color(25, 25, 200, 130);

    // Private reference to a placeholder Component for use when associating a MediaTracker
    //  with an Image.
    private final static Component host = new MediaTrackerComponent();
    /**
     * One shared tracker serves every caller, so each wait needs its own id to avoid waiting on
     * another caller's images.
     */
    private final static MediaTracker tracker = new MediaTracker(host);
    private static int nextImageId = 0;

    /**
     * Zero-length arrays passed to toArray so the result has the right element type; being empty,
     * they can be shared.
     */
    public static final MenuNode[] EMPTY_NODES = new MenuNode[0];
    public static final AbstractLink[] EMPTY_LINKS = new AbstractLink[0];
    public static final LinkView[] EMPTY_SYMBOLS = new LinkView[0];
    public static final ToolbarButton[] EMPTY_SHEETS = new ToolbarButton[0];
    public static final MenuAction[] EMPTY_MARKERS = new MenuAction[0];
    public static final PositionedItem[] EMPTY_TILES = new PositionedItem[0];
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final TopologyNode[] EMPTY_FIGURES = new TopologyNode[0];
    public static final Boolean[] EMPTY_BOOLEANS = new Boolean[0];


    // Recommended usage: Toolkit.getDefaultToolkit().getImage(URL filename) or
    //    new ImageIcon(URL filename).getImage() in order to load an Image and
    //    then pass it to this method for verification.  Boolean indicates success/failure.
    public static boolean waitForImage(Image image)
    {
        // The id is taken under a lock on host because the counter is static and shared across
        // threads; two callers must never get the same id.
        int imageId;
        synchronized (host)
        {
            imageId = nextImageId++;
        }
        // The image is removed again once its wait ends, so the tracker holds no reference to it.
        tracker.addImage(image, imageId);
        try
        {
            tracker.waitForID(imageId);
        } catch (InterruptedException ie)
        {
            // An interrupted wait counts as failure; the image may still be loading.
            tracker.removeImage(image, imageId);
            return false;
        }
        // Errors are checked only for this id, so a failure of another caller's image does not
        // affect the result.
        boolean failed = tracker.isErrorID(imageId);
        tracker.removeImage(image, imageId);
        if (failed)
        {
            return false;
        }
        return true;
    }

    /**
     * Ensure that an Image has been fully loaded before it is returned.
     *
     * @param image The Image checked.
     * @return The Image itself unless loading it failed, in which case null is returned.
     */
    public static Image ensureLoaded(Image image)
    {
        if (!waitForImage(image))
            return null;
        return image;
    }

    /**
     * Load an Image and return it.
     *
     * @param f The URL location of the Image.
     * @return The Image itself unless loading it failed, in which case null is returned.
     */
    public static Image loadImage(URL f)
    {
        Image image = Toolkit.getDefaultToolkit().getImage(f);
        if (!waitForImage(image))
            return null;
        return image;
    }

    /**
     * Transform a Java Image object into a BufferedImage object.
     *
     * @param image The Image requested.
     * @return The BufferedImage counterpart to the original Image or null on an error
     * in attempting to load the Image data.
     */
    public static BufferedImage toBufferedImage(Image image)
    {
        return createBufferedImage(image, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Transform a Java Image object into a BufferedImage object.
     *
     * @param image The Image requested.
     * @param type  The BufferedImage type of the result.
     * @return The BufferedImage counterpart to the original Image or null on an error
     * in attempting to load the Image data.
     * @see BufferedImage
     */
    public static BufferedImage createBufferedImage(Image image, int type)
    {
        // The width and height are only known after loading; before that getWidth returns -1 and
        // the BufferedImage constructor would throw.
        if (!waitForImage(image))
            return null;
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null),
                                                        image.getHeight(null), type);
        Graphics2D g2 = bufferedImage.createGraphics();
        // Drawing with a null transform copies the image at its own size into the top-left corner,
        // converting the pixels to the requested type.
        g2.drawImage(image, null, null);
        g2.dispose();
        return bufferedImage;
    }

    /**
     * Pad an Image horizontally with blank regions on the left and the right
     * to allow for smooth rendering of text against it.
     *
     * @param image   The Image being padded.
     * @param padding The number of pixels each horizontal padding region contains.
     * @return The padded copy of the original Image or null if it failed to load fully.
     */
    public static BufferedImage addPadding(BufferedImage image, int padding)
    {
        if (!waitForImage(image))
            return null;
        // Other types are returned unchanged, unpadded, so callers can't assume the result is
        // wider by 2 * padding.
        if (image.getType() != BufferedImage.TYPE_INT_ARGB)
            return image;
        // Example: a 100-pixel-wide image with padding 5 gives a 110-pixel-wide result, with the
        // source drawn at x = 5.
        BufferedImage paddedImage = new BufferedImage(image.getWidth() + 2 * padding,
                                                      image.getHeight(), image.getType());
        Graphics2D g2 = paddedImage.createGraphics();
        // Fully transparent white, so the padding adds no visible color but blends toward white
        // when text is smoothed against it.
        g2.setPaint(new Color(255, 255, 255, 0));
        g2.fillRect(0, 0, paddedImage.getWidth(), paddedImage.getHeight());
        g2.drawImage(image, padding, 0, null);
        g2.dispose();
        return paddedImage;
    }

    /**
     * Apply an alpha mask to a BufferedImage.  Does not work with any other image type.
     *
     * @param image       The BufferedImage to be masked.
     * @param mask        The opacity level to apply to the BufferedImage specified on a 0 (clear)
     *                    to 255 (opaque) scale.
     * @param inverseMask The differences returned by a previous call, undone before the new mask is applied.
     * @return An array of integers detailing the difference between the original transparency values at each pixel and
     *         the new values.
     */
    public static int[] applyAlphaMask(BufferedImage image, int mask, int[] inverseMask)
    {
        // The alpha-at-every-fourth-sample indexing below is only valid for four-band ARGB
        // rasters, so other types are refused.
        if (image.getType() != BufferedImage.TYPE_INT_ARGB)
            return null;
        try
        {
            WritableRaster raster = image.getRaster();
            // Samples come back band-interleaved, four per pixel, with alpha at index 3 of each
            // group.
            int[] pixels = raster.getPixels(0, 0, image.getWidth(), image.getHeight(),
                                            (int[]) null);
            int[] delta = new int[pixels.length];

            //Undo current mask
            if (inverseMask != null)
                if (inverseMask.length == pixels.length)
                    for (int i = 3; i < pixels.length; i += 4)
                        pixels[i] -= inverseMask[i];

            //Compute new values
            for (int i = 3; i < pixels.length; i += 4)
            {
                delta[i] = pixels[i];
                // Alpha is scaled, not replaced. Example: alpha 200 with mask 128 gives (int)(200
                // * 0.502) = 100, a delta of -100.
                pixels[i] = (int) (pixels[i] * ((float) mask / 255));
                // The deltas are zero or negative, so subtracting them in the next call restores
                // the earlier alpha.
                delta[i] = pixels[i] - delta[i];
            }

            //Save new values
            raster.setPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
            return delta;
        } catch (Exception e)
        {
            // Any failure leaves the image unchanged, since the pixels are written back only at
            // the end.
            return null;
        }
    }

    /**
     * Replace a MouseEvent on a Selectable with an identical event dispatched by the object itself.
     *
     * @param event The MouseEvent to be replaced.
     */
    public static void redispatchMouseEvent(MouseEvent event, Selectable source)
    {
        Object oldSource = event.getSource();
        // The coordinates are made relative to the source's top-left corner via getBounds2, since
        // the new event is dispatched to source itself.
        MouseEvent newEvent = new MouseEvent((Component) source, event.getID(), event.getWhen(),
                                             event.getModifiers(),
                                             event.getX() - (int) source.getBounds2().getX(),
                                             event.getY() - (int) source.getBounds2().getY(),
                                             event.getClickCount(), event.isPopupTrigger());
        ((Component) source).dispatchEvent(newEvent);
        // The original is consumed so that listeners after this one do not also act on it.
        event.consume();
    }

    /**
     * Determine what pixels on an Image are drawn with a particular Color.
     *
     * @param image    The Image surveyed.
     * @param receiver The ImageObserver used to monitor the Image.
     * @param target   The target Color being searched for.
     * @return An array of Points detailing where on the Image the target color
     * occurs or null if grabbing the pixels was interrupted.
     */
    public static Point[] findColorPixels(Image image, ImageObserver receiver, Color target)
    {
        Point[] points = null;  // Return value.
        // Alpha is masked off, so a pixel matches the target whatever its transparency.
        int mask = 0xFFFFFF;    // Makes RGBA integers independent of alpha.
        int red = target.getRGB() & 0xFFFFFF;  // Determine encoded value for target Color.
        int imageWidth = image.getWidth(receiver);
        int imageHeight = image.getHeight(receiver);

        // Prepare a 1D array to store the pixel values.
        int[] rgbPixels = new int[imageWidth * imageHeight];
        // The scan width equals the image width, so pixel (x, y) lands at index y * width + x; the
        // loop below inverts this.
        PixelGrabber pg = new PixelGrabber(image, 0, 0, imageWidth, imageHeight,
                                           rgbPixels, 0, imageWidth);
        try
        {
            // The result of grabPixels is ignored; if grabbing aborts, the array stays zeroed and
            // black pixels would match.
            pg.grabPixels();
            Vector pointVector = new Vector(rgbPixels.length);
            // Check each pixel to see if it is the target Color.
            for (int i = 0; i < rgbPixels.length; i++)
                if ((rgbPixels[i] & mask) == red)
                    pointVector.addElement(
                            new Point(i % imageWidth, i / imageWidth));
            points = new Point[pointVector.size()];
            pointVector.copyInto(points);
        } catch (InterruptedException ie)
        {
        }

        // Null only after an interruption; callers must check for it.
        return points;
    }

    /**
     * Trace a Polygon of a particular Color in an Image.
     *
     * @param image    The Image surveyed.
     * @param receiver The ImageObserver used to monitor the Image.
     * @param target   The target Color being searched for.
     * @return The Polygon tracing the target from the Image.
     */
    public static Polygon findColorPolygon(Image image, ImageObserver receiver,
                                           Color target)
    {
        Polygon polygon = null;
        Point[] indicators = findColorPixels(image, receiver, target);

        // The pixel array is dereferenced without a null check. Three or fewer matches give a null
        // polygon.
        if (indicators.length > 3)
        {
            // Sort the point array to get the points arranged in order.
            Point extreme = indicators[0];
            // Index 0 is left out of the sort so the pivot stays first.
            Arrays.sort(indicators, 1, indicators.length,
                        new AngleComparator(extreme));
            polygon = new Polygon();
            for (int i = 0; i < indicators.length; i++)
                polygon.addPoint((int) indicators[i].getX(),
                                 (int) indicators[i].getY());
        }

        return polygon;
    }

    /**
     * Calculate the centroid point of an array of points.
     *
     * @param points The array of points.
     * @return The centroid point of an array of points.
     */
    public final static Point centroid(Point[] points)
    {
        // Null entries are skipped and excluded from the divisor; an array that is all null or
        // empty yields null.
        Point ave = null;
        double sumx = 0.0;
        double sumy = 0.0;
        int nulls = 0;
        for (int i = 0; i < points.length; i++)
            if (points[i] == null)
                nulls++;
            else
            {
                sumx += points[i].getX();
                sumy += points[i].getY();
            }
        if (nulls != points.length)
            ave = new Point((int) (sumx / (points.length - nulls)),
                            (int) (sumy / (points.length - nulls)));
        return ave;
    }

    /**
     * Determine whether all specified Strings are blank.
     *
     * @param strings An array of Strings to check.
     * @return Whether all specified Strings are blank.
     */
    public static boolean allBlank(String[] strings)
    {
        boolean blank = true;
        // A null array, an empty array and null entries all count as blank.
        for (int i = 0; strings != null && i < strings.length; i++)
            if (strings[i] != null)
                if (strings[i].trim().length() != 0)
                {
                    blank = false;
                    break;
                }
        return blank;
    }
}
