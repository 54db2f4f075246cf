package unnamed;

/**
* An action which does nothing.
*/
class NoOpAction extends BaseAction {

   /**
    * Nothing to set up; the action has no effect.
    */
   public void initialize() {}
}
