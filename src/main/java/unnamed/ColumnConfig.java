/*
 * Holds one table column's saved layout (identifier, model index, view position and width), either
 * parsed from a four-field "|"-separated string or captured from a live TableColumn. The live form
 * registers itself as a listener on the column so its width follows later resizes. The parsed form
 * reports through isValid whether the string was usable.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.table.TableColumn;

class ColumnConfig implements PropertyChangeListener {
	
	String identifier;
	
	int modelIndex;
	
	int position;
	
	int width;
	
	boolean valid = true;

	// settings: identifier|modelIndex|position|width
	ColumnConfig(String settings) {
		// StringTokenizer skips empty fields, so "a||1|2" yields three tokens and is rejected by
		// the count check below.
		StringTokenizer tokenizer = new StringTokenizer(settings, "|");
		if (tokenizer.countTokens() != 4) {
			valid = false;
			return;
		}
		// A negative number marks the config invalid, but the loop goes on. Only a
		// NumberFormatException stops it early, so "id|x|0|80" leaves position and width at 0.
		for (int i=0; i<4; i++) {
			String s = tokenizer.nextToken();
			try {
				switch (i) {
				case 0: identifier = s;
					break;
				case 1: 
					modelIndex = Integer.parseInt(s);
					if (modelIndex < 0) {
						valid = false;
					}
					break;
				case 2 :
					position = Integer.parseInt(s);
					if (position < 0) {
						valid = false;
					}
					break;
				case 3 :
					width = Integer.parseInt(s);
					if (width < 0) {
						valid = false;
					}
					break;
				default: valid = false;
					break;					
				}
			}
			catch (NumberFormatException ex) {
				valid = false;
				return;
			}
		}	
	}

	/**
	 * Uses pos as the view position and subscribes to the column, so this object is kept by the
	 * column's listener list.
	 */
	ColumnConfig(TableColumn col, int pos) {
		position = pos;
		modelIndex = col.getModelIndex();
		width = col.getPreferredWidth();
		identifier = col.getIdentifier().toString();
		col.addPropertyChangeListener(this);
	}

	String getIdentifier() {
		return identifier;
	}

	int getModelIndex() {
		return modelIndex;
	}

	int getPosition() {
		return position;
	}

	int getWidth2() {
		return width;
	}

	boolean isValid() {
		return valid;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		// Either property name is accepted, and the new width is read from the event's source,
		// which must be a TableColumn.
		if (name.equals("columWidth") || name.equals("width")) {
			width = ((TableColumn) evt.getSource()).getWidth();
		}
	}
}
