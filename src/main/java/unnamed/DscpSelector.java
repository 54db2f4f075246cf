/*
 * Lets the user pick one of the named DSCP code points from QosUtils.DSCP_NAMES and converts
 * between the numeric DSCP value and the chosen entry.
 */
package unnamed;

public class DscpSelector extends ComboBoxWidget
{
	public DscpSelector(String inLabel)
	{
		super(inLabel, QosUtils.DSCP_NAMES);
	}

	public void setDscpValue(long value)
	{
		int valueIndex = 0;

		// Only the thirteen listed code points have their own entry; 46 selects index 10, and any
		// other value, such as 12, falls back to index 0.
		switch ((int) value)
		{
			case 0:
				valueIndex = 0;
				break;
			case 8:
				valueIndex = 1;
				break;
			case 10:
				valueIndex = 2;
				break;
			case 16:
				valueIndex = 3;
				break;
			case 18:
				valueIndex = 4;
				break;
			case 24:
				valueIndex = 5;
				break;
			case 26:
				valueIndex = 6;
				break;
			case 32:
				valueIndex = 7;
				break;
			case 34:
				valueIndex = 8;
				break;
			case 40:
				valueIndex = 9;
				break;
			case 46:
				valueIndex = 10;
				break;
			case 48:
				valueIndex = 11;
				break;
			case 56:
				valueIndex = 12;
				break;
		}

		setInitialValue(QosUtils.DSCP_NAMES[valueIndex]);
	}

	public int getDscpValue()
	{
		return QosUtils.parseDscpValue((String) getSelectedValue());
	}
}
