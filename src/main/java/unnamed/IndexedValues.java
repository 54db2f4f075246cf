package unnamed;

/** This interface provides a way to get a value at a given position (index) from an Object stored inside the Object.
*/

public interface IndexedValues
{
	
	/**
	 * The index range depends on each implementation.
	 */
	Object valueAt(int i);
}
