/*
 * Port data source: tables register and deregister as observers, and read rows by name or filter,
 * or ask for the port count.
 */
package unnamed;

/**
 * Source of port rows for tables, which register as observers.
 */
interface PortSettingsSource {
    void addObserver(ObjectTable observer);
    void removeObserver(ObjectTable observer);

    String[] getPortNames(String filter);
    String[] getPortValues(String filter);
    TableRow2 getPort(String portName);
    int getPortCount();
}
