/*
 * Declares a data source that reports validity and returns options chosen by a boolean flag.
 */
package unnamed;

public interface OptionsProvider extends RoutingDataSource
{
    boolean isValid();
    
    String[] getOptions(final boolean p0);
}
