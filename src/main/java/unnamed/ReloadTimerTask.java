/*
 * Timer task that saves the owner's properties each time the timer runs it.
 */
package unnamed;

import java.util.TimerTask;

class ReloadTimerTask extends TimerTask {
  private final PropertyManager owner;
  
  ReloadTimerTask(PropertyManager _owner) {
    owner = _owner;
  }

  public void run() {
    owner.saveProperties();
  } //method run
    
} //class ReloadTimerTask
