package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

/**
 * A simple ProgressBar with a status label. A caller may claim the panel
 * to obtain a token; updates made with that token go to a separate set
 * of values from updates made without it.
 */

public final class ProgressPanel extends JPanel
{
	
	/**
	 * The panel that houses the progress bar and status label.
	 */
	private JPanel mainPanel;
	
	private JPanel statusPanel;
	
	/**
	 * The JProgressBar managed by the panel.
	 */
	protected final JProgressBar progressBar;
	
	/**
	 * The JLabel next to the progress bar.
	 */
	protected final JLabel statusLabel;
	
	private JLabel readOnlyLabel;
	
	/**
	 * Text Displayed on the status label.
	 */
	protected String text = "";

	/**
	 * Minimum value of the progress bar, pending.
	 */
	protected int pendingMinimum;
	
	/**
	 * Maximum value of the progress bar, pending.
	 */
	protected int pendingMaximum;
	
	/**
	 * Pending value of the progress bar.
	 */
	protected int pendingValue;
	
	/**
	 * Visibility state of the panel contents, pending.
	 */
	protected boolean pendingVisible;
	
	 /**
	  * String to be displayed in the text label, pending.
	  */
	protected String pendingText = "";
	
	/**
	 * Minimum value of the progress bar, current.
	 */
	protected int minimum;
	
	/**
	 * Maximum value of the progress bar, current.
	 */
	protected int maximum;

	/**
	 * Value of the progress bar, current.
	 */
	protected int value;

	/**
	 * Visibility state of the panel contents, current.
	 */
	protected boolean visible;

	/**
	 * Runnable for updating the text field
	 */
	Runnable textUpdater;

	/**
	 * Runnable for updating the minimum value
	 */
	Runnable minimumUpdater;

	/**
	 * Runnable for updating the maximum value
	 */
	Runnable maximumUpdater;

	/**
	 * Runnable for updating the value field
	 */
	Runnable valueUpdater;
	
	/**
	 * Runnable for updating the panel
	 */
	Runnable panelUpdater;
	
	/**
	 * Indicates whether the panel is currently claimed.
	 */
	boolean locked = false;
	
	/**
	 * A token object used by the claim/release paradigm
	 */
	Integer token = new Integer(2600);
	
	/**
	 * Preferred size of the panel.
	 */
	Dimension preferredSize;

	/**
	 * Constructs a ProgressPanel.
	 *
	 */
	public ProgressPanel()
	{
		// main panel holding the status label
		FlowLayout mainLayout = new FlowLayout(FlowLayout.LEFT);
		mainPanel = new JPanel(mainLayout);
		mainPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
	
		progressBar = new JProgressBar();
		
		statusLabel = new JLabel();
		mainPanel.add(statusLabel);
		
		// create Read Only panel
		statusPanel = new JPanel();
		statusPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		readOnlyLabel = new JLabel("Read Only");
		readOnlyLabel.setForeground(Color.black);
		statusPanel.add(readOnlyLabel);
		
		// set preferred size 
		preferredSize = new Dimension(0, 30);

		setLayout(new BorderLayout(0,0));
		// Add main panel to the ProgressPanel container
		add(mainPanel, BorderLayout.CENTER);

		// create runnables
		textUpdater = new LabelTextUpdater(this);
		minimumUpdater = new MinimumUpdater(this);
		maximumUpdater = new MaximumUpdater(this);
		valueUpdater = new ValueUpdater(this);
		panelUpdater = new ViewUpdater(this);
	}
	
	 /**
	  * Claims the monitor to allow updates.
	  * @return null if the monitor is already claimed, else the object
	  * associated with this ProgressPanel, which is now locked.
	  */
	public synchronized Object claim()
	{
		// Only one holder at a time may claim the panel. A second claim returns null until release
		// is called with the token.
		if (!locked)
		{
			locked = true;
			// The same token object is handed out on every claim, so a former holder's token still
			// matches after the panel is claimed again.
			return token;
		}
		return null;
	}

	/**
	 * Releases the monitor.
	 * @param lock The lock to be released. It must have
	 * previously been acquired via claim();
	 */
	public synchronized void release(Object lock)
	{
		// Tokens are compared by identity, so a different Integer with the same value does not
		// match.
		if (locked && (token == lock))
				 locked = false;
	}
	
