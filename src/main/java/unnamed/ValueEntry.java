/*
 * Pairs a label with a CommaSeparatedList stored as ObjectArray items 0 and 1; getItems returns an
 * unmodifiable view of the list, and setItems replaces it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ValueEntry extends ObjectArray {
	private ValueEntry(String label, CommaSeparatedList list) {   
		super(new Object[] { label, list }, (new int[] { 0 }));   
	}      
	ValueEntry(String label, CommaSeparatedList list, Object unused) {
		this(label, list);
	}
	public String getLabel() { 
		return (String)getItem(0);
	}      
	public List getItems() {
		return Collections.unmodifiableList((List)getItem(1));
	}
	public void setItems(CommaSeparatedList items) {
		setItem(1, items);
	}
}
