package unnamed;

import java.util.List;

/**
 * Adds two key lookups that return lists to RoutingDataSource.
 */
public interface MemberProvider extends RoutingDataSource {
	public List lookupAll(String key);
	public List lookup(String key);
}
