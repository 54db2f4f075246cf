/*
 * Read-only view of interface counters taken at one moment. getCreationTime gives the capture time
 * as a long. Every other getter returns a counter already formatted as a String, and the
 * Rx-prefixed getters cover the receive side.
 */
package unnamed;

public interface CounterSnapshot
{
    long getCreationTime();


    // counters as strings

    String getBytesString();
    String getBytes();
    String getUnicastFrames();
    String getMulticastFrames();
    String getBroadcastFrames();

    String getExcessiveCollisions();
    String getLateCollisions();

    String getRxBytes();
    String getRxUnicastFrames();
    String getRxMulticastFrames();
    String getRxBroadcastFrames();

    String getErrorCountString();
    String getAlignmentErrors();
    String getFcsErrors();
    String getCollisionFragments();
    String getUndersizeFrames();
    String getOversizeFrames();

    String getTotalErrors();
    String getTotalFramesString();
}
