/*
 * Declares format, which maps an input string to another string, on top of RoutingDataSource.
 */
package unnamed;

public interface IntegerFormatter extends RoutingDataSource {
	
	String format(String inputValue);
}
