package unnamed;

/** A list of values, i.e.: a multiple entry array. */
public interface ValueList extends Valued {
    /**
     * Returns the item at the position.
     *
     * @param position The item's position (first position = 0).
     */
    Object getItem(int position);

    /**
     * Set the value of the item at the position.
     *
     * @param position The item's position (first position = 0).
     * @param value    The item's value.
     */
    void setItem(int position, Object value);
    
    /**
     * Reports whether the list's current values are valid.
     */
    boolean isValid();
};
