/*
 * Turns blocks of device text into Acl_key records held in a single list that no method here ever
 * clears. addInterfaceLine seeds one record per interface from one line, and parseInboundAcls
 * walks a whole block once per interface type, updating only records whose names were seeded.
 * parseMacAcls and parseVtyLines append fresh records without looking at what is already there.
 * Callers read the result through getEntries, which hands out the list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Collects Acl_key entries built from device command output; each parse method appends to the same
 * list, so call order decides what later methods can find and merge into.
 */
public class AccessListBindingParser
{
  /**
   * Raw list of Acl_key objects shared by every method; lookups go through List.indexOf, so they
   * depend on Acl_key.equals, and nothing here ever removes an element.
   */
  private List entries = new ArrayList();

  public AccessListBindingParser()
  {
  }

  /**
   * Builds one interface entry from a single output line by token position: token 4 becomes the
   * source and token 8 the kind, and a "not" at either position becomes "none".
   */
  public void addInterfaceLine(String interfaceName, String outPutLine)
  {
    String inCategory = "", inDestination = "";
    // A null line returns without adding any record.
    if(outPutLine != null)
    {
      StringTokenizer st = new StringTokenizer(outPutLine);
      // Worked example: for the ten tokens "a b c d X e f g Y Z", the i == 4 check reads X, the
      // fifth token, into the source; that same pass also consumes e, so the i == 8 check reads Z,
      // the tenth token, into the kind, and Y is passed over.
      int i = 0;
      while(st.hasMoreTokens())
      {
        // The checks run before the counter advances, so i counts tokens already consumed;
        // consuming a token here also shifts which token the later i == 8 check sees.
        if(i == 4)
        {
          inDestination = st.nextToken();
          // With "a b c d not set e f g h Y" the source becomes "none", "set" is dropped and the
          // kind comes from Y, the eleventh token; a "not" that is the last token makes the extra
          // nextToken throw.
          if(inDestination.equals("not"))
          {
            inDestination = "none";
            // Drops the word that follows "not" so that the pair counts as one position.
            st.nextToken();
          }
        }
        if(i == 8)
        {
          inCategory = st.nextToken();
          if(inCategory.equals("not"))
          {
            inCategory = "none";
            st.nextToken();
          }
        }
        // Guards against running past the last token, because the branches above may already have
        // consumed it.
        if(st.hasMoreTokens())
        {
          st.nextToken();
          i++;
        }
      }
      // The entry is added even when the line has too few tokens; an unset field then stays "".
      Acl_key anAcl_key = new Acl_key();
      anAcl_key.name = interfaceName;
      // The kind seeded here is what parseInboundAcls later tests: "none" is replaced outright,
      // while any other value, even "", gets the inbound name put in front, so "" becomes "101, ".
      anAcl_key.kind = inCategory;
      anAcl_key.source = inDestination;
      // parseInboundAcls later overwrites kind, destPort and sometimes sourcePort on this record,
      // but never source, so the value read from token 4 survives the merge.
      anAcl_key.destination = "interface";
      anAcl_key.destPort = "N/A";
      anAcl_key.mode = "N/A";
      entries.add(anAcl_key);
    }
  }

  /**
   * Where the interface after the one at pos begins (its name starts a line), or the output's end
   */
  private static int nextInterface(String output, int pos)
  {
    // Each newline is tested for an interface start, and a line that begins with whitespace still
    // belongs to the current block; for "FastEthernet0/1 is up\n  Inbound ...\nFastEthernet0/2 is
    // up" from 0, the second newline qualifies and the index of the second "F" is returned.
    for(int n = output.indexOf('\n', pos); n != -1 && n + 1 < output.length(); n = output.indexOf('\n', n + 1))
      if(!Character.isWhitespace(output.charAt(n + 1)))
        return n + 1;
    // Returning the length instead of -1 lets callers use a plain > test: a match of the inbound
    // text can never lie past the length, so the last interface's text is always accepted.
    return output.length();
  }

