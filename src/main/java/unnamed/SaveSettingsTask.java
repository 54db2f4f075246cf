/*
 * Stores the mediator's checked devices, as MAC addresses joined by "_", and its device order in
 * two properties, logging each failed update. It reads the settings reference set in
 * FrontPanelMediator.load, so it must not run before load.
 */
package unnamed;

import java.util.Iterator;

class SaveSettingsTask
  implements Runnable
{
  private final FrontPanelMediator mediator;
  
  SaveSettingsTask(FrontPanelMediator mediator)
  {
    this.mediator = mediator;
  }
  
  public void run()
  {
    StringBuffer buffer = new StringBuffer();
    Iterator iterator = mediator.checkedDevices.iterator();
    while (iterator.hasNext())
    {
      DeviceBase d = (DeviceBase)iterator.next();
      
      // MACs m1 and m2 are saved as "m1_m2", and no checked devices saves an empty string; load
      // later splits this value on "_" and matches each token by name.
      buffer.append(d.getMacAddress());
      if (iterator.hasNext()) {
        buffer.append("_");
      }
    }
    FrontPanelMediator.log.emit(new StringBuffer().append("FrontPanelMediator: saving checked devices - ").append(buffer.toString()).toString());
    if (!mediator.settings.updateProperty("frontpanelenabled_devs", buffer.toString())) {
      FrontPanelMediator.log.error("Unabled to save user settings from the front panel");
    }
    FrontPanelMediator.log.emit(new StringBuffer().append("FrontPanelMediator: saving device order - ").append(mediator.deviceOrder).toString());
    if (!mediator.settings.updateProperty("frontpaneldevorder", mediator.deviceOrder)) {
      FrontPanelMediator.log.error("Unabled to save user settings from the front panel");
    }
  }
}
