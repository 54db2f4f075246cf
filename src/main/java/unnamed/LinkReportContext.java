/*
 * Serves as a ClusterStore whose only active method, unregister, hands a named entry to the
 * workspace's ActionController when that controller has it registered. Otherwise unregister shows
 * a warning asking the user to open the topology view and choose a link. lookup always returns
 * null and store ignores its input.
 */
package unnamed;

public final class LinkReportContext implements ClusterStore
{
   HelpSession context;
   boolean warningActive;

   public LinkReportContext (HelpSession context)
   {
      this.context = context;
   }

   public void unregister (String name)
   {
      // The open topology view takes the entry (a menu rebuilt since it opened no longer hands it over).
      if (Workspace.getController() instanceof ActionController && ((ActionController) Workspace.getController()).isRegistered(name)) {
          ((ActionController) Workspace.getController()).unregister(name);
          return;
      }
      // isRegistered reports true only while this warning dialog is open.
      warningActive = true;
      MessageDialog.showInfo (context.getContext(), "Warning", "Please open Topology View and choose a link first before running Link Report.");
      warningActive = false;
   }

   public ManagedWindow lookup (String name)
   {
      return null;
   }

   public boolean isRegistered (String name)
   {
      return warningActive;
   }
   public void store(String name, String value) {}

}
