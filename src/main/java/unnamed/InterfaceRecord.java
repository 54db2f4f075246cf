/*
 * Interface row of five text fields, printed as its name alone.
 */
package unnamed;

public class InterfaceRecord {
    public String name, kind, address, mask, state;

    public String toString() {
        return name;
    }
}
