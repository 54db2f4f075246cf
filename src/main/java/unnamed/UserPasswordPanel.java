/*
 * Tabbed users-and-passwords page with four sub-pages, plus an AuthConfigParser that reads the
 * current authentication mode. loadData reads the command switch and member list from the
 * session's cluster data, then calls parse. applyChanges first applies terminal lines and the
 * unforced changes of both password pages. Then, depending on the mode the parser reports, it
 * forces any pending password change and asks for confirmation before saving settings that may
 * change how the user authenticates. The flags hadEnablePassword and localPasswordSet are set
 * through the static setters and cleared here once handled.
 */
package unnamed;

import java.util.List;

public class UserPasswordPanel extends PageBase {
    private HelpSession context = null;
    private DeviceBase clusterInfo = null;
    private DeviceBase[] clusterMembers = null;
    private TerminalLinesPage localUserPanel = null;
    private HttpAuthPage enablePanel = null;
    private EnablePasswordPanel localPasswordPanel = null;
    private UserManagementPanel enablePasswordPanel = null;
    private AuthConfigParser statusBar = null;
    /**
     * Both flags are set from outside through setHadEnablePassword and setLocalPasswordSet, and
     * applyChanges clears them after it acts on them.
     */
    private boolean hadEnablePassword = false;
    private boolean localPasswordSet = false;
    static Class authCommandSetClass;

    public UserPasswordPanel(HelpSession context) {
        super(context);
        this.context = context;
    }

    public void buildContent() {
        setTitle("Users and Passwords");
        setHelpId("usrpassw");
        SectionPanel pnlTab = new SectionPanel();
        localUserPanel = new TerminalLinesPage(this, this.context);
        enablePanel = new HttpAuthPage(this, this.context);
        localPasswordPanel = new EnablePasswordPanel(this, this.context);
        enablePasswordPanel = new UserManagementPanel(this, this.context);
        // Tabs are added in a different order from creation: HTTP auth, enable password, user
        // management, then terminal lines.
        pnlTab.addWizardPage(enablePanel);
        pnlTab.addWizardPage(localPasswordPanel);
        pnlTab.addWizardPage(enablePasswordPanel);
        pnlTab.addWizardPage(localUserPanel);
        setContent(pnlTab);
        setChangeListener((LoadApplyListener) this);
        statusBar = new AuthConfigParser(this, null);
    }

    /**
     * Copies the member list into an array sized to its length. Any exception is swallowed, which
     * leaves the fields as they were, or null on the first load.
     */
    void loadClusterData() {
        try {
            Cluster clusterData;
            List lClusterData;
            clusterData = (Cluster) this.context.getSession().lookup("clusterdata");
            clusterInfo = clusterData.getCommandSwitch();
            lClusterData = clusterData.getMembers();
            clusterMembers = new DeviceBase[lClusterData.size()];
            for (int n = 0; n < lClusterData.size(); n++) {
                clusterMembers[n] = (DeviceBase) lClusterData.get(n);
            }
        } catch (Exception exc) {
        }
    }

    public void loadData(FormComponent editor) {
        loadClusterData();
        statusBar.parse();
    }

