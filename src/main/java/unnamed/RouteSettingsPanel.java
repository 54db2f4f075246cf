/*
 * Declares an AbstractTask subclass that adds no members of its own.
 */
package unnamed;

   public class RouteSettingsPanel extends AbstractTask {
   }
