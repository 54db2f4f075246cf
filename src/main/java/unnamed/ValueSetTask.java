/*
 * Runnable that passes a fixed text to a PasswordCellEditor's setLabelText when run.
 */
package unnamed;

class ValueSetTask implements Runnable {
	private final String text;
	private final PasswordCellEditor target;
	
	ValueSetTask(final PasswordCellEditor target, final String text)
	{
		this.target = target;
		this.text = text;
	}
	
	public void run()
	{
		target.setLabelText(text);
	}
}
