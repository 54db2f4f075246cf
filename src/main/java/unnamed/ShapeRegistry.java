/*
 * Keeps a static Hashtable from names to MenuNodes, using a sentinel for null nodes. getShape and
 * getAllShapes skip the sentinel, so a name registered with null looks unregistered.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ShapeRegistry {
	private static final Object NONE = new Object();
	private static final Hashtable shapes = new Hashtable();

	private ShapeRegistry() {
	}

	public static MenuNode getShape(String s) {
		MenuNode node = null;
		Object obj = shapes.get(s);
		if(obj instanceof MenuNode)
			node = (MenuNode)obj;
		return node;
	}

	public static void putShape(String s, MenuNode node) {
		shapes.put(s, node != null ? ((Object) (node)) : ((NONE)));
	}

	public static void removeShape(String s) {
		shapes.remove(s);
	}

	/**
	 * Returns a new array each call, in Hashtable order, without sentinel entries.
	 */
	public static MenuNode[] getAllShapes() {
		MenuNode nodes[] = new MenuNode[0];
		Vector vector = new Vector();
		Object values[] = shapes.values().toArray();
		for(int i = 0; i < values.length; i++)
			if(values[i] instanceof MenuNode)
				vector.add(values[i]);

		return (MenuNode[])vector.toArray(nodes);
	}
}
