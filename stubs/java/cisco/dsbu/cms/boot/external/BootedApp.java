// Stand-in: what the boot host asks of an applet it boots (the boot program is not available).
// Only the members the program declares: the host to build on, and the list of distributions.
package cisco.dsbu.cms.boot.external;

import java.util.List;

public interface BootedApp {
    void setBootApp(BootApp app);

    List getDistributions();
}
