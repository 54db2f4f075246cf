/*
 * Abstract service on a session holder: getMasks returns the class maps, and the add, remove and
 * replace methods report command failures through CliException.
 */
package unnamed;

import java.util.List;

/**
 * QoS class-map service of a switch: lists the class maps and adds, removes or replaces one.
 */
public abstract class QosClassMapApi extends AbstractSessionHolder {

    public abstract List getMasks();

    public abstract void addMask(ClassMatch match) throws CliException;

    public abstract void removeMask(String name) throws CliException;

    public abstract void replaceMask(ClassMatch oldMatch, ClassMatch newMatch) throws CliException;
}
