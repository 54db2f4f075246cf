package unnamed;

import java.util.List;

/**
 * QoS map service of a switch (CoS/DSCP maps): adds the given ids to the map entries.
 */
public abstract class qs extends AbstractSessionHolder {

    public abstract boolean addIdsTo(Integer[] ids, List entries) throws CliException;
}
