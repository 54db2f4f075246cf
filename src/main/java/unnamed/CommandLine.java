package unnamed;

/** A single command line.  Its text can be turned into the line a CLI
 *  expects, or split into tokens by the engine.
 */
public class CommandLine implements Command
{
    /** The text of this command.
     */
    String text;
    /** Engine used to split the command into tokens. */
    HttpCliEngine splitter;

    boolean keepQuotes;

    /** Takes the text (trimmed), the engine and whether to keep quotes.
     */
    public CommandLine (String text, HttpCliEngine splitter, boolean keepQuotes) {
        // The text is trimmed once here; a null text throws NullPointerException.
        this.text = text.trim();
        this.splitter = splitter;
        this.keepQuotes = keepQuotes;
    }

    /** Returns the text of this command.
     */
    public String getText() {
        return text;
    }

    /**
     * Getting the configuration line requires that we unescape the
     * HTTP-encoded information, remove the esnonn prefix if there is, find the 
     * prompt the cli will need, trim it out, and return the results.
     * 
     * @return The string that will be passed to a cli.
     */
    public String toConfigLine() {

        StringBuffer sb = new StringBuffer(ParseUtil.unescapeHttp(text));
    
        CliSubMode csm = null;
        
        ParseUtil.stripEsPrefix(sb);
        ParseUtil.trimSpaces(sb);
        
        // exec lines never get a sub mode prompt, so they fall through to the "# " prefix.
        if (sb.toString().startsWith("exec")) {
            ParseUtil.stripExecPrefix(sb);
            ParseUtil.trimSpaces(sb);
        } else {
            csm = ParseUtil.getSubMode2(sb.toString());
        }
        
        if (csm != null) {
            // The keyword is removed by its first occurrence in the buffer, and that occurrence
            // may be inside the operand.
            ParseUtil.removeSubMode(sb, csm);
            ParseUtil.trimSpaces(sb);
            sb.insert(0, csm.prompt);
        } else {
            // We are at a global config prompt 
            sb.insert(0, "# ");
        }
            
        // Trim off "CR" if there
        ParseUtil.stripCrSuffix(sb);
        
        ParseUtil.trimSpaces(sb);
        return sb.toString();
    }

   
    /** Return String[] with tokenized args, using the stored keepQuotes.
     */
    public String[] getTokens () {
        // Tokens come from the trimmed raw text, not from the unescaped config line.
        return splitter.fetchCommand(getText(), keepQuotes);
    }
    /** Return String[] with tokenized args.
     */
    public String[] getTokens (boolean keepQuotes) {
        return splitter.fetchCommand(getText(), keepQuotes);
    }
}