  /**
   * Fills in the inbound IP access list for interfaces that addInterfaceLine has already recorded,
   * so it must run after that method; names that are not yet in the list are skipped.
   */
  public void parseInboundAcls(String outPutLine, boolean merge)
  {
    final String VLAN = "Vlan",
                 FASTETHERNET = "FastEthernet",
                 GIGABITETHERNET = "GigabitEthernet",
                 LONGREACHETHERNET = "LongReachEthernet",
                 INBOUND = "Inbound  access list is",
                 NONE = "none";

    int fastPos = 0, giPos = 0, lrePos = 0,
        endFastPos = 0, endGiPos = 0, endLrePos = 0,
        cPos1 = 0, cPos2 = 0;
    Acl_key anAcl_key;

    // The scan restarts from fastPos on each pass; every path has to move fastPos forward or set
    // it to -1, or the loop never ends.
    while(fastPos != -1)
    {
      fastPos = outPutLine.indexOf(FASTETHERNET, fastPos);
      if(fastPos != -1)
      {
        // The interface name runs up to the next space; if no space follows, endFastPos is -1 and
        // substring throws.
        endFastPos = outPutLine.indexOf(" ", fastPos + FASTETHERNET.length());
        // For "FastEthernet0/1 is up" the name is "FastEthernet0/1", used exactly as cut with no
        // trimming when compared with the seeded names.
        String interfaceName = outPutLine.substring(fastPos, endFastPos);
        anAcl_key = new Acl_key();
        anAcl_key.name = interfaceName;
        // This lookup relies on Acl_key equality matching on the name alone, since only the name
        // is set at this point.
        if(entries.indexOf(anAcl_key) == -1)
        {
          // Moving past the type word keeps the next indexOf from landing on the same unknown name
          // again.
          fastPos += FASTETHERNET.length();
          continue;
        }
        // Jumps to the interface's "Inbound  access list is" text (two spaces); one found past
        // the next interface's name belongs to that interface, and the scan goes on from there.
        int next = nextInterface(outPutLine, fastPos);
        fastPos = outPutLine.indexOf(INBOUND, fastPos);
        if(fastPos > next) { fastPos = next; continue; }
        if(fastPos != -1)
        {
          // The +2 skips the separator and the first character of the list name, so the space
          // found is the one that ends the first word, e.g. the space after "not".
          cPos1 = outPutLine.indexOf(" ", fastPos + INBOUND.length()+2);
          String inc;
          // inc serves only the "not" test; the list name itself is read afresh by the tokenizer
          // below, so it does not matter that inc may run past a line break.
          if(cPos1 != -1)
            inc = outPutLine.substring(fastPos + INBOUND.length(), outPutLine.indexOf(" ", fastPos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(fastPos + INBOUND.length());
          // "not set" means there is no inbound list. fastPos already points at the inbound text,
          // so the next search starts past the interface name.
          if(inc.trim().equals("not"))
            continue;
          // The first token after the inbound text is the list name, e.g. "101" from " 101\n"; if
          // nothing at all follows the text, nextToken throws.
          StringTokenizer st = new StringTokenizer(outPutLine.substring(fastPos+ INBOUND.length()));
          String c1 = st.nextToken();
          // With merge set, named lists get the "IP ACL:" prefix so they can sit alongside MAC
          // list names in one kind string.
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "IP ACL:"+c1;
          else
            anAcl_key.kind = c1;
          // These values form a new record for the case where the lookup below finds none; it
          // keeps the list name in destPort and "none" in mode, the reverse of the records
          // parseMacAcls builds.
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.destPort = c1;
          anAcl_key.mode = NONE;
          int index = entries.indexOf(anAcl_key);

          if(index != -1)
          {
            // Example with merge set: a seeded kind of "none" becomes "IP ACL:101" and gains
            // sourcePort "IP"; a seeded kind of "abc" becomes "IP ACL:101, abc" and keeps whatever
            // sourcePort it had.
            Acl_key old = (Acl_key)entries.get(index);
            // A kind that already holds a name gets the new one placed in front, joined by ", ". A
            // "none" result never replaces an existing name.
            if(!old.kind.equals(NONE))
            {
              if(!c1.equals(NONE))
              {
                old.kind = anAcl_key.kind + ", " + old.kind;
                old.destPort = c1;
              }
            } else
            {
              old.kind = anAcl_key.kind;
              old.destPort = c1;
              old.sourcePort = "IP";
            }
            entries.set(index, old);
            // A match is updated in place and nothing is appended, so the interface keeps a single
            // entry.
            continue;
          }
          entries.add(anAcl_key);
        }
      }
    }

    // Same scan for GigabitEthernet names. The positions are independent, so each interface type
    // walks the whole output once.
    while(giPos != -1)
    {
      giPos = outPutLine.indexOf(GIGABITETHERNET, giPos);
      if(giPos != -1)
      {
        endGiPos = outPutLine.indexOf(" ", giPos + GIGABITETHERNET.length());
        String interfaceName = outPutLine.substring(giPos, endGiPos);
        anAcl_key = new Acl_key();
        anAcl_key.name = interfaceName;
        if(entries.indexOf(anAcl_key) == -1)
        {
          // Without this step, an unknown GigabitEthernet name would be found again at the same
          // index on every pass.
          giPos += GIGABITETHERNET.length();
          continue;
        }
        // As in the FastEthernet pass, the bound is measured from this name before giPos jumps to
        // the inbound text.
        int next = nextInterface(outPutLine, giPos);
        giPos = outPutLine.indexOf(INBOUND, giPos);
        if(giPos > next) { giPos = next; continue; }
        if(giPos != -1)
        {
          // cPos2 is used only by this pass; -1 here means no space follows the first word, so inc
          // takes the rest of the output.
          cPos2 = outPutLine.indexOf(" ", giPos + INBOUND.length()+2);
          String inc;
          if(cPos2 != -1)
            inc = outPutLine.substring(giPos + INBOUND.length(), outPutLine.indexOf(" ", giPos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(giPos + INBOUND.length());
          if(inc.trim().equals("not"))
            continue;
          StringTokenizer st = new StringTokenizer(outPutLine.substring(giPos+ INBOUND.length()));
          String c1 = st.nextToken();
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "IP ACL:"+c1;
          else
            anAcl_key.kind = c1;
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.destPort = c1;
          anAcl_key.mode = NONE;
          int index = entries.indexOf(anAcl_key);

          if(index != -1)
          {
            Acl_key old = (Acl_key)entries.get(index);
            if(!old.kind.equals(NONE))
            {
              if(!c1.equals(NONE))
              {
                // Names pile up newest first: a second inbound list for the same record, e.g.
                // "102" after "101" with merge set, gives "IP ACL:102, IP ACL:101".
                old.kind = anAcl_key.kind + ", " + old.kind;
                old.destPort = c1;
              }
            } else
            {
              old.kind = anAcl_key.kind;
              old.destPort = c1;
              old.sourcePort = "IP";
            }
            entries.set(index, old);
            continue;
          }
          entries.add(anAcl_key);
        }
      }
    }

    // Same scan for LongReachEthernet names.
    while(lrePos != -1)
    {
      lrePos = outPutLine.indexOf(LONGREACHETHERNET, lrePos);
      if(lrePos != -1)
      {
        endLrePos = outPutLine.indexOf(" ", lrePos + LONGREACHETHERNET.length());
        // The name runs from "LongReachEthernet" to the next space, e.g. "LongReachEthernet0/1",
        // and must equal a seeded name to be used.
        String interfaceName = outPutLine.substring(lrePos, endLrePos);
        anAcl_key = new Acl_key();
        anAcl_key.name = interfaceName;
        if(entries.indexOf(anAcl_key) == -1)
        {
          lrePos += LONGREACHETHERNET.length();
          continue;
        }
        int next = nextInterface(outPutLine, lrePos);
        lrePos = outPutLine.indexOf(INBOUND, lrePos);
        if(lrePos > next) { lrePos = next; continue; }
        if(lrePos != -1)
        {
          // cPos1 is shared with the FastEthernet pass but is assigned here before it is read, so
          // no value carries over.
          cPos1 = outPutLine.indexOf(" ", lrePos + INBOUND.length()+2);
          String inc;
          if(cPos1 != -1)
            inc = outPutLine.substring(lrePos + INBOUND.length(), outPutLine.indexOf(" ", lrePos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(lrePos + INBOUND.length());
          if(inc.trim().equals("not"))
            continue;
          StringTokenizer st = new StringTokenizer(outPutLine.substring(lrePos+ INBOUND.length()));
          String c1 = st.nextToken();
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "IP ACL:"+c1;
          else
            anAcl_key.kind = c1;
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.destPort = c1;
          anAcl_key.mode = NONE;
          int index = entries.indexOf(anAcl_key);

          if(index != -1)
          {
            Acl_key old = (Acl_key)entries.get(index);
            if(!old.kind.equals(NONE))
            {
              if(!c1.equals(NONE))
              {
                old.kind = anAcl_key.kind + ", " + old.kind;
                old.destPort = c1;
              }
            } else
            {
              old.kind = anAcl_key.kind;
              old.destPort = c1;
              old.sourcePort = "IP";
            }
            entries.set(index, old);
            continue;
          }
          entries.add(anAcl_key);
        }
      }
    }
  }

  /**
   * Adds one MAC entry for every interface followed by "Inbound access-list is" (hyphenated).
   * Entries are always appended and never merged, so repeated calls add duplicates.
   */
  public void parseMacAcls(String outPutLine, boolean merge)
  {
    final String VLAN = "Vlan",
                 FASTETHERNET = "FastEthernet",
                 GIGABITETHERNET = "GigabitEthernet",
                 LONGREACHETHERNET = "LongReachEthernet",
                 INBOUND = "Inbound access-list is",
                 NONE = "none";
    int fastPos = 0, giPos = 0, lrePos = 0,
        endFastPos = 0, endGiPos = 0, endLrePos = 0,
        cPos1 = 0, cPos2 = 0;
    Acl_key anAcl_key;

    while(fastPos != -1)
    {
      // No seeded record is needed here: any interface that has the hyphenated text inside its own
      // block gets a record.
      fastPos = outPutLine.indexOf(FASTETHERNET, fastPos);
      if(fastPos != -1)
      {
        // Here the name ends at ':' rather than a space; a missing ':' gives -1 and substring
        // throws.
        endFastPos = outPutLine.indexOf(":", fastPos + FASTETHERNET.length());
        // For "FastEthernet0/1: ..." the name is "FastEthernet0/1"; whatever lies between the type
        // word and the first ':' after it becomes part of the name.
        String interfaceName = outPutLine.substring(fastPos, endFastPos);
        int next = nextInterface(outPutLine, fastPos);
        fastPos = outPutLine.indexOf(INBOUND, fastPos);
        if(fastPos > next) { fastPos = next; continue; }
        if(fastPos != -1)
        {
          cPos1 = outPutLine.indexOf(" ", fastPos + INBOUND.length()+2);
          String inc;
          if(cPos1 != -1)
            inc = outPutLine.substring(fastPos + INBOUND.length(), outPutLine.indexOf(" ", fastPos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(fastPos + INBOUND.length());
          String c1;
          // "not set" is kept as an entry with kind "none", unlike the IP parser, which skips it.
          if(inc.trim().equals("not"))
            c1 = "none";
          else
          {
            StringTokenizer st = new StringTokenizer(outPutLine.substring(fastPos + INBOUND.length()));
            c1 = st.nextToken();
          }

          anAcl_key = new Acl_key();
          anAcl_key.name = interfaceName;
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "MAC ACL:"+c1;
          else
            anAcl_key.kind = c1;
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.sourcePort = "MAC";
          // Here mode holds the bare list name and destPort "none"; with merge set, list "m1"
          // gives kind "MAC ACL:m1" and mode "m1", while a "not set" line gives kind and mode both
          // "none".
          anAcl_key.mode = c1;
          anAcl_key.destPort = NONE;

          entries.add(anAcl_key);
        }
      }
    }

    while(giPos != -1)
    {
      giPos = outPutLine.indexOf(GIGABITETHERNET, giPos);
      if(giPos != -1)
      {
        // GigabitEthernet names also end at ':'; the trim below then removes any whitespace just
        // before that ':'.
        endGiPos = outPutLine.indexOf(":", giPos + GIGABITETHERNET.length());
        String interfaceName = outPutLine.substring(giPos, endGiPos);
        int next = nextInterface(outPutLine, giPos);
        giPos = outPutLine.indexOf(INBOUND, giPos);
        if(giPos > next) { giPos = next; continue; }
        if(giPos != -1)
        {
          cPos2 = outPutLine.indexOf(" ", giPos + INBOUND.length()+2);
          String inc;
          if(cPos2 != -1)
            inc = outPutLine.substring(giPos + INBOUND.length(), outPutLine.indexOf(" ", giPos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(giPos + INBOUND.length());
          String c1;
          if(inc.trim().equals("not"))
            c1 = "none";
          else
          {
            StringTokenizer st = new StringTokenizer(outPutLine.substring(giPos + INBOUND.length()));
            c1 = st.nextToken();
          }

          anAcl_key = new Acl_key();
          // Only the GigabitEthernet and LongReachEthernet names are trimmed; FastEthernet names
          // are used as found.
          anAcl_key.name = interfaceName.trim();
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "MAC ACL:"+c1;
          else
            anAcl_key.kind = c1;
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.sourcePort = "MAC";
          anAcl_key.mode = c1;
          anAcl_key.destPort = NONE;
          // Each match is appended even when the same name already has a MAC or inbound record, so
          // one interface can own several records.
          entries.add(anAcl_key);
        }
      }
    }

    while(lrePos != -1)
    {
      lrePos = outPutLine.indexOf(LONGREACHETHERNET, lrePos);
      if(lrePos != -1)
      {
        endLrePos = outPutLine.indexOf(":", lrePos + LONGREACHETHERNET.length());
        String interfaceName = outPutLine.substring(lrePos, endLrePos);
        int next = nextInterface(outPutLine, lrePos);
        lrePos = outPutLine.indexOf(INBOUND, lrePos);
        if(lrePos > next) { lrePos = next; continue; }
        if(lrePos != -1)
        {
          // When no space follows the first word, for example when the output ends in "is m1",
          // cPos1 is -1 and inc takes the rest of the output.
          cPos1 = outPutLine.indexOf(" ", lrePos + INBOUND.length()+2);
          String inc;
          if(cPos1 != -1)
            inc = outPutLine.substring(lrePos + INBOUND.length(), outPutLine.indexOf(" ", lrePos + INBOUND.length()+2));
          else
            inc = outPutLine.substring(lrePos + INBOUND.length());
          String c1;
          if(inc.trim().equals("not"))
            c1 = "none";
          else
          {
            StringTokenizer st = new StringTokenizer(outPutLine.substring(lrePos + INBOUND.length()));
            c1 = st.nextToken();
          }

          anAcl_key = new Acl_key();
          anAcl_key.name = interfaceName.trim();
          if(merge && !c1.equals(NONE))
            anAcl_key.kind = "MAC ACL:"+c1;
          else
            anAcl_key.kind = c1;
          anAcl_key.source = "N/A";
          anAcl_key.destination = "interface";
          anAcl_key.sourcePort = "MAC";
          anAcl_key.mode = c1;
          anAcl_key.destPort = NONE;
          entries.add(anAcl_key);
        }
      }
    }
  }

  /**
   * Reads console and vty lines from fixed-width table output. Each field is cut at a fixed offset
   * from the matched "CTY"/"VTY" token, so any change in column widths breaks the parse.
   */
  public void parseVtyLines(String outPutLine) {
    // Neither header string is searched for; only their lengths, 31 and 36, serve as column
    // offsets from the start of each matched token.
    final String 
                regex1 = "CTY", 
                regex2 = "VTY", 
                ipToken = "Typ     Tx/Rx    A Modem  Roty ",
                ipT_Token ="Typ     Tx/Rx    A Modem  Roty AccO ";
        
    int pos1 = 0, pos2 = 0, pos = 0;
    boolean hasMoreLines = true;
    Acl_key anAcl_key;
    
    if(outPutLine == null)
      return;
    
    // inBuff is cut down after every match, so every position below is relative to the remaining
    // text, not to outPutLine.
    String inBuff = outPutLine;

    while(hasMoreLines == true)
    {
      pos1 = inBuff.indexOf(regex1);
      pos2 = inBuff.indexOf(regex2);
      if(pos1 >= 0 || pos2 >= 0)
      {
        // a CTY match is used only when it lies past the start and before the next VTY
        pos = (pos1 > 0 && pos1 < pos2) ? pos1 : pos2;
        // Example: a token at n = 100 takes the line number from characters 95 to 99, the inbound
        // column from 131 to 134 and the outbound column from 136 to 139; each slice must lie
        // inside inBuff, or substring throws.
        int n = pos;
        // The line number is the 5 characters just before the token; a match at index under 5
        // makes substring throw.
        String lineNumber = inBuff.substring(n - 5, n).trim();

        // The inbound list name sits in the 4 characters right after the header-width offset; "-"
        // means none.
        String inc = inBuff.substring(n + ipToken.length(), n + ipToken.length() + 4).trim();
        String inc2;
        if(inc.equals("-"))
          inc2 = "none";
        else inc2=inc;
        // The outbound column comes after the extra "AccO " header width, which is 5 characters
        // further on.
        String outc = inBuff.substring(n + ipT_Token.length(), n + ipT_Token.length() + 4).trim();
        String outc2;
        if(outc.equals("-"))
          outc2 = "none";
        else outc2=outc;

        // Line 0 (the console) is skipped. The rest are renumbered from zero, e.g. table line 2
        // becomes "VTY 1".
        if(!lineNumber.equals("0"))
        {
          anAcl_key = new Acl_key();
          // lineNumber must be a plain integer such as "2"; anything else makes parseInt throw
          // NumberFormatException.
          int number = Integer.parseInt(lineNumber);
          anAcl_key.name = "VTY " + (number - 1);
          // The outbound list goes into kind and the inbound one into source, e.g. columns "10"
          // and "-" give kind "10" and source "none".
          anAcl_key.kind = outc2;
          anAcl_key.source = inc2;
          // destination "line" is what separates these records from the "interface" records built
          // by the other methods.
          anAcl_key.destination = "line";
          anAcl_key.sourcePort = "IP";
          anAcl_key.destPort = "N/A";
          anAcl_key.mode = "N/A";
          entries.add(anAcl_key);
        }
        // Cutting 4 characters past the token moves the search beyond this match, so the next
        // indexOf finds the following line.
        if(n + 4 >= inBuff.length())
          break;
        inBuff = inBuff.substring(n + 4);
      }
      else
      {
        hasMoreLines = false;
        break;
      }
    }
  }

  /**
   * Returns the live list itself, so changes made by a caller show up in later parses.
   */
  public List getEntries()
  {
    // The raw List carries no element type, so callers cast each element to Acl_key themselves.
    return entries;
  }
}
