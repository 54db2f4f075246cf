/*
 * Orders SwitchInterface objects by their portName strings, in String.compareTo's lexicographic
 * order.
 */
package unnamed;

import java.util.Comparator;

class InterfaceNameComparator implements Comparator {
   private InterfaceNameComparator() {}

   public int compare(Object a, Object b) {
      return ((SwitchInterface) a).portName.compareTo(((SwitchInterface) b).portName);
   }

}
