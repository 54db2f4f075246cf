/*
 * Turns a list of addresses into one display string, or a fixed placeholder when there are none.
 */
package unnamed;

import java.util.List;

/**
 * Formats the IP addresses of a device for display.
 */
public class AddressFormatter {

    /**
     * Joins the addresses with ", "; a null or empty list gives "No IP Address".
     */
    public static String formatAddresses(List addresses) {
        if (addresses == null || addresses.size() == 0) {
            return "No IP Address";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < addresses.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses.get(i));
        }
        return sb.toString();
    }
}
