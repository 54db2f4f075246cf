/*
 * Declares the policy-map service that a switch family implements on top of the session holder. It
 * lists entries, tracks the selected entry and its Range, and adds or replaces entries given as
 * ListNode values. Subclasses must implement the abstract members. The policer members throw
 * UnsupportedOperationException unless overridden, so callers may reach them only through an
 * implementation that supplies them.
 */
package unnamed;

import java.util.List;

/**
 * QoS policy-map service of a switch: lists the policies and their classes and edits them.
 */
public abstract class QosPolicyMapApi extends AbstractSessionHolder {

    public abstract List getEntryList() throws CliException;

    public abstract List getSelectedEntries();

    public abstract Range getSelection();

    /**
     * Selecting may query the device, so it can raise CliException, whereas getSelectedEntries and
     * getSelection declare no exception.
     */
    public abstract void selectEntry(String name) throws CliException;

    public abstract void addRange(ListNode entry) throws CliException;

    public abstract void replaceRange(ListNode oldEntry, ListNode newEntry) throws CliException;

    public abstract boolean checkEntry(String a, String b, String c, String d, String e) throws CliException;

    /* The aggregate-policer members below are offered only by QosPolicyAdapter; the others lack them. */
    public List getEntries() { throw new UnsupportedOperationException(); }
    public void addEntry(Policer policer) throws CliException { throw new UnsupportedOperationException(); }
    public void replaceEntry(Policer oldPolicer, Policer newPolicer) throws CliException { throw new UnsupportedOperationException(); }
    public void removeEntry(String name) throws CliException { throw new UnsupportedOperationException(); }
    public Range getHeader() { throw new UnsupportedOperationException(); }
    public Range getFooter() { throw new UnsupportedOperationException(); }
    public Range getDefaults() { throw new UnsupportedOperationException(); }
}
