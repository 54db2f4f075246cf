package unnamed;

public class CliSubMode implements Cloneable {

    /** The keyword that identifies this sub mode in a command line. */
    public String keyword;
    
    /** The CLI prompt to display for this sub mode's config area. */
    public String prompt;
    
    /** The CLI command that enters this sub mode. */
    public String command;
    
    /**
     * When true, the word after the keyword is read as this sub mode's operand.
     */
    public boolean hasOperand;
    
    /** For sub modes that have an operand, the operand found in
     * the command line. */
    public String operand = "";
    
    public CliSubMode(String _keyword, String _prompt, String _command, boolean _hasOperand) {
        keyword = _keyword;
        prompt = _prompt;
        command = _command;
        hasOperand = _hasOperand;
    }
    
    // Cloneable interface method.
    public Object clone() throws CloneNotSupportedException {
        // The operand is copied too, so the clone keeps the operand parsed from its line.
        CliSubMode newOne = new CliSubMode(this.keyword, this.prompt, this.command, this.hasOperand);
        newOne.operand = operand;
        return newOne;
    }
    
    /**
     * Only keyword and operand are compared; a non-CliSubMode argument throws ClassCastException
     * instead of returning false.
     */
    public boolean equals(Object other) {
        CliSubMode csm = (CliSubMode) other;
        return ((csm.keyword.equals(this.keyword)) && (csm.operand.equals(this.operand)));
    }

}
