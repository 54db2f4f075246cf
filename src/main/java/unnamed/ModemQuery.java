/*
 * Declares, on top of RoutingDataSource, read queries for readiness, string tables and name-keyed
 * columns chosen with a boolean flag, strings formatted from given parts, Boolean flag and state
 * arrays, a Float matrix, headers, names and keys. Only the matrix, header and lookupValue queries
 * declare CliException, so only callers of those must handle it.
 */
package unnamed;

public interface ModemQuery extends RoutingDataSource {

	boolean isReady();

	String[][] getTable(String name);

	String[] getColumnN(String name, boolean arg0);

	String[] getColumnP(String name, boolean arg0);

	String[] getColumnV(String name, boolean arg0);

	String[] getColumnI(String name, boolean arg0);

	String[] getColumnA(String name, boolean arg0);

	String[] getColumnL(String name, boolean arg0);

	String[] getColumnD(String name, boolean arg0);

	String[] getColumnB(String name, boolean arg0);

	String formatRow(String type, boolean arg0, String blockCode, String reed, String reedCode);

	String formatPair(String pair, String type, boolean arg0);

	String formatQuad(String type, String connectedPorts, String reed, String reedCode);

	Boolean[] getFlags();

	Boolean[] getStates();

	String getValue(String reed, boolean arg0);

	String getLabel(String reed, boolean arg0);

	Float[][] getMatrix() throws CliException;

	String lookupValue(String name, String key, String value) throws CliException;

	String[] getHeaders() throws CliException;

	String[] getNames();

	String[] getKeys();
}
