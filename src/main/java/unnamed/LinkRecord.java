/*
 * Holds one link between a local and a remote port: names, ports, VLANs, types, forwarding state
 * and both devices. Fields are package-private and read directly by classes such as
 * LongReachKeyBuilder. The string getters return an empty string for null. Predicate methods
 * classify the link, while the selected, marked and hidden flags are only stored for callers.
 */
package unnamed;

public class LinkRecord implements MarkerInterface {
    String localName;

    String localPort;

    String localVlan;

    String localType;

    String localLabel;

    String remoteDescription;

    String remoteLabel;

    String remotePort;

    String remoteVlan;

    String remoteType;

    String remoteName;

    String forwardingState;

    String note = new String("");

    DeviceBase localDevice = null;

    DeviceBase remoteDevice = null;

    private boolean selected = false;

    private boolean marked = false;
    private boolean hidden = false;

    public LinkRecord() {}

    public String getLocalPort() {
        if (localPort == null)
            return "";
        return localPort;
    }

    public String getLocalVlan() {
        if (localVlan == null)
            return "";
        return localVlan;
    }

    public String getLocalLabel() {
        if (localLabel == null)
            return "";
        return localLabel;
    }

    public String getRemotePort() {
        if (remotePort == null)
            return "";
        return remotePort;
    }

    public String getRemoteVlan() {
        if (remoteVlan == null)
            return "";
        return remoteVlan;
    }

    public String getRemoteName() {
        if (remoteName == null)
            return "";

        return remoteName;
    }

    public String getForwardingState() {
        if (forwardingState == null)
            return "";
        return forwardingState;
    }

    public DeviceBase getLocalDevice() {

        return localDevice;
    }

    public DeviceBase getRemoteDevice() {

        return remoteDevice;
    }

    /**
     * True only when both devices are known, differ by equals, and a remote port was recorded. For
     * example, two distinct devices with remotePort null give false.
     */
    public boolean hasRemoteMismatch() {
        if (localDevice == null || remoteDevice == null)
            return false;
        if (localDevice.equals(remoteDevice))
            return false;
        if (remotePort == null)
            return false;

        return true;
    }

    /**
     * Each side must be non-null and not "NA", "" or "0". For example, local "10" with remote "NA"
     * gives false.
     */
    public boolean hasValidVlans() {
        if (localVlan == null || remoteVlan == null)
            return false;

        if ((localVlan.compareTo("NA") == 0) || (localVlan.compareTo("") == 0) || (localVlan.compareTo("0") == 0))
            return false;
        if ((remoteVlan.compareTo("NA") == 0) || (remoteVlan.compareTo("") == 0) || (remoteVlan.compareTo("0") == 0))
            return false;

        return true;
    }

    /**
     * A null state counts as forwarding. Any value other than FWD (in any case), such as "BLK",
     * counts as not forwarding.
     */
    public boolean isNotForwarding() {
        if (forwardingState == null)
            return false;
        if (forwardingState.equalsIgnoreCase("FWD"))
            return false;

        return true;
    }

    /**
     * Both ends must be typed CXR, ignoring case. A single CXR end or a null type gives false.
     * isLreLink applies the same test with LRE.
     */
    public boolean isCxrLink() {
        if (localType == null || remoteType == null)
            return false;
        if (!localType.equalsIgnoreCase("CXR"))
            return false;
        if (!remoteType.equalsIgnoreCase("CXR"))
            return false;

        return true;
    }

    public boolean isLreLink() {
        if (localType == null || remoteType == null)
            return false;
        if (!localType.equalsIgnoreCase("LRE"))
            return false;
        if (!remoteType.equalsIgnoreCase("LRE"))
            return false;

        return true;
    }

    public boolean getMarked() {
        return marked;
    }

    public void setHidden(boolean b) {
        hidden = b;
    }
    public boolean getHidden() {
        return hidden;
    }
    
    public void setMarked(boolean b) {

        marked = b;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean b) {

        selected = b;
    }
    //readable formatting debug method

    public String toString() {
        // The local part puts " / " between device name and port, and the remote part uses two
        // spaces. Example: "[sw1 / Fa0/1, 10, CXR]   [(null) Gi0/2, 10, CXR] FWD". Null fields
        // print as null.
        StringBuffer bufVal = new StringBuffer();

        if (localDevice != null)
            bufVal.append("[" + localDevice.getDeviceName() + " / " + localPort);
        else
            bufVal.append("[(null) / " + localPort);

        bufVal.append(", " + localVlan + ", " + localType + "]   ");

        if (remoteDevice != null)
            bufVal.append("[" + remoteDevice.getDeviceName() + "  " + remotePort);
        else
            bufVal.append("[(null) " + remotePort);

        bufVal.append(", " + remoteVlan + ", " + remoteType + "] " + forwardingState);

        return bufVal.toString();
    }
}
