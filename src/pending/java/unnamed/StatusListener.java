package unnamed;

public interface StatusListener extends RowSource
{
   /**
    * Called with the stream name and its new status text.
    */
   void onStatusChanged(String streamName, String status);
}
