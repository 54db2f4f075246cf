/*
 * A plain record for one port row, with a text form and a lookup by row id over a list of records.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class PortEntry
{
  public int rowId;
  public int slot;
  public int portNum;
  public String shortName;
  public String description;

  /**
   * Joins row id, slot, port number and description with spaces; shortName is not included.
   */
  public String toString()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(this.rowId);
    localStringBuffer.append(" ");
    localStringBuffer.append(this.slot);
    localStringBuffer.append(" ");
    localStringBuffer.append(this.portNum);
    localStringBuffer.append(" ");
    localStringBuffer.append(this.description);
    return localStringBuffer.toString();
  }

  /**
   * Scans in list order and returns the first record with that row id, or null when none matches;
   * each element must be a PortEntry.
   */
  public static PortEntry findByRow(List paramList, int paramInt) {
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      PortEntry localPortEntry = (PortEntry)localIterator.next();
      if (localPortEntry.rowId == paramInt) {
        return localPortEntry;
      }
    }
    return null;
  }
}
