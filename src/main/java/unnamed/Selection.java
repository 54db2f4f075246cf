/*
 * Keeps a single global selection in static state: a map from each selected item to an optional
 * string value, plus the most recently selected item. Selecting an item of a different class from
 * the last one first clears everything unless areCompatible accepts the two classes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/** Basic selection mechanism for {@link Selectable}s. */
public class Selection {
    private static final HashMap selectedValues = new HashMap();
    private static Class[][] compatiblePairs;
    private static Selectable lastSelected = null;
    protected static Selectable focused = null;
    static Class selectableClass;
    
    // To preclude construction
    private Selection() {
        super();
    }
    
    public static void select(Selectable s) {
        select(s, null); // value
    }
    
    /**
     * The class check runs only when something is already selected. Re-selecting an item replaces
     * its stored value and makes it lastSelected again.
     */
    public static void select(Selectable s, String v) {
        if (selectedValues.size() != 0) {
            if (s.getClass() != getLastClass()) {
                if (!areCompatible(s.getClass(), getLastClass())) {
                    clearAll();
                }
            }
        }
        s.setSelected(true);
        selectedValues.put(s, v);
        lastSelected = s;
    }

    /**
     * Returns the stored value, or null if the item was not selected or had a null value; emptying
     * the selection also forgets lastSelected.
     */
    public static Object deselect(Selectable s) {
        Object result = null;
        if (s != null) {
            s.setSelected(false);
            result = selectedValues.remove(s);
            if (selectedValues.size() == 0) {
                lastSelected = null;
            }
        }
        return result;
    }

    /**
     * Each item is told it is unselected before the map is emptied, so item flags and map agree
     * afterwards.
     */
    public static void clearAll() {
        Iterator it = selectedValues.keySet().iterator();
        while (it.hasNext()) {
            ((Selectable)it.next()).setSelected(false);
        }
        selectedValues.clear();
        lastSelected = null;
    }
    
    /**
     * HashMap order is arbitrary, so lastSelected, if still in the map, is swapped into slot 0;
     * the first element is then the most recent choice.
     */
    public static Selectable[] getSelected() {
        Selectable[] result = (Selectable[])selectedValues.keySet().toArray(new Selectable[0]);
        if (result.length > 1 && result[0] != lastSelected) {
            Selectable s = result[0];
            for (int i = 0; i < result.length; i++) {
                if (result[i] == lastSelected) {
                    s = result[i];
                    result[i] = result[0];
                    result[0] = s;
                }
            }
            return result;
        }
        return result;
    }
    
    public static boolean isSelected(Selectable s) {
        return selectedValues.containsKey(s);
    }

    public static String getValue(Selectable s) {
        return (String)selectedValues.get(s);
    }
    
    public static boolean areCompatible(Class cls1, Class cls2) {
        // While compatiblePairs is null, no two classes count as compatible, so select clears the
        // selection on any change of class.
        if (compatiblePairs == null) return false;
        Class[] ca1 = cls1.getInterfaces();
        for (int i = 0; i < ca1.length; i++) {
            // The Selectable class is loaded by name on first use and cached in selectableClass.
            if (ca1[i] == (selectableClass!=null?selectableClass:(selectableClass=loadClass("unnamed.Selectable")))) {
                break;
            }
            else if (i == ca1.length) return false;
        }
        Class[] ca2 = cls2.getInterfaces();
        for (int i = 0; i < ca2.length; i++) {
            if (ca2[i] == (selectableClass!=null?selectableClass:(selectableClass=loadClass("unnamed.Selectable")))) {
                break;
            }
            else if (i == ca2.length) return false;
        }
        for (int i = 0; i < compatiblePairs.length; i++) {
            for (int j = 0; compatiblePairs[i] != null && j < compatiblePairs[i].length; j++) {
                boolean has1 = false;
                boolean has2 = false;
                has1 |= (compatiblePairs[i][j] == cls1);
                has2 |= (compatiblePairs[i][j] == cls2);
                if (has1 && has2) return true;
            }
        }
        return false;
    }

    private static Class getLastClass() {
        return (lastSelected == null) ? null : lastSelected.getClass();
    }

    public static Selectable getFocused() {
        return focused;
    }
    
    /**
     * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no catch.
     */
    static Class loadClass(String className) {
        Class result = null;
        try {
            result = Class.forName(className);
            return result;
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
