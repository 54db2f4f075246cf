package unnamed;

public interface Command
{
    /** Retrieve the text that describes this command.
     */
    public String getText();
    
    /**
     * Returns the line in the form passed to a CLI, including its prompt prefix.
     */
    public String toConfigLine();

    /**
     * Splits the command into arguments with the implementation's default quote handling.
     */
    public String[] getTokens();

    public String[] getTokens(boolean keepQuotes);



}
