package unnamed;

/**
 * Source of port rows for tables, which register as observers.
 */
interface PortSource2 {
    void addObserver(ObjectTable observer);
    void removeObserver(ObjectTable observer);

    String[] getPortNames(String filter);
    String[] getPortValues(String filter);
    TableRow2 getPort(String portName);
    int getPortCount();
}
