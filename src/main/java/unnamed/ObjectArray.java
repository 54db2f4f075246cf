package unnamed;

/**
 * ObjectArray is a utility class that can bind
 * an array of objects together in a single class.
 * <p>
 * ObjectArray is useful when a Valued object
 * needs to have more than one value.
 *
 */

public class ObjectArray implements ValueList {
    private Object[] values;
    private int[] keyIndexes;

    public ObjectArray(Object[] sourceValues) {
	this(sourceValues, null);
    }

    public ObjectArray(Object[] sourceValues, int[] keyList) {
	values = sourceValues;
	// Both arrays are kept without copying. A null keyList makes matchesKey fall back to equals.
	keyIndexes = keyList;
    }

    /**
     * Gets the object at the specified index.
     */

    public Object getItem(int index) {
	if (index >= 0 && index < values.length) {
	    return values[index];
	} else {
	    return null;
	}
    }

    /**
     * Sets the object at the specified index.
     */

    public void setItem(int index, Object value) {
	if (index >= 0 && index < values.length) {
	    values[index] = value;
	}
    }

    public boolean equals(Object object2) {
	if (object2 == null) { return false; }

	// Matching needs the exact same class, so subclasses never equal this class. hashCode is not
	// overridden to match equals.
	if (!getClass().equals(object2.getClass())) {
	    return false;
	}

	ObjectArray array2 = (ObjectArray) object2;
	if (values.length != array2.values.length) {
	    return false;
	}

	for (int i = 0; i < values.length; i++) {
	    if (values[i] == null) {
		if (array2.values[i] != null) {
		    return false;
		}
	    } else if (!values[i].equals(array2.values[i])) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Clones this ObjectArray object.
     * <p>
     * The array itself is cloned, and the individual
     * objects within the array are not typically
     * cloned, as clones of objects may not be allowed.
     * The individual objects themselves are NOT
     * cloned by default.
     * <p>
     * @return a copy of this object.
     */

    public Object clone() {
        ObjectArray object2 = null;
	try {
	    object2 = (ObjectArray) super.clone();
	    // The array is copied shallowly, so the clone shares its element objects. If cloning
	    // fails, null is returned.
	    object2.values = values.clone();
	} catch (CloneNotSupportedException ce) {
	    ce.printStackTrace();
	}
	return object2;
    }

    /**
     * Copies values from the specified Object.
     */

    public void copyFrom(Valued sourceValues) {
	try {
	    // A source that is not an ObjectArray throws ClassCastException. The catch rethrows
	    // whatever is thrown, unchanged.
	    values = ((ObjectArray) sourceValues).values.clone();
	} catch (Throwable ex) {
	    throw sneakyThrow(ex);
	}
    }

    /**
     * Returns true if the object instances match.
     * <p>
     * Here, an ObjectArray object matches another ObjectArray,
     * if the keyIndexes have been configured for this object,
     * and the values at each of these indexes in both objects'
     * arrays match.
     * <p>
     * If the indexes have not been configured, the match on values
     * is deferred to the equals() method.
     *
     * @param object2 the ObjectArray object to be matched.
     * @return true if both ObjectArray objects have the same index key
     *	values.
     */

    public boolean matches(Valued object2) {
	if (keyIndexes == null) {
	    return equals(object2);
	} else {
	    ObjectArray v2 = (ObjectArray) object2;
	    for (int i = 0; i < keyIndexes.length; i++) {
		int element = keyIndexes[i];
		// Key positions must be within both arrays, and the values at those positions in this
		// object must not be null.
		if (!values[element].equals(v2.values[element])) {
		    return false;
		}
	    }
	    return true;
	}
    }

    /**
     * Only to support the interface.
     */

    public boolean isValid() {
	return true;
    }

    // rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable object1) throws T {
	throw (T) object1;
    }
}
