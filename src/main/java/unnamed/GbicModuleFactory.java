/*
 * Picks a module object for a port from a GBIC type string. Subclasses supply their own panels
 * through createView.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class GbicModuleFactory {

  protected Map cache = new HashMap(2);

  AbstractPort device;

  public abstract SelectablePanel createView(NodeView view);

  /**
   * The port's class is checked before the type string. Gigabit ports match SX, LX and ZX exactly,
   * legacy hosts match SX and LX ignoring case, and other ports match exactly or by a CWDM-
   * substring. No match returns null; for example, GBIC-T on a GigabitEthernetPort returns null
   * because that branch never falls through to the later checks.
   */
  public static GbicModuleFactory forGbicType(String gbicType, AbstractPort port) {

    GbicModuleFactory gbic = null;
    // handle gig fixed interfaces first
    if (port instanceof GigabitEthernetPort) {
      if (gbicType.equals("GBIC-SX")) {
        gbic = new GbicSxModule(port);
      }
      else if (gbicType.equals("GBIC-LX")) {
        gbic = new GbicLxType(port);
      }
      else if (gbicType.equals("GBIC-ZX")) {
        gbic = new GbicZxModule(port);
      }

    }
    else if (port instanceof LegacyModuleHost) {
      if (gbicType.equalsIgnoreCase("GBIC-SX")) {
        gbic = new SfpSxModule(port);
      }
      else if (gbicType.equalsIgnoreCase("GBIC-LX")) {
        gbic = new LegacyLxGbic(port);
      }
    }

    else if (gbicType.equals("GBIC-CX_GIGASTACK")) {
      gbic = new GbicCxPort(port);
    }
    else if (gbicType.equals("GBIC-LX")) {
      gbic = new GbicLxModule(port);
    }
    else if (gbicType.equals("GBIC-SX")) {
      gbic = new SxGbicModule(port);
    }
    else if (gbicType.equals("GBIC-ZX")) {
      gbic = new ZxGbicModule(port);
    }
    else if (gbicType.equals("GBIC-T")) {
      gbic = new TGbic(port);
    }
    else if (gbicType.indexOf("CWDM-") != -1) {
      gbic = new LabeledModule(port, gbicType);
    }

    return gbic;
  }

}
