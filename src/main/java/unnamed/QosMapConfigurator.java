/*
 * Groups the given map values with groupByValue, sized by map name as cos-map 8, dscp-map 64 and
 * queue 4, then applies them under the srr-queue path. A false result becomes a CliException.
 */
package unnamed;

import java.util.List;
import java.util.ArrayList;

public class QosMapConfigurator extends QosMapConfig {

  public void configure(String name, String mode, String profileName, Integer[] list) throws CliException {
    int mapSize = 0;
    // Any other name leaves mapSize at 0.
    if (name.equals("cos-map")) mapSize = 8;
    else if (name.equals("dscp-map")) mapSize = 64;
    else if (name.equals("queue")) {
      mapSize = 4;
    }

    ArrayList[] groupedList = groupByValue(list, mapSize);
    if (!applyQueueMapEntries(
      groupedList,
      "COSQID",
      "/configure/mls/qos/srr-queue/" + mode + "/" + name + "/" + profileName + "/")) {
      throw new CliException("");
    }
  }
}
