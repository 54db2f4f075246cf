/*
 * Text field for a TFTP path that fails validation and shows a warning when the text starts with
 * "/"; any other text, including empty text, passes and the warning is set off.
 */
package unnamed;

class TftpPathField extends StringField
{
	TftpPathField(SwUpgradeTask owner, String p1, int i)
	{
		super(p1, i);
		this.owner3 = owner;
	}

    @Override
    protected boolean validateInput()
    {
        String s = getText2();
        String error = "";

        boolean valid = true;
        if(s.startsWith("/"))
        {
            valid = false;
            error = "TFTP path must be relative to TFTP root directory.";
        }
        setWarning(!valid, error);
        return valid;
    }
    
    private final SwUpgradeTask owner3;
}
