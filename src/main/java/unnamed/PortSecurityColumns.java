package unnamed;

/**
 * This class represents columns of PortSecurityWindow
 */
class PortSecurityColumns {

     // Each position represent a column
     boolean[] excluded;
     /**
      * Array index is the column number 0 to 8; allIndexes must list the same numbers.
      */
     private final String[] allNames;
     private String[] visibleNames;
     private int[] visibleIndexes;
     private final int[] allIndexes;
     private final PortSecurityWindow owner;

     PortSecurityColumns(PortSecurityWindow owner) {

         this.owner = owner;
         this.excluded = null;

         allNames = new String[] {
              // column "0"
              "Static-Access Interface",
                   // column "1"
                   "Security",
                   // column "2"
                   "Trap",
                   // column "3"
                   "Shutdown",
                   // column "4"
                   "Secure Address Count",
                   // column "5"
                   "Maximum Secure Address Count",
                   // column "6"
                   "Security Reject Count",
                   // column "7"
                   "Action",
                   // column "8"
                   "Sticky Mac Address",
         };

         visibleNames = null;
         visibleIndexes = null;

         allIndexes = new int[] {
                  0,
                  1,
                  2,
                  3,
                  4,
                  5,
                  6,
                  7,
                  8
         };

     }

     /**
     *
     * @return names of all visible columns
     */
     public String[] getVisibleNames() {
         // Null until applyDevice has run.
         return visibleNames;
     }

     /**
     *
     * @return indexes of all visible columns
     */
     public int[] getVisibleIndexes() {
         return visibleIndexes;
     }

     /**
      * Calculate actual visible columns depending on
      * the device data
      * @param device
      */
     public void applyDevice(DeviceBase device) {

         // Rebuilt on every call, so earlier exclusions never carry over.
         excluded = new boolean[allNames.length];

         // start with all columns visible
         int visibleCount = allNames.length;

         // Exclude columns the device does not support

         // Trap and Shutdown columns are excluded
         // for devices supporting port security actions
         if (device.isMenuEnabled("portsecurity_actions")) {
             // With port security actions, Trap and Shutdown are hidden and Action is shown;
             // without, only Action is hidden.
             excluded[2] = true;
             excluded[3] = true;
             visibleCount -= 2;
         }
         else {
             excluded[7] = true; // Action column is excluded
             visibleCount--;
         }

         // Do not show ' Sticky Mac Address '
         // if unsupported by the device
         if (!device.isMenuEnabled ("Sticky_Secure_Mac_Address")) {
             // Examples: with actions and sticky support 7 columns remain; without both, 7 as well
             // (9 - 1 - 1).
             excluded[8] = true;
             visibleCount--;
         }

         // Create arrays with visible columns
         visibleIndexes = new int[visibleCount];
         visibleNames = new String[visibleCount];

         // Copy the columns that are not excluded
         int j = 0;
         // Keeps column order, so visibleIndexes rise and line up with visibleNames.
         for (int i = 0; i < allIndexes.length; i++) {
             int index = allIndexes[i];
             if (!excluded[index]) {
                 visibleIndexes[j] = index;
                 visibleNames[j] = allNames[index];
                 j++;
             }
         }
     }

     /**
      * Maps a full column number to its visible position, or -1 when hidden; needs applyDevice
      * first.
      */
     public int visibleIndexOf(int index) {
         int i2 = -1;
         for (int i = 0; i < visibleIndexes.length; i++) {
             if (visibleIndexes[i] == index) {
                 i2 = i;
                 break;
             }
         }
         return i2;
     }
 }
