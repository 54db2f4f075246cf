/*
 * Holds one access-list entry in public fields and writes it out in three forms: a space-separated
 * line (toString), a slash-separated path (toSlashString), and a comma list of the kinds of
 * criteria the entry uses (toMatchString). The protocol field decides which of the port, type and
 * flag vectors appear in the first two forms. The address mode fields decide how each address is
 * written. equals compares every field, and matches, clone and copyFrom build on that same field
 * set when working with other Valued objects.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Every field starts null, and null means the part is absent: the text methods skip it and equals
 * treats null as equal only to null.
 */
public class AclRule implements Valued
{
 /**
  * Written first in both text forms; equals compares it but toMatchString never reads it.
  */
 public  String action= null ;
 /**
  * An empty remark is left out of the text forms just like null, yet equals still tells "" and
  * null apart.
  */
 public  String remark=null ;
 /**
  * Compared with "tcp", "udp", "igmp" and "icmp" to pick which vectors are printed; any other
  * value is printed but brings in no vectors.
  */
 public  String protocol = null;
 /**
  * Elements of this and the other Vector fields are cast to String when printed, so each vector
  * must hold only Strings.
  */
 public  Vector icmpTypes= null ;
 public  Vector igmpTypes= null ;
 public  Vector tcpSrcPorts= null ;
 public  Vector tcpDestPorts= null ;
 /**
  * Printed only for tcp, after the destination ports.
  */
 public  Vector tcpFlags= null ;
 public  Vector udpSrcPorts= null ;
 public  Vector udpDestPorts= null ;
 public  String sourceAddress=null ;
 /**
  * "host" prints the mode word and then the address, "any" prints only the word and ignores
  * sourceAddress, and any other value is treated as a wildcard mask written after the address.
  */
 public  String sourceAddrMode=null ;
 public  String destAddress=null ;
 /**
  * Read the same way as sourceAddrMode.
  */
 public  String destAddrMode=null ;
 /**
  * The string "none" suppresses this field and tos, dscp and timeRange in the text forms, exactly
  * as null does.
  */
 public  String precedence=null ;
 public  String tos= null ;
 public  String dscp= null ;
 public  String timeRange= null ;
 
 public AclRule()
 {
 }
 
