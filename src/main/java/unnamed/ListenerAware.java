package unnamed;

/********************************************************************
 * This interface defines the contract where an implementing class
 * is given the CommonSwitch2 it works with.
 *
 ********************************************************************/
public interface ListenerAware 
{	
  /********************************************************************
   * Connects this object with a CommonSwitch2.
   * @param session the CommonSwitch2 to use.
   *
   ********************************************************************/
  void setListener(CommonSwitch2 session);
}
