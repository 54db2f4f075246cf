/*
 * Models one VLAN access-map entry and turns it into slash-separated paths. The base path comes
 * from name and sequence, the entry path adds the action, and there is one match path per
 * non-empty IP or MAC list. Names and match values are percent-encoded by encodePath. Equality and
 * copyFrom cover only name and sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class VlanAccessMap implements Valued {
  public String name;
  public Long sequence;
  public List ipMatches = new Vector();
  public List macMatches = new Vector();
  public String action;
  public boolean mixed;
  public String matchType;

  public String toString() {
    String str = null;
    // Sequence is optional; e.g. name m with sequence 5 gives Vlan access-map m 5.
    if (this.sequence != null){
      str = "Vlan access-map "+this.name+" "+this.sequence;
    }else{
      str = "Vlan access-map "+this.name;
    }
    return str;
  }

  public String getPath() {
    String path = "";
    if (this.name != null) {
      path += "/" + encodePath(this.name);
    }
    if (this.sequence != null) {
      path += "/" + this.sequence.toString();
    }
    // The action default is appended bare and other actions go under action. For example, m, 5,
    // drop gives /m/5/action/drop, while default gives /m/5/default.
    if(this.action != null) {
      if(this.action.equals("default")) {
	path += "/"+this.action ;
      }else {
	path += "/action" +"/"+this.action;
      }
    }
    return path;
  }

  /**
   * Always builds positive matches. Null or empty lists add no rule, so the result may be empty.
   */
  public List getMatchRules() {
    List rules = new Vector();
    String matchPath = null;
    if ((this.ipMatches != null)&&(this.ipMatches.size()>0)) {
      matchPath= buildMatchPath("ip", true, this.ipMatches);
      rules.add(matchPath);
    }
    if ((this.macMatches != null)&&(this.macMatches.size()>0)) {
	matchPath = buildMatchPath("mac", true,this.macMatches);
	rules.add(matchPath);
    }
    return rules;
  }

  /**
   * The matchType parameter hides the field of the same name.
   */
  public String buildMatchPath(String matchType,boolean positive,List  matches) {
    String path = "";
    if (this.name != null) {
      path += "/" + encodePath(this.name);
    }
    if (this.sequence != null) {
      path += "/" + this.sequence.toString();
    }
    // E.g. name m, sequence 5, type ip and matches [a1] give /m/5/match/ip/address/a1, or
    // /m/5/no/match/ip/address/a1 when negative.
    if (positive) {
      path =path + "/" + "match" + "/" ;
    } else {
      path =path + "/" + "no" + "/" + "match" +"/";
    }
    path = path + matchType+"/address"; 	

    Iterator it = matches.iterator();
    while(it.hasNext()) {
      String match = (String)it.next();
      path += "/" + encodePath(match);
    }
    return path;
  }

  public String getBasePath() {
    String path = "";
    if (this.name != null) {
      path += "/" + encodePath(this.name);
    }
    if (this.sequence != null) {
      path += "/" + this.sequence.toString();
    }
    return path;
  }
  public boolean equals(Object rhs) {
    if (rhs == null)
      return false;
    VlanAccessMap r = (VlanAccessMap) rhs;
    if (!this.name.equals(r.name))
      return false;
    // Two null sequences count as equal. Entries with the same name and sequence match whatever
    // their action or match lists.
    if (this.sequence == null ? r.sequence != null : !this.sequence.equals(r.sequence))
      return false;

    return true;
  }

  public boolean matches(Valued rhs) {
    return this.equals(rhs);
  }

  public Object clone() {
    Object obj = null;
    try {
      // If super.clone throws, the trace is printed and null is returned. A successful copy is
      // shallow, so it shares the match lists.
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
    }
    return obj;
  }

  public void copyFrom(Valued src) {
    VlanAccessMap gs = (VlanAccessMap) src;
    // Only name and sequence are copied; action, the flags and the match lists keep their values.
    this.name = gs.name;
    this.sequence = gs.sequence;
  }

  public static String encodePath(String str) {
    String strEnc = "";
    // Delimiters come back as one-character tokens, so each reserved character is replaced on its
    // own and all other runs pass through unchanged.
    StringTokenizer st = new StringTokenizer(str, "/<> #%{}|^~[]`\"\\",true);
    while (st.hasMoreTokens()) {
      String lookAhead = st.nextToken();
      if (lookAhead.equals("/")) {
        // A slash is kept but prefixed with %5c, e.g. a b/c becomes a%20b%5c/c.
        strEnc += "%5c/";
      } else if (lookAhead.equals("<")) {
        strEnc += "%3c";
      } else if (lookAhead.equals(">")) {
        strEnc += "%3e";
      } else if (lookAhead.equals(" ")) {
        strEnc += "%20";
      } else if (lookAhead.equals("#")) {
        strEnc += "%23";
      } else if (lookAhead.equals("%")) {
        strEnc += "%25";
      } else if (lookAhead.equals("{")) {
        strEnc += "%7b";
      } else if (lookAhead.equals("}")) {
        strEnc += "%7d";
      } else if (lookAhead.equals("|")) {
        strEnc += "%7c";
      } else if (lookAhead.equals("^")) {
        strEnc += "%5e";
      } else if (lookAhead.equals("~")) {
        strEnc += "%7e";
      } else if (lookAhead.equals("[")) {
        strEnc += "%5b";
      } else if (lookAhead.equals("]")) {
        strEnc += "%5d";
      } else if (lookAhead.equals("`")) {
        strEnc += "%60";
      } else if (lookAhead.equals("\"")) {
        strEnc += "%22";
      } else if (lookAhead.equals("\\")) {
        strEnc += "%5c";
      } else {
        strEnc += lookAhead;
      }
    }
    return strEnc;
  }
}
