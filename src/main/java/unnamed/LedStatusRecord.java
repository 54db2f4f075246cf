/*
 * ModuleInfo that also carries commander and stack id arrays. Its toString adds the link state,
 * the first commander id and the comma-separated stack ids to the base text.
 */
package unnamed;

public class LedStatusRecord extends ModuleInfo {

    public byte[] commanderIds, stackIds;

  public String toString() {
       StringBuffer s = new StringBuffer(super.toString());
       s.append("\n");
       s.append("System: "); s.append(linkState); s.append("\n");
       s.append("Commander: "); s.append(commanderIds[0]); s.append("\n");
       s.append("stack: ");
       if (speeds != null) {
            for (int i = 0; i < stackIds.length; i++) {
               s.append(stackIds[i]); s.append(",");
            }
      }
      return s.toString();
   }

}
