/*
 * Plain holder with package-level fields and no methods; callers set and read the images and
 * choices directly.
 */
package unnamed;

import java.awt.Image;

/**
 * What the network diagrams and the name/value rows of a wizard page draw from: the images of the
 * diagram and the choices a row offers.
 */
class DiagramModel {
    Image serverImage;
    Image hostImage;
    Image interfaceImage;
    Image networkImage;
    String[] choices;
}
