package unnamed;

/**
 * This class is to test if the current ProgressPanel has been locked.
 * It can also update the text on the label.
 * 
 */
class LabelTextUpdater implements Runnable
{
    private final ProgressPanel owner;
    
    /**
     * Constructs the LabelTextUpdater instance.
     * @param owner reference to the ProgressPanel with which task created
     */
    LabelTextUpdater(final ProgressPanel owner)
	{
	this.owner = owner;
    }
    
    /**
     * checks the current locking status of the owner ProgressPanel
     * instance; the text will be set to pending text if locked,
     * current text otherwise.
     */
    public void run()
    {
        // While locked, the pending text is shown instead of the current text.
        if(owner.locked)
            {
	      owner.statusLabel.setText(owner.pendingText);
            }
        else
            {
	      owner.statusLabel.setText(owner.text);
            }
    }
}
