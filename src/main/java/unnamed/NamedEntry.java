package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Named entry
 */
public class NamedEntry {

  public String name;
  public String description = "";
  public String status = "N/A";
  public List children;

  /**
   * Constructor
   */
  public NamedEntry() {
    this("");
  }

  /**
   * Constructor
   * @param name The name of this entry
   */
  public NamedEntry(String name) {
    this.name = name;
    this.children = new ArrayList();
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return name;
  }

  /**
   * Compares two items for equality
   * @param other The other object to compare to
   */
  public boolean equals(Object other) {
    // Compares by the other entry's toString, which is its name; hashCode is not overridden.
    if (other instanceof NamedEntry) return other.toString().equals(name);
    return false;
  }

}
