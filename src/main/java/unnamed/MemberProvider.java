/*
 * A routing data source that also lists stack links and members for a key.
 */
package unnamed;

import java.util.List;

public interface MemberProvider extends RoutingDataSource {
	public List getStackLinks(String key);
	public List getMembers(String key);
}
