/*
 * Parses the text of a show-interfaces style listing, line by line, into AddressEntry records. A
 * line containing "line protocol" starts a new entry with the interface name and an up flag. Later
 * description and address lines fill that entry in, and the address line completes it, adding it
 * to interfaceEntries and also to attachedEntries when flagged. A "swapped out" line files the
 * current entry under generalEntries instead. Entries build up across calls, since nothing clears
 * the lists.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
* This class reads the output of the show interfaces command and parses
* it into separate lists:
*     {@link   #generalEntries} contains the General Interface configuration data.
*     {@link   #interfaceEntries} contains the Interface IP Address and Status
*                                      data.
*     {@link   #attachedEntries} contains the interface entries whose line protocol is up.
*/
public class InterfaceInfoParser  {

    protected final String lineProtocolMarker = new String("line protocol") ;
    protected final String upMarker = new String("up,") ;
    protected final String lineProtocolUpMarker = new String("line protocol is up") ;
    protected final String descriptionMarker = new String("Description: ") ;
    protected final String addressMarker = new String("Internet address is ");
    protected final String swappedOutMarker = new String("swapped out");
    protected final String routedMarker = new String("routed");
    protected final String[] subnetMasks =
       {"0.0.0.0",         "128.0.0.0",       "192.0.0.0",       "224.0.0.0",
        "240.0.0.0",       "248.0.0.0",       "252.0.0.0",       "254.0.0.0",
        "255.0.0.0",       "255.128.0.0",     "255.192.0.0",     "255.224.0.0",
        "255.240.0.0",     "255.248.0.0",     "255.252.0.0",     "255.254.0.0",
        "255.255.0.0",     "255.255.128.0",   "255.255.192.0",   "255.255.224.0",
        "255.255.240.0",   "255.255.248.0",   "255.255.252.0",   "255.255.254.0",
        "255.255.255.0",   "255.255.255.128", "255.255.255.192", "255.255.255.224",
        "255.255.255.240", "255.255.255.248", "255.255.255.252", "255.255.255.254",
        "255.255.255.255" };

    protected static CmsLogger log = CmsLogger.getLogger(2);

    protected List generalEntries = new ArrayList() ;
    protected List interfaceEntries = new ArrayList() ;
    protected List attachedEntries = new ArrayList() ;

    public void parseInterfaces(String rawInterfaces) throws CliException {

         // The text is read one line at a time. Each line is tested against the markers in a fixed
         // order, and it can match at most one branch.
         LineNumberReader reader = new LineNumberReader(new StringReader(rawInterfaces));
         String temp ;
         AddressEntry entry = null ;

        try
        {

        while ((temp = reader.readLine()) != null )
        {
          try
          {
            if (temp.indexOf(lineProtocolMarker) != -1) {
               entry = new AddressEntry() ;
               // The interface name is the text before the first space. A header line with no
               // space makes substring(0, -1) throw StringIndexOutOfBoundsException, which the
               // NoSuchElementException handler does not catch.
               entry.first = temp.substring(0,temp.indexOf(" "));
               // Both markers must be present. "Gi0/1 is up, line protocol is up" sets the flag,
               // while "is up, line protocol is down" leaves it false.
               if ((temp.indexOf(upMarker) != -1) && (temp.indexOf(lineProtocolUpMarker) != -1))
                    entry.flag = true ;

         }
          else
         if (temp.indexOf(descriptionMarker) != -1) {
               // A description line that comes before any header, or after an entry has been
               // completed, is treated as malformed output.
               if (entry != null)
                  entry.second = temp.substring(descriptionMarker.length()+1);
               else {
                  throw(new CliException("Invalid result rows for show interfaces")) ;
               }
         }
          else
             if (temp.indexOf(addressMarker) != -1){
                 if (entry != null) {
                    // The address ends at the "/" when present, otherwise at the last space before the mask.
                    entry.third = temp.substring(addressMarker.length()+1, temp.indexOf("/") > 0 ? temp.indexOf("/") : temp.lastIndexOf(" ")).trim();

                   if (temp.indexOf("/") > 0) {

                     entry.fourth = subnetMasks[Integer.parseInt(temp.substring(temp.indexOf("/")+1,temp.length()))] ;
                   }
                   else {
                      entry.fourth = temp.substring(temp.lastIndexOf(" ")+1, temp.length());
                   }

                    interfaceEntries.add(entry) ;
                    log.emit("InterfaceInfo: Added Enty - ["+entry.toString()+"]");
                    if (entry.flag)
                       attachedEntries.add(entry) ;
                    // The entry is cleared so that a later description or address line with no new
                    // header raises CliException instead of overwriting a stored entry.
                    entry = null ;
                    }
                 else {
                    throw(new CliException("Invalid result rows for show interfaces"));
                 }
              }
              else
                 if (temp.indexOf(swappedOutMarker) != -1) {
                    if (entry != null) {
                      // The entry is not cleared here, so an address line that follows can also
                      // add the same object to interfaceEntries.
                      generalEntries.add(entry) ;
                      log.emit("InterfaceInfo: Added General Entry - ["+entry.toString()+"]");
                    }
               }
        }
        catch (NoSuchElementException nsee) {
         // Only this exception is logged and skipped, and parsing goes on with the next line.
         log.error("InterfaceInfo: Error processing line - "+nsee.toString());
        }
      }
     }
    catch (IOException ioe)
    {
       throw (new CliException("Invalid result row for show interfaces - "+ioe.toString()));
    }


    }


   /**
    * Names are compared without regard to case. interfaceEntries is searched before
    * generalEntries, and the first match wins. Returns null when neither list has the name.
    */
   public AddressEntry findInterface(String in) {

      for(Iterator i=interfaceEntries.iterator();i.hasNext();)
      {
         AddressEntry e=(AddressEntry)i.next();
         if (e.first.equalsIgnoreCase(in)) {
            return e;
         }
      }

      for(Iterator i=generalEntries.iterator();i.hasNext();)
      {
         AddressEntry e=(AddressEntry)i.next();
         if (e.first.equalsIgnoreCase(in)) {
            return e;
         }
      }

      return null;
    }

   /**
    * The returned list is a read-only view of the live list, so entries added by a later parse
    * show through it.
    */
   public List getGeneralInterfaces()
   {
     return Collections.unmodifiableList(generalEntries);
   }

   public List getInterfaces()
   {
     return Collections.unmodifiableList(interfaceEntries);
   }

}
