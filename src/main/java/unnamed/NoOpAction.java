package unnamed;

/**
* An action which does nothing.
*/
class NoOpAction extends ActionBase {

   /**
    * Nothing to set up; the action has no effect.
    */
   public void initialize() {}
}