	/**
	 * Sets the text label field for the ProgressPanel.
	 * @param text The desired String displayed in the label.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public Object beginProgress()
	{
		return claim();
	}

	public void updateProgress(String text, Object lock)
	{
		setText(text, lock);
	}

	public void endProgress(Object lock)
	{
		release(lock);
	}

	public synchronized void setText(String text, Object lock)
	{
		// The claimed text goes to pendingText, while the setters below store claimed values in
		// the plain fields; the updaters read fields according to that rule.
		if (locked && (token == lock))
		{
			this.pendingText = text;
		}
		else
		{
			this.text = text;
		}
		// Fields are written under the monitor, and the Swing change is queued onto the event
		// dispatch thread.
		SwingUtilities.invokeLater(textUpdater);
	}
	
	/**
	 * Sets the minimum value for the ProgressPanel's JProgressBar.
	 * @param min The value of the minimum value of the JProgressBar.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void setMinimum(int min, Object lock)
	{
		if (locked && (token == lock))
		{
			this.minimum = min;
		}
		else
		{
			this.pendingMinimum = min;
		}
		SwingUtilities.invokeLater(minimumUpdater);
	}
	
	/**
	 * Sets the maximum value for the ProgressPanel's JProgressBar.
	 * @param max The value of the maximum value of the JProgressBar.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void setMaximum(int max, Object lock)
	{
		if (locked && (token == lock))
		{
			this.maximum = max;
		}
		else
		{
			this.pendingMaximum = max;
		}
		SwingUtilities.invokeLater(maximumUpdater);
	}
	
	/**
	 * Sets the value for the ProgressPanel's JProgressBar.
	 * @param val The value of the of the JProgressBar.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void setValue(int val, Object lock)
	{
		if (locked && (token == lock))
		{
			this.value = val;
		}
		else
		{
			this.pendingValue = val;
		}
		SwingUtilities.invokeLater(valueUpdater);
	}
	
	/**
	 * Returns the value of the JProgressBar belonging to the given lock.
	 * @param lock The lock created for this ProgressPanel.
	 * @return The value of the progress bar.
	 */
	public synchronized int getValue(Object lock)
	{
		if (locked && (token == lock))
			return value;
		return pendingValue;
	}
	/**
	 * Increments the value of the ProgressPanel's JProgressBar by 1.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void increment(Object lock)
	{
		if (locked && (token == lock))
		{
			value++;
		}
		else
		{
			pendingValue++;
		}
		SwingUtilities.invokeLater(valueUpdater);	
	}

	/**
	 * Returns the ProgressPanel's JProgressBar to invisible state.
	 * This means that the progress bar is to be removed from the panel.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void hideReadOnly(Object lock)
	{
		if (locked && (token == lock))
		{
			this.visible = false;
		}
		else if (!locked)
		{
			this.pendingVisible = false;
		}
		SwingUtilities.invokeLater(panelUpdater);
	}

	/**
	 * Returns the ProgressPanel's JProgressBar and label to visible state.
	 * This means that both components are to be added to the panel.
	 * @param lock The lock created for this ProgressPanel.
	 */
	public synchronized void showReadOnly(Object lock)
	{
		if (locked && (token == lock))
		{
			this.visible = true;
		}
		else
		{
			this.pendingVisible = true;
		}
		SwingUtilities.invokeLater(panelUpdater);
	}
	
	public void setReadOnlyVisible(boolean visible) {
		
		// The status panel is removed before it is added back, so calling this repeatedly never
		// adds it twice. No revalidate is done here.
		remove(statusPanel);
		if(visible) {
			add(statusPanel, BorderLayout.EAST);
		}	
	}
	
	/**
	 * Returns the preferred size of the ProgressPanel.
	 * @return The preferred size of the ProgressPanel.
	 */
	public Dimension getPreferredSize()
	{
		// The height is fixed at 30, and a width of 0 lets the parent layout choose the width.
		return preferredSize;
	}
	
	static JPanel getMainPanel(ProgressPanel p)
	{
		return p.mainPanel;
	}
}
