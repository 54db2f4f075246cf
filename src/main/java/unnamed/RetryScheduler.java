package unnamed;

/**
 * Counts incoming events and starts the cluster loader for the controller
 * once the second event has arrived.
 */
class RetryScheduler
{
  private final SyslogView controller;
  private int count;
  
  RetryScheduler(SyslogView controller)
  {
    this.controller = controller;
    count = 0;
  }
  
  void onEvent(PageBase source)
  {
    count++;
    // Only the second event starts the loader; later events leave the count above 2, so the loader
    // is started once at most.
    if(count == 2)
    {
      ClusterLoader loader = ClusterLoader.getInstance();
      // 30 seconds, given in milliseconds: 1000 * 30 = 30000.
      loader.setPollDelay(1000*30);
      loader.addListener(controller);
      loader.restartPolling();
    }
  }
}
