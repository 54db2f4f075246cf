/*
 * Tracks one statistics block: an index counter from the start value up to maxValue inclusive, and
 * in and out lists read in order. The owning parser fills the lists through getInList and
 * getOutList. nextValue sets a list to null after maxValue+1 reads, and takePair sets both to
 * null, and isExhausted and hasPendingValues report that state.
 */
package unnamed;

import java.util.ArrayList;

class StatCounter {
  private int statPtr;
  private int maxValue;
  private int inListPtr;
  private int outListPtr;

  ArrayList inList;
  ArrayList outList;

  private final QosInterfaceStatistics owner;

  public ArrayList getInList() {
    return inList;
  }

  public ArrayList getOutList() {
    return outList;
  }

  /**
   * Becomes true only after both lists have been released, by nextValue or takePair.
   */
  public boolean isExhausted() {
    return inList == null && outList == null;
  }

  /**
   * True when a list not yet released has been partly read.
   */
  public boolean hasPendingValues() {
    if (inList != null) {
      if (inListPtr != 0) return true;
    }

    if (outList != null) {
      if (outListPtr != 0) return true;
    }

    return false;
  }

  StatCounter(QosInterfaceStatistics qosStats, int startPointStatPtr, int listSize) {
    owner = qosStats;
    statPtr = startPointStatPtr;
    maxValue = listSize;

    inList = new ArrayList();
    inListPtr = 0;

    outList = new ArrayList();
    outListPtr = 0;
  }

  /**
   * Returns next value in this list. Keeps track of next value in input/output list and their sync.
   *
   * @param kind 0, if table index, 1 if from input list, 2 if from output list. If input and output list are not present,
   * returns null.
   */
  public Object nextValue(int kind) {

    switch (kind) {
      case 0: {
        // For example, start 0 and maxValue 7 yield 0 to 7, then null.
        if (statPtr <= maxValue) {
          return new Integer(statPtr++);
        }
        return null;
      }

      case 1: {
        if (inList == null) return null;

        Object next = inList.get(inListPtr++);
        // With maxValue 63, the 64th read brings the pointer to 64 and releases the list, yet that
        // read still returns its value.
        if (inListPtr > maxValue) {
          inList = null;
        }

        return next;
      }

      case 2: {
        if (outList == null) return null;

        Object next = outList.get(outListPtr++);
        if (outListPtr > maxValue) {
          outList = null;
        }

        return next;
      }

      default:
        return null;
    }
  }

  /**
   * Returns the first in and out values and then releases both lists, so a second call returns
   * null.
   */
  public Object[] takePair() {
    if (isExhausted()) return null;

    Object[] pair = new Object[2];

    pair[ 0 ] = inList.get(0);
    pair[ 1 ] = outList.get(0);

    outList = null;
    inList = null;

    return pair;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("statPtr : " + statPtr + "\n");
    buffer.append("maxValue : " + maxValue + "\n");
    buffer.append("inListPtr : " + inListPtr + "\n");
    buffer.append("outListPtr : " + outListPtr + "\n");

    // A list that has been released prints no values.
    buffer.append("inList : ");
    for (int index = 0; inList != null && index < inList.size(); index++) {
      buffer.append(inList.get(index) + " ");
    }

    buffer.append("\noutList : ");
    for (int index = 0; outList != null && index < outList.size(); index++) {
      buffer.append(outList.get(index) + " ");
    }

    return buffer.toString();
  }

}
