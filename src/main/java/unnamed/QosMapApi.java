/*
 * Declares the contract for a switch's CoS/DSCP map service on top of the session holder. A
 * subclass must implement addIdsTo. Every other map member throws UnsupportedOperationException
 * unless a subclass overrides it. A caller may therefore use those members only on an
 * implementation it knows supplies them; on any other implementation the call compiles but fails
 * at run time.
 */
package unnamed;

import java.util.List;

/**
 * QoS map service of a switch (CoS/DSCP maps): adds the given ids to the map entries.
 */
public abstract class QosMapApi extends AbstractSessionHolder {

    /**
     * The one operation every implementation must supply. Both its boolean result and any
     * CliException come from the subclass, so callers must handle both.
     */
    public abstract boolean addIdsTo(Integer[] ids, List entries) throws CliException;

    /* The DSCP/CoS map members below are offered only by the families whose windows use them
       (QosMapConfig and its kin); the others lack them. */
    public boolean removeName(String name) throws CliException { throw new UnsupportedOperationException(); }
    public boolean putIds(String name, Integer[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public int[] getDisabledIds() { throw new UnsupportedOperationException(); }
    public boolean removeIds(int[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public int[] getAllIds() { throw new UnsupportedOperationException(); }
    public boolean addIdList(Integer[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public boolean removeIdsFrom(Integer[] ids, List entries) throws CliException { throw new UnsupportedOperationException(); }
    public boolean clearIds(int[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public int[] getSelectedIds() { throw new UnsupportedOperationException(); }
    public List getNames() { throw new UnsupportedOperationException(); }
    public NamedIntArray[] getObjects() throws CliException { throw new UnsupportedOperationException(); }
    public int[] getEnabledIds() { throw new UnsupportedOperationException(); }
    public boolean addIds(int[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public int[] getIds() { throw new UnsupportedOperationException(); }
    public boolean removeIdList(Integer[] ids) throws CliException { throw new UnsupportedOperationException(); }
    public int[] findIds(String text) { throw new UnsupportedOperationException(); }
    public void configure(String name, String mode, String profileName, Integer[] list) throws CliException { throw new UnsupportedOperationException(); }
}
