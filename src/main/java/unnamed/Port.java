/*
 * Row interface: setters fill each cell, name and description can be read back, and applyRow
 * passes the finished row to a ResultHandler.
 */
package unnamed;

/**
 * A row of a port-settings table: PortTableBase fills it port by port, and a ResultHandler
 * applies or compares it.
 */
interface Port {
    String getName();

    String getDescription();

    void setDescription(String text);

    void setPortName(String name);

    void setVlanName(String name);

    void setEnabled(boolean enabled);

    void setNotes(String text);

    void setTooltip(String text);

    void setOptions(String[] choices, String selected);

    void setRowOptions(String[] choices, String selected);

    void setPriority(String text);

    void applyRow(ResultHandler handler);
}
