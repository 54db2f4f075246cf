/*
 * Each getter returns a column index; PortTableColumns answers with visible positions and gives -1
 * for hidden columns.
 */
package unnamed;

/**
 * Column layout of a port-settings table: the column index of each port attribute.
 */
public interface PortMetrics {
    int getVlan();
    int getCost();
    int getFlags();
    int getNumber();
    int getPriority();
    int getIndex();
    int getAge();
    int getEnd();
}
