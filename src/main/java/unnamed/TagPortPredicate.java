/*
 * Accepts a switch when its menu entry named by the stored tag is enabled.
 */
package unnamed;

class TagPortPredicate implements PortPredicate {
   private String tag;

   TagPortPredicate(String filter) {
      this.tag = filter;
   }

   public boolean matches(DeviceBase sw) {
      return sw.isMenuEnabled(this.tag);
   }
}
