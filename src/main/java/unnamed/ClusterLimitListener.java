package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener monitors the size of the cluster, even stacked switches, 
 * and will display a warning if there are too many devices to manage.
 *
 */
public class ClusterLimitListener implements Handler
{
    protected HelpSession context;
    private static CmsLogger log = CmsLogger.getLogger(1);

    public ClusterLimitListener(HelpSession cont)
    {
        if(cont != null)
        {
            context = cont;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Called with the cluster data; above 16 devices, counting every stack member, it opens or
     * refreshes the removal window, limits the menu and suspends the toolbar. At 16 or fewer it
     * resumes and lifts the limit on the desktop.
     */
    public void accept(CalendarHolder holder)
    {
        Cluster cl = (Cluster)holder;
        LaunchManager toolbar = context.getToolbar();
        String canvasname = "unnamed.ClusterMembershipMenu";
        int deviceCount = StackUtil.expandStacks(cl).size();

        if(deviceCount > 16)
        {
            // An open removal window only refreshes; otherwise it is launched.
            if(toolbar.isLaunched(canvasname))
            {
                ((RemoveFromClusterTask)toolbar.findWindow(canvasname)).refresh();
            }
            else
            {
                toolbar.launch(canvasname);
            }
            List modItems = new ArrayList();
            modItems.add("Remove From Cluster");
            modItems.add("CMS Help");
            // While over the limit, only removal and help are offered.
            context.getContext().setVisibleTitles(modItems);
            toolbar.suspend(new StringBuffer("CMS can manage a maximum of 16 devices,\n" +
            "including each and any device that may be in a stack.\n" +
            "There are currently more than 16 devices in the cluster.\n"+
            "Please remove some devices so the maximum limit is not exceeded.").toString());
        }
        else
        {
            toolbar.resume();
            context.getContext().reset();
        }
    }
}
