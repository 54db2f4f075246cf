/*
 * Contract for reading and writing a device's SNMP configuration as a RoutingDataSource: load and
 * save move the configuration, and the accessors return names, entries, targets, groups and views.
 * Several methods take a user, credentials or named member list and return a String; SnmpViewPanel
 * treats the results of getViewName and getAccessName as status messages checked with isSuccess.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public interface SnmpService extends RoutingDataSource {

    public String[] getNames();

    public String formatEntry(String entry, String string1, String string2);

    public String[] getSecurityNames();

    public boolean isEnabled();

    public String formatKey(boolean flag, String key);

    public String lookupName(String name);

    public String resolveName(String name);

    public Vector getEntries();

    public boolean[] getFlags();

    public boolean isValid() throws CliException;

    public Vector getRecords();

    public void load() throws CliException;

    public void save() throws CliException;

    public void setFlag(String flag, boolean value);

    public String createRecord(String token, String string2, String[] modeSet, Long timestamp, boolean flag);

    public List getTargets();

    public String getGroupName(SnmpV3UserSettings user);

    public String getStorageType(SnmpV3UserSettings user);

    public List getGroups();

    public String getUserName(SnmpV3Credentials credentials);

    public String getTargetName(SnmpV3Credentials credentials);

    public List getViews();

    public String getAccessName(NamedMemberList nml);

    public String getViewName(NamedMemberList nml);

    /**
     * Supplies the options passed to SnmpViewDialog when a view is created or modified in
     * SnmpViewPanel.
     */
    public List getViewOptions();
}
