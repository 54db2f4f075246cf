/*
 * Keeps the trimmed, upper-cased image text and the part between its first and last dash. It
 * answers capability questions by searching that part for the codes I9, I5, K2 or K9.
 */
package unnamed;

/**
 * Image family of a switch as reported by show version, e.g. "C3550-I5Q3L2-M". The feature part
 * between the dashes tells what the image can do: I9 is the standard multilayer image (layer 3
 * with static routes and RIP), I5 the enhanced one (all routing protocols), K2/K9 crypto.
 */
public class SwitchType {

    public static final SwitchType DEFAULT = new SwitchType("");

    private String image;
    private String features;

    SwitchType(String image) {
        this.image = image;
        int first = image.indexOf('-');
        int last = image.lastIndexOf('-');
        // For example, "ABC-I9K2-M" gives "I9K2", so isLayer3Capable and supportsCrypto are true;
        // text with fewer than two dashes, including DEFAULT's "", gives "" and every check is
        // false.
        features = (first != -1 && last > first) ? image.substring(first + 1, last) : "";
    }

    /** Reads the family text; null or empty gives DEFAULT. */
    public static SwitchType parse(String image) {
        if (image == null || image.trim().equals("")) {
            return DEFAULT;
        }
        return new SwitchType(image.trim().toUpperCase());
    }

    public boolean isLayer3Capable() {
        return features.indexOf("I9") != -1;
    }

    public boolean isRoutingCapable() {
        return features.indexOf("I5") != -1;
    }

    public boolean supportsCrypto() {
        return features.indexOf("K2") != -1 || features.indexOf("K9") != -1;
    }

    public String toString() {
        return image;
    }
}
