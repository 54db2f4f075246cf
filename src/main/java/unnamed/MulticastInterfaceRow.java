/*
 * Table row of five strings for one multicast interface: three taken from the address entry, then
 * the mode parsed from the mroute info, or "None" when that is null, then "Enabled" only when CGMP
 * info exists and has CGMP on. The accessors read and replace columns 0, 3 and 4.
 */
package unnamed;

public class MulticastInterfaceRow extends ObjectArray {

  public MulticastInterfaceRow(AddressEntry entry, MrouteInfo messageInfo,
      IgmpInterfaceEntry cgmpInfo) {
    super(new String[] {
        entry.first,
        entry.second,
        entry.third,
        messageInfo == null ? "None" : MulticastConfigTask.parseMode(messageInfo.status),
        ((cgmpInfo != null) && (cgmpInfo.cgmpEnabled)) ? "Enabled" : "Disabled",

    }, new int[] { 0 });
  }

  public String getVlan() {
    return (String) getItem(0);
  }

  public void setType(String type) {
    setItem(3, type);
  }

  public String getType() {
    return (String) getItem(3);
  }

  public void setStatus(String status) {
    setItem(4, status);
  }

  public String getStatus() {
    return (String) getItem(4);
  }
}
