package unnamed;

/********************************************************************
 * This interface defines the contract where an implementing class
 * is given the DeviceBase it works with.
 *
 ********************************************************************/
public interface ListenerAware 
{	
  /********************************************************************
   * Connects this object with a DeviceBase.
   * @param session the DeviceBase to use.
   *
   ********************************************************************/
  void setListener(DeviceBase session);
}
