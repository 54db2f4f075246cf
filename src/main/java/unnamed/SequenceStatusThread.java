/*
 * Polls port status in the background for a sequence panel. While the panel's rate selection stays
 * enabled, every 8 seconds it fetches the interface list from the device's PortSettingsApi service
 * and hands each record to the unflagged table row at the same position, then refreshes the table.
 * Records and rows are paired by order, stopping at the shorter list. When the loop ends or an
 * Exception is thrown, the panel's refresh-started flag is cleared.
 */
package unnamed;

import java.util.Iterator;

class SequenceStatusThread implements Runnable {

    /**
     * Caches the service class after its first lookup by name.
     */
    static Class portSettingsApiClass;

    SequenceStatusThread(SequencePanel panel)
    {
        controller = panel;
    }

    public void run()
    {
        try
        {
            PortSettingsApi api = ((PortSettingsApi )LreRateDialog.getNavItem(SequencePanel.getSession(controller)).getDevice().getService(portSettingsApiClass == null ? portSettingsApiClass = loadClass("unnamed.PortSettingsApi") : portSettingsApiClass, this));
            while(SequencePanel.isRateSelectionEnabled(controller)) 
            {
                System.out.println("Executing the Sequence Status CLI");
                Iterator iterator = api.listInterfaces().iterator();
                Iterator iterator1 = SequencePanel.getRowTable(controller).getUnflaggedRows().iterator();
                SequencePanel.setExecuting(controller, false);
                while(iterator.hasNext() && iterator1.hasNext()) 
                {
                    PortStatusRecord portstatusrecord = (PortStatusRecord)iterator.next();
                    ProcessNode processnode = (ProcessNode)iterator1.next();
                    processnode.updateStatus(portstatusrecord);
                }
                SequencePanel.getRowTable(controller).refreshAllRows();
                try
                {
                    // An interrupt only cuts the pause short; polling stops only when rate
                    // selection is off or an exception is thrown.
                    Thread.sleep(8000L);
                }
                catch(InterruptedException interruptedexception) { }
            }
            System.out.println("Exiting the status upgrade thread");
            SequencePanel.setRefreshStarted(controller, false);
        }
        catch(Exception exception)
        {
            // Any failure, including a missing service, ends the thread and resets the
            // refresh-started flag.
            exception.printStackTrace();
            SequencePanel.setRefreshStarted(controller, false);
            return;
        }
    }

	static Class loadClass(String clname) {
		try {
			return Class.forName(clname);
		} catch (ClassNotFoundException cne) {
			// NoClassDefFoundError is an Error, so the catch in run does not handle it.
			throw new NoClassDefFoundError(cne.getMessage());
		}
	}


    private final SequencePanel controller;

}
