package unnamed;

import java.util.List;

/**
 * QoS queue service of a switch: parses, checks and applies the queue/CoS ranges a queue page
 * edits. Each switch family registers its own implementation.
 */
public abstract class qk extends AbstractSessionHolder {

    public abstract int[] parseRanges(String text) throws CliException;

    public abstract void addRanges(int[] ranges, List interfaces, boolean apply) throws CliException;

    public abstract boolean isValidName(String name) throws CliException;

    public abstract void setAllowAll(boolean allow, List interfaces) throws CliException;
}
