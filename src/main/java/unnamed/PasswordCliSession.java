/*
 * Implements CliSession by forwarding each call to one HttpCliEngine built from the constructor's
 * url, port and base, passing the stored prompt along wherever the engine accepts one. A null
 * prompt is forwarded as is to the methods that take it, while executeCommand then uses the plain
 * page fetch. Also offers two static-style helpers: encodeUrlPath escapes a command word for the
 * URL, and hasInvalidInput checks a reply for the switch's error text.
 */
package unnamed;

import java.io.Reader;
import java.util.StringTokenizer;

public class PasswordCliSession implements CliSession {
	private HttpCliEngine xact;
	private String prompt;

	public PasswordCliSession(String url, int port, String base, String prompt) {
		xact = new HttpCliEngine(url,port,base);
		this.prompt=prompt;
	}

	public String[] executeCommand(String cmd) {
		int i = -1;
		// The prompt-aware fetch is used when a prompt is set and it is absent from cmd or starts
		// after index 1; e.g. prompt "P" with "/P/x" (index 1) uses fetchPage, while "/exec/x"
		// (index -1) uses fetchCommandPage.
		if(prompt!=null && ( (i=cmd.indexOf(prompt))  < 0 || i > 1) ) {
		   		return xact.fetchCommandPage(prompt, cmd);
		   }
		else return xact.fetchPage(cmd);
	}

	public String[][] executeCommands(String cmds) {
		return xact.fetchChunkedTables(prompt, cmds);
	}

      
	public FormTerminatingReader executeForResult(String command) throws CliException {
		return xact.openCommandStream(prompt,command);
	}

	public Reader openReader(String command) throws CliException {
		return xact.openCommandReader(prompt,command);
	}

	public Output getCommandRecord(Thread t) throws ConfigException
	   { return xact.getCommandRecord(t); }

	public void removeCommandRecords(Thread[] t) throws ConfigException
	   { xact.removeCommandRecords(t); }

    public void addCommandRecords(Thread[] t, Output o) throws ConfigException
	    { xact.addCommandRecords(t, o); }

      
   /**
    * The tokenizer returns each listed delimiter as its own token, so only those single characters
    * are replaced and other text is copied; e.g. "a b/c" becomes "a%20b%5c/c", and "/" keeps its
    * slash behind a "%5c" prefix.
    */
   public static String encodeUrlPath(String a) {
		   String b = new String(); 
		   String s="";
  		  StringTokenizer st= new StringTokenizer(a,"/<> #%{}|^~[]`\"\\",true);
  		  while(st.hasMoreTokens()) {
  		  	s=st.nextToken();
  		  	if(s.equals("/")) {b+="%5c/";
  		  	 } else {
				if(s.equals("<")) { b+="%3c";
				} else
				if(s.equals(">")) { b+="%3e";
				} else
				if(s.equals(" ")) { b+="%20";
				} else
				if(s.equals("#")) {  b+="%23";
				} else
				if(s.equals("%")) {  b+="%25";
				} else
				if(s.equals("{")) {  b+="%7b";
				} else
				if(s.equals("}")) {  b+="%7d";
				} else
				if(s.equals("|")) {  b+="%7c";
				} else
				if(s.equals("^")) {  b+="%5e";
	   		  	} else
				if(s.equals("~")) {  b+="%7e";
				} else
				if(s.equals("[")) {  b+="%5b";
				} else
		    	if(s.equals("]")) {  b+="%5d";
				} else
		    	if(s.equals("`")) {  b+="%60";
				} else
		    	if(s.equals("\"")) {  b+="%22";
				} else
		    	if(s.equals("\\")) {  b+="%5c";
				} else
 		    	   b+=s;
  			}
  		 }
   return b;
   }

   public boolean hasInvalidInput(String[] s) {
      boolean ii = false;
      // The check is > 0, so a match starting at index 0 of the first element does not count.
      if(s[0].indexOf("Invalid input detected") > 0) ii = true;
      return ii;
   }

}
