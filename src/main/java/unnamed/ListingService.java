/*
 * Declares read operations that return lists, or a summary or detail string for a key; each may
 * throw TraceException.
 */
package unnamed;

import java.util.List;

public abstract interface ListingService extends RoutingDataSource
{
	public abstract List listAll()
		throws TraceException;
	public abstract List listSummaries()
		throws TraceException;
	public abstract String getSummary(String s)
		throws TraceException;
	public abstract String getDetail(String s)
		throws TraceException;
}
