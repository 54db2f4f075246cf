package unnamed;

import java.util.Map;

/**
 * The keys are device objects, and each value is the entry holder for that device.
 */
interface MapUpdater {
  /**
   * Appends all entries from the map.
   */
  public void append(Map deviceMap);

  /**
   * Replaces all entries from the map, completely
   * disconnecting them from currently displayed data.
   */
  public void replace(Map dataMap);
}
