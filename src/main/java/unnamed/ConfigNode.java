/*
 * Holds a named list of ACL entries and a free-text description. toString returns the name for
 * display.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConfigNode {
  private String name;
  private List items;

  public String description;

  public ConfigNode(String name) {
    this.name = name;
    items = new ArrayList();
  }

  public String getName() {
    return name;
  }

  public void addItem(AclEntry entry) {
    items.add(entry);
  }

  public List getItems() {
    return items;
  }

  public void setItems(List list) {
    // The list reference itself is replaced, so later addItem calls go into the given list.
    items = list;
  }

  public String toString() {
    return name;
  }

}