    public boolean applyChanges(FormComponent editor) {
        try {
            String authDescription;
            String popupMessage = "You are about to change the current authentication values; your authentication process might become invalid";
            boolean popUpDisplayed = false;

            // These run on every apply with false, before the mode-specific steps below.
            localUserPanel.applyLines();
            localPasswordPanel.applyChanges(false);
            enablePasswordPanel.applyChanges(false);

            authDescription = statusBar.getAuthDescription();

            if (authDescription == "Enable Password") {
                // A pending local password is forced through the user-management page, then the
                // flag is cleared.
                if (localPasswordSet) {
                    enablePasswordPanel.applyChanges(true);
                    localPasswordSet = false;
                }
                // When HTTP auth is enabled, the warning is extended, with an extra level-15 note
                // if an enable password existed.
                if (enablePanel.isAuthEnabled()) {
                    if (hadEnablePassword) {
                        popupMessage += ",\nand you might lose the level 15 settings.\nTo use the password configured for this cluster, " +
                                "you must close all browser windows, relaunch the browser,\nand click Web " +
                                "Console to start CMS again."
                                + "\n \nDo you want to continue?";
                    } else popupMessage +=
                            ".\nTo use the password configured for this cluster, " +
                                    "you must close all browser windows, relaunch the browser,\nand click Web " +
                                    "Console to start CMS again."
                                    + "\n \nDo you want to continue?";
                    // Confirming saves the HTTP auth settings and ends the apply. Declining sets
                    // popUpDisplayed, so the second prompt below is skipped.
                    if (confirm(popupMessage)) {
                        enablePanel.saveSettings();
                        afterApply();
                        return true;
                    } else popUpDisplayed = true;
                }

                if (hadEnablePassword) {
                    // If HTTP auth was off, popupMessage is still the base text here, so this
                    // prompt is the base text plus the relaunch instructions. On yes, the enable
                    // password change is forced.
                    if (!popUpDisplayed && confirm(popupMessage +
                            ".\nTo use the password configured for this cluster, " +
                            "you must close all browser windows, relaunch the browser,\nand click Web " +
                            "Console to start CMS again."
                            + "\n \nDo you want to continue?")) {
                        localPasswordPanel.applyChanges(true);
                        afterApply();
                        return true;
                    }
                    // Reached after a decline or a skipped prompt; the pending enable password is
                    // treated as handled.
                    hadEnablePassword = false;
                }
            } else if (authDescription == "Local User Name/Password") {
                // Local-user mode mirrors the branch above with the flags swapped: a pending
                // enable password is forced first and cleared.
                if (hadEnablePassword) {
                    localPasswordPanel.applyChanges(true);
                    hadEnablePassword = false;
                }
                if (enablePanel.isAuthEnabled()) {
                    if (localPasswordSet) {
                        popupMessage += ",\nand you might lose the level 15 settings.\nTo use the password configured for this cluster, " +
                                "you must close all browser windows, relaunch the browser,\nand click Web " +
                                "Console to start CMS again."
                                + "\n \nDo you want to continue?";
                    } else popupMessage +=
                            ".\nTo use the password configured for this cluster, " +
                                    "you must close all browser windows, relaunch the browser,\nand click Web " +
                                    "Console to start CMS again."
                                    + "\n \nDo you want to continue?";
                    if (confirm(popupMessage)) {
                        enablePanel.saveSettings();
                        afterApply();
                        return true;
                    } else popUpDisplayed = true;
                }

                // If the user confirms, the pending local password is forced through the
                // user-management page.
                if (localPasswordSet) {
                    if (!popUpDisplayed && confirm(popupMessage +
                            ".\nTo use the password configured for this cluster, " +
                            "you must close all browser windows, relaunch the browser,\nand click Web " +
                            "Console to start CMS again."
                            + "\n \nDo you want to continue?")) {
                        enablePasswordPanel.applyChanges(true);
                        afterApply();
                        return true;
                    }
                    localPasswordSet = false;
                }
            }

            // Every page refreshes only when no confirmed save returned early.
            refresh();
            localUserPanel.refresh();
            enablePanel.refresh();
            localPasswordPanel.refresh();
            enablePasswordPanel.refresh();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are printed and reported as failure so the panel stays open.
            return false;
        }
        return true;
    }

    /**
     * Empty hook called after each confirmed save, just before applyChanges returns true.
     */
    void afterApply() {
    }

    /**
     * Fetches the AuthCommandSet component of the given switch, loading and caching its class on
     * first use. An AclLoadException is printed to standard error and null is returned.
     */
    AuthCommandSet findCluster(DeviceBase commonswitch) {
        AuthCommandSet authcommandset = null;
        try {
            authcommandset = (AuthCommandSet) commonswitch.getComponent(authCommandSetClass == null ? (authCommandSetClass = loadClass("unnamed.AuthCommandSet")) : authCommandSetClass, this);
        } catch (AclLoadException e) {
            System.err.println(e.getMessage());
        }
        return authcommandset;
    }

    /**
     * These static accessors let other classes read or set the panel's private fields.
     */
    static UserManagementPanel getEnablePasswordPanel(UserPasswordPanel panel) {
        return panel.enablePasswordPanel;
    }

    static AuthConfigParser getStatusBar(UserPasswordPanel panel) {
        return panel.statusBar;
    }

    static DeviceBase[] getClusterMembers(UserPasswordPanel panel) {
        return panel.clusterMembers;
    }

    /**
     * Returns the value just assigned, like the assignment expression.
     */
    static boolean setHadEnablePassword(UserPasswordPanel panel, boolean value) {
        return panel.hadEnablePassword = value;
    }

    static DeviceBase getClusterInfo(UserPasswordPanel panel) {
        return panel.clusterInfo;
    }

    static HttpAuthPage getEnablePanel(UserPasswordPanel panel) {
        return panel.enablePanel;
    }

    static boolean setLocalPasswordSet(UserPasswordPanel panel, boolean value) {
        return panel.localPasswordSet = value;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so findCluster does not have to
     * handle a second checked exception.
     */
    static Class loadClass(String s) {
        Class ret;
        try {
            ret = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }
}
