/*
 * Holds an integer value and a mode taken from a label: "pkts", ignoring surrounding whitespace,
 * gives MODE_PACKETS, and any other label gives MODE_OTHER.
 */
package unnamed;

public abstract class ProbeOption {

    public int getValue() {
        return value;
    }

    public ProbeOption(String label, int value) {
        if(label.trim().equals("pkts"))
            mode = MODE_PACKETS;
        else
            mode = MODE_OTHER;
        this.value = value;
    }
    private int mode;
    private int value;
    public static int MODE_NONE = -1;
    public static int MODE_PACKETS = 1;
    public static int MODE_OTHER = 2;
}
