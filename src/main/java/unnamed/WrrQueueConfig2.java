/*
 * Reads and sets WRR queue settings through the device's CLI session. getRanges parses the CoS map
 * output, parseRanges and isValidName parse the bandwidth output, and addRanges and setAllowAll
 * send configure commands.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

public class WrrQueueConfig2 extends QosQueueApi
{

    public int[] getRanges()
    {

        final String[] mapStrings = getDevice().getCliSession().executeCommand( "/exec/show/wrr-queue/cos-map/CR" );
        final int[] current = new int[8];
        // A result of 0 is treated like a missing marker, and both return all zeros.
        final int start = mapStrings[0].indexOf( "Priority Queue :" );
        if( start <= 0 )
            return current;
        String strValues = mapStrings[0].substring( start );
        final StringTokenizer st = new StringTokenizer( strValues );
        int i = 0;
        // These two calls and the loop initialiser skip "Priority", "Queue" and ":". Each later
        // token must be an integer, and a ninth one overruns the eight-slot array.
        st.nextToken();
        st.nextToken();
        for( st.nextToken(); st.hasMoreTokens(); current[i++] = Integer.parseInt( st.nextToken() ) )
            ;
        return current;
    }

    public int[] parseRanges( String ranges ) throws CliException
    {
        final int[] def = new int[4];
        final String[] bandwidthString = getDevice().getCliSession().executeCommand( "/exec/show/wrr-queue/bandwidth/CR" );
        // When bandwidth is reported disabled, the four weights read as 25 each.
        if( bandwidthString[0].trim().endsWith( "disabled" ) )
        {
            def[0] = 25;
            def[1] = 25;
            def[2] = 25;
            def[3] = 25;
            return def;
        }
        String mark = "Bandwidth  :";
        int start = bandwidthString[0].indexOf( mark );
        String strValues = bandwidthString[0].substring( start + mark.length() );
        final StringTokenizer st = new StringTokenizer( strValues );
        int i = 0;
        // "Bandwidth  : 10 20 30 40" gives {10, 20, 30, 40}. A non-numeric token sets the fourth
        // weight to -1 and stops parsing, and a fifth number overruns the array.
        while( st.hasMoreTokens() ) 
            try
        {
            def[i++] = Integer.parseInt( st.nextToken() );
        }
        catch( NumberFormatException nfe )
        {
            def[3] = -1;
            break;
        }

        return def;
    }

    public void addRanges( int[] allowedVlans, List vlansList, boolean isExcept ) throws CliException
    {

        // Only the first four values are used, so {10, 20, 30, 40} sends
        // "/configure/wrr-queue/bandwidth/10/20/30/40/CR".
        final String cmd = "/configure/wrr-queue/bandwidth/" + allowedVlans[0] + "/" + allowedVlans[1] + "/" + 
            allowedVlans[2] + "/" + allowedVlans[3] + "/CR";
        getDevice().getCliSession().executeCommands( cmd );
    }

    public void setAllowAll( boolean allowAll, List vlansList ) throws CliException
    {
        final CliSession session = getDevice().getCliSession();
        String cmd;
        // allowAll sends the "no" form of the command, and otherwise the weights are set to
        // 25/25/25/25.
        if( allowAll )
            cmd = "/configure/no/wrr-queue/bandwidth/CR";
        else
            cmd = "/configure/wrr-queue/bandwidth/" + "25/25/25/25/CR";
        session.executeCommands( cmd );
    }

    public boolean isValidName( String aclName ) throws CliException
    {
        final String[] bandwidthString = getDevice().getCliSession().executeCommand( "/exec/show/wrr-queue/bandwidth/CR" );
        // True only when the trimmed first line of the bandwidth output ends with "disabled".
        if( bandwidthString[0].trim().endsWith( "disabled" ) )
            return true;
        else
            return false;
    }
}