 /**
  * Builds a space-separated line in the order action, protocol, source, source ports, destination,
  * destination ports, types, flags, precedence, tos, dscp, remark, time range; each piece is
  * prefixed with a space, so a non-empty result starts with one. A null protocol is skipped, along
  * with the ports, types and flags that depend on it.
  */
 public String toString()
 {	
         // Each block below appends to this string in turn; with no field set it stays empty and
         // is returned as is.
         String result = "" ;
         
         if(action!=null)
         result +=" "+action;
         if(protocol!=null)
         result +=" "+protocol;
         // With mode "host" and address A this adds " host A"; with "any" just " any"; with a mask
         // W and address A it adds " A, wildcard bits W".
         if(sourceAddrMode!=null)
         {
           if(sourceAddrMode.equals("host"))
           {
             result +=" "+sourceAddrMode;
             if(sourceAddress!=null)
                 result +=" "+sourceAddress;
           }
           else if(sourceAddrMode.equals("any"))
               result +=" "+sourceAddrMode;
           else
           {
             if(sourceAddress!=null)
                 result +=" "+sourceAddress;
             // The wildcard text is added even when sourceAddress is null, giving ", wildcard bits
             // W" on its own.
             result += ", wildcard bits "+sourceAddrMode ;
           }
         }
         // Source ports are printed only for tcp or udp, and only from that protocol's vector, so
         // entries left in the other protocol's vector never show up.
         if("tcp".equals(protocol))
         {
            if(tcpSrcPorts!=null)
             {    
                    // trimToSize only shrinks the vector's capacity; size and elements stay the
                    // same, so the loop still sees every entry.
                    tcpSrcPorts.trimToSize();
                    for(int i = 0 ; i < tcpSrcPorts.size(); i++)
                        result +=" "+(String)tcpSrcPorts.get(i);
                   
             }
         }
         else if("udp".equals(protocol))
         {
            if(udpSrcPorts!=null)
         {   
                 udpSrcPorts.trimToSize();
                 for(int i = 0 ; i < udpSrcPorts.size(); i++)
                   result +=" "+(String)udpSrcPorts.get(i);
                   
         }
         }
         
         if(destAddrMode!=null)
         {
           if(destAddrMode.equals("host"))
           {
             result +=" "+destAddrMode;
             if(destAddress!=null)
                 result +=" "+destAddress;
           }
           else if( destAddrMode.equals("any"))
               result +=" "+destAddrMode;
           else
           {
             if(destAddress!=null)
                result +=" "+destAddress;
                // As in the source branch, this append runs whether or not destAddress is set.
                result += ", wildcard bits "+ destAddrMode ;
          }
         }
         if("tcp".equals(protocol))
         {
            if(tcpDestPorts!=null)
         {   
                 tcpDestPorts.trimToSize();
                 for(int i = 0 ; i < tcpDestPorts.size();i++)
                   result +=" "+(String)tcpDestPorts.get(i);
         }
         }
         else if( "udp".equals(protocol))
         {
         if( udpDestPorts!=null)
         {
                  udpDestPorts.trimToSize();
                 for(int i = 0 ; i <  udpDestPorts.size(); i++)
                   result +=" "+(String)udpDestPorts.get(i);   
                  
         }
         }
         // igmp and icmp types come after the destination ports and before any tcp flags.
         if( "igmp".equals(protocol))
         {
         if(igmpTypes!=null)
         {    
                 igmpTypes.trimToSize();
                 for( int i = 0 ; i < igmpTypes.size(); i++)
                   result +=" "+(String)igmpTypes.get(i);   
         }
         }
         if("icmp".equals(protocol))
         {
         if( icmpTypes!=null)
         {
                
                 icmpTypes.trimToSize();
                 for(int i = 0 ; i <  icmpTypes.size(); i++)
                   result +=" "+(String)icmpTypes.get(i);   
         }
         }
         if("tcp".equals(protocol))
         {
         if( tcpFlags!=null)
         {
                
                 tcpFlags.trimToSize();
                 for(int i = 0 ; i <  tcpFlags.size(); i++)
                   result +=" "+(String)tcpFlags.get(i);   
         }
         }
         
         if( precedence!=null)
         {
         // Each option adds its keyword and then its value, so precedence P gives " precedence P".
         if(!precedence.equals("none"))
         {
                 result +=" "+"precedence";
                 result +=" "+ precedence;
         }
         }
         if( tos!=null)
         {
         if(!tos.equals("none"))
         {
                 result +=" "+"tos";
                 result +=" "+ tos;
         }
         }
         if( dscp!=null)
         {
         if(!dscp.equals("none") )
         {
                 // Because " " is a String, each char is appended as text, giving " dscp" rather
                 // than a numeric sum of the chars.
                 result +=" "+'d'+'s'+'c'+'p';
                 result +=" "+ dscp;
         }
         }
         if( remark!=null)
         {
         // The remark is appended with no keyword, as the last piece before the time range.
         if(! remark.equals(""))
                  result+=" "+ remark;
         }
         if( timeRange!=null)
         {
         if(! timeRange.equals("none"))
         {
                 // Same char-by-char concatenation as for dscp, adding " time-range".
                 result +=" "+'t'+'i'+'m'+'e'+'-'+'r'+'a'+'n'+'g'+'e';
                 result +=" "+ timeRange;
         }
         }
    	   return result;
}
 
/*Return the match string for configuring the class for this 
* acl*/
 public String toMatchString()
 {
 	// Items come in a fixed order: ip-proto, ip-sa, ip-da, src-port, dest-port, ip-dscp. For
 	// example, protocol tcp, a source mode found in ADDRESS_MODES, one tcp destination port and a
 	// dscp value give "ip-proto, ip-sa(L), dest-port, ip-dscp", where L is the label at that
 	// mode's index.
 	String result=new String("");
 	String srcip = "";
 	// The two constant arrays are read as parallel lists: a mode's label is taken at the mode's
 	// own index, so they must keep the same length and order.
 	List l1 = Arrays.asList( AclConstants.ADDRESS_MODES ) ;
 	List l2 = Arrays.asList( AclConstants.ADDRESS_MODE_LABELS ) ;
 	
 	
 	// A null protocol adds no ip-proto item.
 	if("tcp".equals(protocol) || "udp".equals(protocol))
 		result = appendItem(result, "ip-proto");
 	
 	// contains runs first, so a mode absent from the list adds nothing and the equals call is
 	// never reached; "any" adds no ip-sa item.
 	if(l1.contains(sourceAddrMode) && !sourceAddrMode.equals("any"))
 	{
 		int index = l1.indexOf(sourceAddrMode) ;
 		result= appendItem(result, "ip-sa" + "("+ (String)l2.get(index)+")");
 	} 
 	if(l1.contains(destAddrMode) && !destAddrMode.equals("any"))
 	{
 		int index = l1.indexOf(destAddrMode) ;
 		result = appendItem(result, "ip-da" + "("+ (String)l2.get(index)+")");
 	} 

 	// Port items depend only on non-empty vectors, not on protocol; if both the tcp and the udp
 	// source vectors hold entries, "src-port" appears twice.
 	if(tcpSrcPorts !=null && tcpSrcPorts.size() > 0)
 		result = appendItem(result, "src-port");
 	
 	if(udpSrcPorts!=null && udpSrcPorts.size() > 0)
 		result = appendItem(result, "src-port");
 		
 	if(tcpDestPorts !=null && tcpDestPorts.size() > 0)
 		result = appendItem(result,"dest-port");
 	
 	if(udpDestPorts !=null && udpDestPorts.size() > 0)
 		result = appendItem(result, "dest-port");
 	
	// dscp follows the same "none" rule as in toString; precedence, tos, flags and types add no
	// items here.
	if(dscp!=null && !dscp.equals("none"))
 		result = appendItem(result,"ip-dscp");
	

 	return result;
 }
 
