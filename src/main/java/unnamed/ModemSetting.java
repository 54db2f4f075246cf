/*
 * A routing data source that exposes a name and resolves names from text.
 */
package unnamed;

public interface ModemSetting extends RoutingDataSource {

	String getName();

	String resolveName(String text);
}
