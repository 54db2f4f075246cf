/*
 * Declares time-range listing, naming, entry add or remove chosen by a boolean, and range
 * deletion; all may throw TraceException.
 */
package unnamed;

import java.util.List;

public interface TimeRangeApi extends RoutingDataSource
{
    public List getTimeRanges() throws TraceException;
    public void setTimeRangeEntry(String rangeName, AclEntry timerange, boolean value) throws TraceException;
    public void removeTimeRange(String rangeName) throws TraceException;
    public List getTimeRangeNames() throws TraceException;
}