 /**
  * A null or empty prefix returns the item alone, so the first item gets no leading separator;
  * "ip-proto" plus "src-port" gives "ip-proto, src-port".
  */
 private String appendItem(String prefix, String appendThis)
 {
 	if(prefix == null || prefix.equals(""))
 		return appendThis;
 	return prefix + ", " + appendThis;
 }
 /**
  * Walks the same fields in the same order as toString but starts each piece with "/". A mask mode
  * is written as its own segment without the wildcard-bits words: address A and mask W give
  * "/A/W", and action X, protocol tcp, source any and destination host A give "/X/tcp/any/host/A".
  */
 public String toSlashString()
 {	
        String result = "" ;
         
         if(action!=null)
         result +="/"+action;
         if(protocol!=null)
         result +="/"+protocol;
         if(sourceAddrMode!=null)
         {
           if(sourceAddrMode.equals("host"))
           {
             result +="/"+sourceAddrMode;
             if(sourceAddress!=null)
                 result +="/"+sourceAddress;
           }
           else if(sourceAddrMode.equals("any"))
               result +="/"+sourceAddrMode;
           else
           {
             if(sourceAddress!=null)
                 result +="/"+sourceAddress;
                 
              
             // Appended even when sourceAddress is null.
             result += "/"+sourceAddrMode ;
           }
         }
         if("tcp".equals(protocol))
         {
            if(tcpSrcPorts!=null)
            {    
                    tcpSrcPorts.trimToSize();
                    for(int i = 0 ; i < tcpSrcPorts.size(); i++)
                        result +="/"+(String)tcpSrcPorts.get(i);
                   
             }
         }
         else if("udp".equals(protocol))
         {
            if(udpSrcPorts!=null)
         {   
                 udpSrcPorts.trimToSize();
                 for(int i = 0 ; i < udpSrcPorts.size(); i++)
                   result +="/"+(String)udpSrcPorts.get(i);
                   
         }
         }
         
         if(destAddrMode!=null)
         {
           if(destAddrMode.equals("host"))
           {
             result +="/"+destAddrMode;
             if(destAddress!=null)
                 result +="/"+destAddress;
           }
           else if( destAddrMode.equals("any"))
               result +="/"+destAddrMode;
           else
           {
             if(destAddress!=null)
                result +="/"+destAddress;
                result += "/"+ destAddrMode ;
          }
         }
         if("tcp".equals(protocol))
         {
            if(tcpDestPorts!=null)
         {   
                 tcpDestPorts.trimToSize();
                 for(int i = 0 ; i < tcpDestPorts.size();i++)
                   result +="/"+(String)tcpDestPorts.get(i);
         }
         }
         else if( "udp".equals(protocol))
         {
         if( udpDestPorts!=null)
         {
                  udpDestPorts.trimToSize();
                 for(int i = 0 ; i <  udpDestPorts.size(); i++)
                   result +="/"+(String)udpDestPorts.get(i);   
                  
         }
         }
         if( "igmp".equals(protocol))
         {
         if(igmpTypes!=null)
         {    
                 igmpTypes.trimToSize();
                 for( int i = 0 ; i < igmpTypes.size(); i++)
                   result +="/"+(String)igmpTypes.get(i);   
         }
         }
         if("icmp".equals(protocol))
         {
         if( icmpTypes!=null)
         {
                
                 icmpTypes.trimToSize();
                 for(int i = 0 ; i <  icmpTypes.size(); i++)
                   result +="/"+(String)icmpTypes.get(i);   
         }
         }
         if("tcp".equals(protocol))
         {
         if( tcpFlags!=null)
         {
                
                 tcpFlags.trimToSize();
                 for(int i = 0 ; i <  tcpFlags.size(); i++)
                   result +="/"+(String)tcpFlags.get(i);   
         }
         }
         
         if( precedence!=null)
         {
         if(!precedence.equals("none"))
         {
                 result +="/"+"precedence";
                 result +="/"+ precedence;
         }
         }
         if( tos!=null)
         {
         if(!tos.equals("none"))
         {
                 result +="/"+"tos";
                 result +="/"+ tos;
         }
         }
         if( dscp!=null)
         {
         if(!dscp.equals("none") )
         {
                 // Char concatenation after the String "/" yields "/dscp", as in toString.
                 result +="/"+'d'+'s'+'c'+'p';
                 result +="/"+ dscp;
         }
         }
         if( remark!=null)
         {
         if(! remark.equals(""))
                  result+="/"+ remark;
         }
         if( timeRange!=null)
         {
         if(! timeRange.equals("none"))
         {
                 result +="/"+'t'+'i'+'m'+'e'+'-'+'r'+'a'+'n'+'g'+'e';
                 result +="/"+ timeRange;
         }
         }
    	   // Nothing set yields ""; otherwise the result starts with "/".
    	   return result;
}

 
 /**
  * Compares all eighteen fields. Each pair is equal when both are null, or when both are set and
  * equal by String.equals or Vector.equals; Vector.equals compares elements in order, so the same
  * ports in a different order are unequal.
  */
 public boolean equals( Object obj )
 {
 	if( obj == null )
 		return false;
 	
 	// The argument must be an AclRule; any other type makes this cast throw ClassCastException.
 	AclRule test = (AclRule)obj ;
 	if(action!=null)
 	{	
 		if( test.action == null )
 			return false ;

 		if( !action.equals( test.action ) )
 			return false ;   		 		
 	}
 	else
 	{
 		if( test.action != null )
 			return false ;
 	}
 	
 	// protocol
 	if(protocol!=null)
 	{
 		if( test.protocol == null )
 			return false ;

 		if( ! protocol.equals( test.protocol ) )
 			return false ;   		 		
 	}
 	else
 	{
 		if( test.protocol != null )
 			return false ;
 	}
 	
 	// sourceAddress
 	if( sourceAddress != null )
 	{
 		if( test.sourceAddress == null )
 			return false ;

 		if( !sourceAddress.equals( test.sourceAddress ) )
 			return false ;   		 		
 	}
 	else
 	{
 		if( test.sourceAddress != null )
 			return false ;
 	}
 	
 	// sourceAddrMode
 	if( sourceAddrMode != null )
 	{
 		if( test.sourceAddrMode == null )
 			return false ;

 		if( ! sourceAddrMode.equals( test.sourceAddrMode ) )
 			return false ;   		 		
 	}
 	else
 	{
 		if( test.sourceAddrMode != null )
 			return false ;
 	}
 	
         //destAddress
         if( destAddress != null )
         {
                 if( test.destAddress == null )
                         return false ;

                 if( ! destAddress.equals( test.destAddress ) )
                         return false ;                          
         }
         else
         {
                 if( test.destAddress != null )
                         return false ;
         }
         
      //destAddrMode
         if( destAddrMode != null )
         {
                 if( test.destAddrMode == null )
                         return false ;

                 if( ! destAddrMode.equals( test.destAddrMode ) )
                         return false ;                          
         }
         else
         {
                 if( test.destAddrMode != null )
                         return false ;
         }
         
     //icmpTypes
         if( icmpTypes!= null)
         {
                 if(  test.icmpTypes== null)
                         return false ;

                 if( !  icmpTypes.equals( test.icmpTypes) )
                         return false ;                          
         }
         else
         {
                 if( test.icmpTypes!= null)
                         return false ;
         }
         
         //igmpTypes
         if(igmpTypes!= null)
         {
                 if( test.igmpTypes== null)
                         return false ;

                 if( ! igmpTypes.equals( test.igmpTypes) )
                         return false ;                          
         }
         else
         {
                 if( test.igmpTypes!= null)
                         return false ;
         }
         
      //tcpSrcPorts
         if(tcpSrcPorts!= null)
         {
                 if( test.tcpSrcPorts== null)
                         return false ;

                 if( ! tcpSrcPorts.equals( test.tcpSrcPorts) )
                         return false ;                          
         }
         else
         {
                 if( test.tcpSrcPorts!= null)
                         return false ;
         }
         
      //tcpDestPorts
         if(tcpDestPorts!= null)
         {
                 if( test.tcpDestPorts== null)
                         return false ;

                 if( ! tcpDestPorts.equals( test.tcpDestPorts) )
                         return false ;                          
         }
         else
         {
                 if( test.tcpDestPorts!= null)
                         return false ;
         }
         
      //tcpFlags
         if(tcpFlags!= null)
         {
                 if( test.tcpFlags== null)
                         return false ;

                 if( ! tcpFlags.equals( test.tcpFlags) )
                         return false ;                          
         }
         else
         {
                 if( test.tcpFlags!= null)
                         return false ;
         }
         
      //udpsrcports
         if(udpSrcPorts!= null)
         {
                 if( test.udpSrcPorts== null)
                         return false ;

                 if( !  udpSrcPorts.equals( test.udpSrcPorts) )
                         return false ;                          
         }
         else
         {
                 if( test.udpSrcPorts!= null)
                         return false ;
         }
         
      //udpDestPorts
         if(udpDestPorts!= null)
         {
                 if( test.udpDestPorts== null)
                         return false ;

                 if( ! udpDestPorts.equals( test.udpDestPorts) )
                         return false ;                          
         }
         else
         {
                 if( test.udpDestPorts!= null)
                         return false ;
         }
         
      //precedence
         if(precedence!= null)
         {
                 if( test.precedence== null)
                         return false ;

                 if( ! precedence.equals( test.precedence) )
                         return false ;                          
         }
         else
         {
                 if( test.precedence!= null)
                         return false ;
         }
         
     //tos
         if(tos!= null)
         {
                 if( test.tos== null)
                         return false ;

                 if( ! tos.equals( test.tos) )
                         return false ;                          
         }
         else
         {
                 if( test.tos!= null)
                         return false ;
         }
         
         //dscp
         if(dscp!= null)
         {
                 if( test.dscp== null)
                         return false ;

                 if( ! dscp.equals( test.dscp) )
                         return false ;                          
         }
         else
         {
                 if( test.dscp!= null)
                         return false ;
         }
         
         //remark 
         if(remark!= null)
         {
                 if( test.remark== null)
                         return false ;

                 if( ! remark.equals( test.remark) )
                         return false ;                          
         }
         else
         {
                 if(test.remark!= null)
                         return false ;
         }
         
      // timeRange
         if(timeRange!= null)
         {
                 if( test.timeRange== null)
                         return false ;

                 if( !  timeRange.equals( test.timeRange) )
                         return false ;                          
         }
         else
         {
                 if( test.timeRange!= null)
                         return false ;
         }
 	
         
         
 	// Reached only when every field pair matched.
 	return true ;
 }
 
