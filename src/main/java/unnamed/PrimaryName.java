/*
 * Holds a name together with a flag marking it as primary. equals needs the same class, name and
 * flag, while matches compares names only, so two entries that differ only in the flag match but
 * are not equal. toString adds " (primary)" when the flag is set; for example a primary name "x"
 * prints as "x (primary)".
 */
package unnamed;

class PrimaryName implements Valued {
   private String name;
   private boolean primary;

   public PrimaryName(String name, boolean primary) {
      this.name = name;
      this.primary = primary;
   }

   public String getName() {
      return this.name;
   }

   public boolean isPrimary() {
      return this.primary;
   }

   public void setPrimary(boolean primary) {
      this.primary = primary;
   }

   public boolean equals(Object obj) {
      if(obj != null && obj.getClass().equals(this.getClass())) {
         PrimaryName other = (PrimaryName)obj;
         return this.name.equals(other.name) && this.primary == other.primary;
      } else {
         return false;
      }
   }

   public String toString() {
      StringBuffer label = new StringBuffer(this.name);
      if(this.primary) {
         label.append(" (primary)");
      }

      return label.toString();
   }

   /**
    * Any Valued that is not a PrimaryName fails the cast and gives false.
    */
   public boolean matches(Valued otherValues) {
      PrimaryName otherName = null;

      try {
         otherName = (PrimaryName)otherValues;
      } catch (ClassCastException e) {
         return false;
      }

      return this.name.equals(otherName.name);
   }

   /**
    * Uses Object.clone, so the copy shares the same name string; if cloning is refused, the trace
    * is printed and null is returned.
    */
   public Object clone() {
      Object other = null;

      try {
         other = super.clone();
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
      }

      return other;
   }

   /**
    * Expects another PrimaryName and copies both its name and its flag.
    */
   public void copyFrom(Valued otherValued) {
      PrimaryName other = (PrimaryName)otherValued;
      this.name = other.name;
      this.primary = other.primary;
   }
}
