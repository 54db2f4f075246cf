/*
 * Holds a name, description, address and number as public fields read through Valued getters.
 * toString returns the name. Equality is never true, and cloning uses Object.clone.
 */
package unnamed;

/**
 * Entry with name, description, address and number
 */
public class RecordEntry implements Valued {

    public String name = "";
    public String description = "";
    public String address = "";
    public String number = "";
 
    public RecordEntry(String name, String description, String address, String number) {
        this.name = name;
        this.description = description;
        this.address = address;
        this.number = number;
    }
 
    public String toString() {
        return name;
    }
 
    public String getName() {
        return this.name;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public String getAddress() {
        return this.address;
    }
    
    public String getNumber() {
        return this.number;
    }
    
    /**
     * Does nothing; the fields of attr are not copied into this entry.
     */
    public void copyFrom(Valued attr) {
    }

    /**
     * Returns false for every argument, including this same instance.
     */
    public boolean equals(Object o) {
        return false;
    }

    /**
     * Delegates to equals, so it is always false.
     */
    public boolean matches(Valued attr) {
        return equals(attr);
    }

    /**
     * Makes a shallow copy through Object.clone. If CloneNotSupportedException is thrown, the
     * stack trace is printed and null is returned.
     */
    public Object clone() {
        Object out = null;
        try {
            out = super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return out;
    }

}
