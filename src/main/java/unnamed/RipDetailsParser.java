/*
 * Pulls RIP settings out of routing-protocol text: per-interface send and receive versions,
 * passive interfaces, the automatic summarization flag and the maximum path value. parseDetails
 * first copies the caller's interface list, then parses, then builds a ProtocolSummary from the
 * public fields. Those fields live on the instance and keep their values between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RipDetailsParser implements DeviceOps 
{
    public ArrayList interfaces = new ArrayList();
    /**
     * One InterfaceRecord per row of the version table; kind and address hold receive versions "1"
     * and "2", mask and state hold send versions "1" and "2", each left empty when absent.
     */
    public ArrayList summaries = new ArrayList();
    /**
     * Filled from the Passive Interface(s) block; parseRipText only adds to it and never clears
     * it.
     */
    public ArrayList passiveInterfaces = new ArrayList();
    public boolean automaticSummary = false;
    public String maximumPath;
    public ProtocolSummary parseDetails(List ifaces,String detailsText)
    {
        setInterfaces(ifaces);
        parseRipText(detailsText);
        return new ProtocolSummary(interfaces,summaries,
               passiveInterfaces,automaticSummary,maximumPath);
    }
    
    public void parseRipText(String estr)
    {
        String tmpStr;
        String s = estr;
        /*
        ** Restrict to the RIP section
        */
        tmpStr = "Routing Protocol is \"rip";
        // Narrow s to the block from the rip heading up to the next "Routing Protocol is" heading
        // or the end of the text; with no rip heading the whole text is searched.
        int rstart = s.indexOf(tmpStr);
        
        if(rstart>=0)
        {
            int rend = s.indexOf("Routing Protocol is", rstart+tmpStr.length());
            if(rend>=0)
              s = s.substring(rstart,rend);
            else
              s = s.substring(rstart);
        }
        
        tmpStr = "Default version control";
        int indx;
        indx = s.indexOf(tmpStr);
        // The line after "Default version control" is a column header; the positions of "send" and
        // "recv" in it, after trim and lowercasing, are used as fixed character columns in each
        // trimmed row below.
        if (indx >= 0)
        {
            int rend = s.indexOf('\n', indx);
            if (rend >= 0) 
            {
                indx = rend;
                rend = s.indexOf('\n', indx + 1);
                // column header line
                String tmp = s.substring(indx + 1, rend).trim().toLowerCase();
                
                 int sindx=tmp.indexOf("send");
                 int rindx=tmp.indexOf("recv");
                 int eindx=rend;
                 // Interface rows run from just after the header up to "Automatic network
                 // summarization"; without that text no rows are read and summaries is left as it
                 // was.
                 rend = s.indexOf("Automatic network summarization", rend + 1);
                 
                 if(rend >=0)
                 {
                     tmp=s.substring(eindx+1,rend).trim();;
                     
                     InterfaceRecord ifr=null;
                     String temp1,temp2;
                     summaries.clear();
                     
                     StringTokenizer st = new StringTokenizer(tmp,"\n");
                     String token;
                     while (st.hasMoreTokens())
                     {
                         
                         ifr = new InterfaceRecord();
                         ifr.kind="";
                         ifr.address="";
                         ifr.mask="";
                         ifr.state="";
                         temp1=""; temp2="";
                         token=st.nextToken().trim();
                         // The name is the text before the first space; a row with no space throws
                         // here.
                         ifr.name=token.substring(0, token.indexOf(' '));//Interface
                         
                         //recv
                         if(token.length()>=rindx)
                           temp1=token.substring(rindx,rindx+1);
                         if(token.length()>=rindx+2)
                           temp2=token.substring(rindx+2,rindx+3);
                         // Each column may hold two versions, read at offsets 0 and 2 from its
                         // start. Example: header "interface send recv" gives sindx 10 and rindx
                         // 15; row "Ethernet0 1    1 2" reads '1' and '2' under recv, so kind is
                         // "1" and address "2".
                         if(temp1.equals("1"))
                           ifr.kind=temp1;
                         else if(temp1.equals("2"))
                           ifr.address=temp1;
                         if(temp2.equals("1"))
                           ifr.kind=temp2;
                         else if(temp2.equals("2"))
                           ifr.address=temp2;
                        //send
                         if(token.length()>=sindx+1)
                           temp1=token.substring(sindx,sindx+1);
                         if(token.length()>=sindx+2)
                           temp2=token.substring(sindx+2,sindx+3);
                         // The send column uses the same offsets: '1' goes to mask, '2' goes to
                         // state.
                         if(temp1.equals("1"))
                           ifr.mask=temp1;
                         else if(temp1.equals("2"))
                           ifr.state=temp1;
                         if(temp2.equals("1"))
                           ifr.mask=temp2;
                         else if(temp2.equals("2"))
                           ifr.state=temp2;
                           
                         summaries.add(ifr);
                     }//end while
                  }//end if
            }
        }
        // Passive Interface parse
        indx = s.indexOf("Passive Interface(s)");
        
        if (indx >= 0)
        {
            int rend = s.indexOf('\n', indx);
            if (rend >= 0) 
            {
                int eindx=rend;
                // Passive names are the lines between the "Passive Interface(s)" heading and
                // "Routing Information Sources"; both must be present or nothing is added.
                rend = s.indexOf("Routing Information Sources", rend);
                
              if(rend >=0)
              {
                  String tmp=s.substring(eindx+1,rend).trim();;
                  StringTokenizer st = new StringTokenizer(tmp, "\n");
                  while (st.hasMoreTokens()) 
                    passiveInterfaces.add(st.nextToken().trim());
                
              }
            }
        }
        
        if (s.indexOf("Automatic network summarization is in effect") >= 0) 
          automaticSummary = true;
        else 
          automaticSummary = false;
        
        // If "Maximum path:" is missing, maximumPath is set to null.
        indx = s.indexOf("Maximum path:");
        maximumPath = null;
        if (indx >= 0)
        {
            indx += "Maximum path:".length();
            int pend = s.indexOf('\n', indx);
            maximumPath=(pend >= 0 ? s.substring(indx, pend) : s.substring(indx)).trim();
        }
    }// end parse
    
    /**
     * Copies the elements into the existing interfaces list instead of keeping a reference to the
     * caller's list.
     */
    public void setInterfaces(List lst){
		interfaces.clear();
		interfaces.addAll(lst);
	}
}
