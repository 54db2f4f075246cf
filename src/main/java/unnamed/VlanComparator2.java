/*
 * Orders rows by the number after the "Vlan " prefix in column 0, so "Vlan 2" comes before "Vlan
 * 10"; every row must hold that form.
 */
package unnamed;

import java.util.Comparator;

class VlanComparator2 implements Comparator {

	private final SpanSessionPanel2 panel;

	VlanComparator2(SpanSessionPanel2 panel) {
		this.panel = panel;
	}

	@Override
  public int compare(Object obj, Object obj1) {
		int i = Integer.parseInt(((String) ((ObjectArray) obj).getItem(0)).substring("Vlan ".length()));
		int j = Integer.parseInt(((String) ((ObjectArray) obj1).getItem(0)).substring("Vlan ".length()));
		return i - j;
	}
}
