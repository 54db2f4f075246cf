/*
 * Reads and sets per-interface QoS monitoring on the switch. storeValues adds or removes monitored
 * DSCP values, and setValue chooses packet or byte counting. getList, getEntries and getValue each
 * run the same statistics show command again and parse, in turn, the ingress rows into RateStats,
 * the egress rows into CounterRecord, and the "(in ..." unit into "Packets" or "Bytes". Parsing
 * goes by position: after each section label a fixed number of header tokens is skipped, so a
 * change in the output layout shifts every field.
 */
package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class MlsQosStatistics extends AbstractSessionHolder implements ConfigStore 
{
    /**
     * A true wConfigured sends monitor commands and false sends the "no" form. Each command
     * carries at most eight values, so ten values produce one command with eight and one with two,
     * and an empty iterator sends nothing. Each value must be a String.
     */
    public void storeValues(String rData, Iterator vals, boolean wConfigured)
    {
        PasswordCliSession conn = getDevice().getDevice();
        
        String path = PasswordCliSession.encodeUrlPath(rData);
        
        if(wConfigured) //writing
        {
        	String val = null;
        	//push out the options in groups of eight.
        	while(vals.hasNext())
        	{
                val = "/interface/" + path + "/mls/qos/monitor/dscp/";
                
                //write out 8 fields.
            	for(int x=0; x<8 && vals.hasNext(); x++)
            		val += ((String)vals.next()) + "/";
                
                // Device output is not checked, so a rejected command goes unnoticed.
                conn.executeCommand(val + "CR");
        	}
        	
        }
        else
        {
        	String val = null;
        	while(vals.hasNext())
        	{
        		//Use the 'negative' form of the command.
        		val = "/interface/" + path + "/no/mls/qos/monitor/dscp/";
        		
                //write out 8 fields.
            	for(int x=0; x<8 && vals.hasNext(); x++)
            		val = val + ((String)vals.next()) + "/";
            	
            	conn.executeCommand(val + "CR");
        	}
        }

    }
    
    /**
     * Returns an empty vector when the output has no tokens, and null when "Ingress" is missing or
     * is the last token.
     */
    public Vector getList(String portName)
    {
        PasswordCliSession conn = getDevice().getDevice();
        String path = PasswordCliSession.encodeUrlPath(portName);
                
        String[] ret = conn.executeCommand("/exec/show/mls/qos/interface/" + path + "/statistics/CR");
        StringTokenizer tokens = new StringTokenizer(ret[0]);
        Vector elements = new Vector(16);

        // Parsing lines need to take into account whether 
        // packets or bytes is the current datatype
        // and what the current data units are
        
        if(tokens.hasMoreTokens())
        {
            String nextToken = tokens.nextToken();    
            
            // seek for Ingress
            while (tokens.hasMoreTokens() && !nextToken.equals("Ingress")) 
                nextToken = tokens.nextToken();
                
            if(!tokens.hasMoreTokens()) 
                return null; //we're done.
            
            // skip the header tokens
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            // After seven skipped header tokens, the next token is the unit, and replacing ')'
            // turns "packets)" into "packets " with a trailing space; that label goes into every
            // record.
            nextToken = tokens.nextToken();

            // grab the unit ("packets" or "bytes")
            nextToken = tokens.nextToken().replace(')',' ');
            
            while (tokens.hasMoreTokens()) 
            {
                String id = tokens.nextToken();
                // Ingress rows end at the "Egress" or "WRED" token.
                if (id.equals("Egress") || id.equals("WRED"))
                    break;
                    
                int qtype = -1;
                // "Others:" keeps qtype -1 and "3:" gives 3. An id without a colon drops the token
                // after it and parses the id alone.
                if (!id.equals("Others:")) 
                {
                    // if theres a colon in it, cut it off and trim cos
                    // else consume the next token (part of range)
                    int index = id.indexOf(':');
                    
                    if (index != -1)
                        id = id.substring(0, index);
                    else
                        tokens.nextToken();
                    
                    qtype = Integer.parseInt(id);
                }
                    
                // Five numeric columns follow the id. A non-numeric token throws
                // NumberFormatException, and running out of tokens throws NoSuchElementException.
                long pckets =  Long.parseLong(tokens.nextToken());
                long count =   Long.parseLong(tokens.nextToken()); 
                long perc =    Long.parseLong(tokens.nextToken()); 
                long prev =    Long.parseLong(tokens.nextToken());
                long ave =     Long.parseLong(tokens.nextToken());
                
                elements.add( 
                    new RateStats(nextToken, qtype, pckets, count, perc, prev, ave));
            }
        }
        
        return elements;        
    }
    
    /**
     * Uses the same header skip and id rules as getList, but on the Egress section, and stops only
     * at "WRED".
     */
    public Vector getEntries(String portName)
    {
        PasswordCliSession conn = getDevice().getDevice();
        String path = PasswordCliSession.encodeUrlPath(portName);
                
        String[] ret = conn.executeCommand("/exec/show/mls/qos/interface/" + path + "/statistics/CR");
        StringTokenizer tokens = new StringTokenizer(ret[0]);
        Vector elements = new Vector(16);

        // Parsing this request depends on the type of units 
        // being returned.  See getValue
        
        if(tokens.hasMoreTokens())
        {
            String nextToken = tokens.nextToken();     
            
            // seek for "Egress"
            while (tokens.hasMoreTokens() && !nextToken.equals("Egress")) 
                nextToken = tokens.nextToken();
                
            if(!tokens.hasMoreTokens()) 
                return null;
            
            // skip the header tokens
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();
            nextToken = tokens.nextToken();

            // grab the unit ("packets" or "bytes")
            nextToken = tokens.nextToken().replace(')',' ');
            
            
            while (tokens.hasMoreTokens()) 
            {            
                String id = tokens.nextToken();
                if (id.equals("WRED"))
                    break;
                
                
                int qtype = -1;
                if (!id.equals("Others:")) 
                {
                    //The token has two different formats.  
                    //If it uas Others:, then theres not a second token for the packets.
                    // Sometimes theres a colon, other times the number is to the right.
                    int index = id.indexOf(':');
                    if (index != -1)
                        id = id.substring(0, index);
                    else
                        tokens.nextToken();
                    
                    qtype = Integer.parseInt(id);
                }
        
                // Of the five columns, the second and third are read and dropped, so only the
                // first, fourth and fifth reach the CounterRecord.
                long pckets =  Long.parseLong(tokens.nextToken());
                String next =  tokens.nextToken();
                next =        tokens.nextToken();
                long prev =    Long.parseLong(tokens.nextToken());
                long innext =  Long.parseLong(tokens.nextToken());
                
                elements.add( 
                    new CounterRecord(nextToken, qtype, pckets, prev, innext));
            }
            
        }
        
        return elements;       
    }

    /**
     * "(in packets)" yields "Packets" because the character after "(in " is 'p'; any other
     * character, or no "(in " at all, yields "Bytes".
     */
    public String getValue(String portName)
    {
        PasswordCliSession conn = getDevice().getDevice();
        String path = PasswordCliSession.encodeUrlPath(portName);
                
        String[] ret = conn.executeCommand("/exec/show/mls/qos/interface/" + path + "/statistics/CR");
        String result = ret[0];
        
        int index = result.indexOf("(in ");
        
        if(index >= 0)
        {
            if(result.substring(index+4, index+5).equals("p"))
                return "Packets";
            else
                return "Bytes";
        }
        else
            return "Bytes";
    }

    /**
     * A value other than exactly "Packets" or "Bytes" sends the bare ".../mls/qos/monitor/CR"
     * command.
     */
    public void setValue(String portName, String value)
    {
        PasswordCliSession conn = getDevice().getDevice();
        
        String path = PasswordCliSession.encodeUrlPath(portName);
        String corePath = "/interface/" + path + "/mls/qos/monitor";
        
        if(value.equals("Packets"))
            corePath += "/packets";
        else if(value.equals("Bytes"))
            corePath += "/bytes";
        
        //write it.
        conn.executeCommand(corePath + "/CR");
    }
}