 // Implements of Valued interfaces 
 public boolean matches( Valued current ){
 	
 	// A rule matches another only when equals holds for every field.
 	return equals( current ) ;
 	}
 
 /**
  * super.clone copies each field reference, so the clone shares its Vectors with this rule; if the
  * call throws CloneNotSupportedException, the trace is printed and null is returned.
  */
 public Object clone()
 {
 	Object o = null ;
 	try{
 		o = super.clone() ;
 	}catch(CloneNotSupportedException e ){
 		e.printStackTrace() ;
 	}
 	return o ;
 }
 
 /**
  * The source must be an AclRule. Every field is assigned by reference, so afterwards both rules
  * share the same Vector objects, and a change to one rule's port list shows in the other.
  */
 public void copyFrom( Valued src ){
 	
 	AclRule r = (AclRule)src;
 	action = r.action;
        remark = r.remark;
        protocol = r.protocol;
        sourceAddress = r.sourceAddress;
        sourceAddrMode = r.sourceAddrMode;
        destAddress = r.destAddress;
        destAddrMode = r.destAddrMode;
        icmpTypes = r.icmpTypes;
        igmpTypes = r.igmpTypes;
        tcpSrcPorts = r.tcpSrcPorts;
        tcpDestPorts = r.tcpDestPorts;
        tcpFlags = r.tcpFlags;
        udpSrcPorts = r.udpSrcPorts;
        udpDestPorts = r.udpDestPorts;
        precedence = r.precedence;
        tos = r.tos;
        dscp = r.dscp;
        timeRange = r.timeRange;
        
        }

 }
