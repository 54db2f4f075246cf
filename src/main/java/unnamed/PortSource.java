package unnamed;

/**
 * Declares a source that has a name and a DataTablePanel of ports.
 */
interface PortSource {
    public String getName2();
    public DataTablePanel getPorts();
}
