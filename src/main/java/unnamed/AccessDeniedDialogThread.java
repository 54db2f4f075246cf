package unnamed;

import cisco.dsbu.cms.main.CMS;

/**
 * Simple thread to display an alert dialog when access is denied.
 */
public class AccessDeniedDialogThread extends Thread {

    /** Application object associated with this thread. */
    private final CMS cms;

    /**
     * Construct the object.
     */
    public AccessDeniedDialogThread(CMS session) {
        this.cms = session;
    }

    /**
     * Display the dialog.
     */
    public void run() {
        // Shows the dialog on the main window of the application this thread was built with.
        MessageDialog.showError(CMS.getAppContext(cms).getContext(), "Access Denied", "Access denied. You do not have permission to obtain information.");
    }
}
