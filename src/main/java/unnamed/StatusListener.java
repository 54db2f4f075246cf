/*
 * Callback for status changes of a named stream, also a ValuesProvider.
 */
package unnamed;

public interface StatusListener extends ValuesProvider
{
   void onStatusChanged(String streamName, String status);
}
