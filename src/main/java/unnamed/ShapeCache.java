/*
 * Keeps a static Hashtable from names to MenuNodes. A null node is stored as a private sentinel,
 * so the name stays listed by getShapeNames while getShape returns null for it and getShapeArray
 * leaves it out.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ShapeCache {
	private static final Object NONE = new Object();
	private static final Hashtable shapes = new Hashtable();
	
	private ShapeCache() {
	}

	public static MenuNode getShape(String s) {
		MenuNode node = null;
		Object obj = shapes.get(s);
		if (obj instanceof MenuNode){node = (MenuNode)obj;}
		return node;
	}

	public static void putShape(String s, MenuNode node) {
		// Hashtable rejects null values, so the sentinel stands in for a null node.
		shapes.put(s, node != null ? ((Object) (node)) : ((NONE)));
	}

	public static void removeShape(String s) {
		shapes.remove(s);
	}

	public static String[] getShapeNames() {
		String names[] = null;
		// The names come out in Hashtable order, which is unspecified.
		Enumeration enumeration = shapes.keys();
		Vector vector = new Vector();
		while(enumeration.hasMoreElements())
			vector.addElement(enumeration.nextElement());
		names = new String[vector.size()];
		vector.copyInto(names);
		return names;
	}

	public static MenuNode[] getShapeArray() {
		MenuNode nodes[] = new MenuNode[0];
		Vector vector = new Vector();
		Object values[] = shapes.values().toArray();
		for(int i = 0; i < values.length; i++)
			if(values[i] instanceof MenuNode)
				vector.add(values[i]);
		return (MenuNode[])vector.toArray(nodes);
	}

	public static void clearShapes() {
		shapes.clear();
	}
}
