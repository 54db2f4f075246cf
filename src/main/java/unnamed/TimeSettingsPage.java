/*
 * Reads and sets the system clock and UTC offset for a cluster of devices. buildContent lays out a
 * read-only current-time field, date and time pickers, and offset and time-zone fields in three
 * panels. loadData parses the cluster device's clock and time-zone CLI replies into those fields.
 * When any field is dirty, applyChanges sends the zone and then the clock to every up cluster
 * device offering the System Time menu, and flags the field groups with the combined outcome.
 * SystemTimeDialog supplies the devices, value lists, month names and warning display.
 */
package unnamed;

import java.text.MessageFormat;
import java.text.ParseException;

class TimeSettingsPage extends PageBase
{
	private StringField currentTimeField;
	private Context monthField;
	private DayChooser dayField;
	private YearComboBox yearField;
	private SelectionField hourField;
	private MinuteComboBox minuteField;
	private SecondSelector secondField;
	private ComboBoxWidget hoursOffsetField;
	private ComboBoxWidget minutesOffsetField;
	private StringField timeZoneField;
	private final SystemTimeDialog session;
	
	private TimeSettingsPage(SystemTimeDialog p1, HelpSession p2)
	{
		super(p2);
		session = p1;
	}

	@Override
    public void buildContent()
	{
		setTitle("Set Current Time");
		
		
		final FormPanel v1 = new FormPanel(2);
		attachLayout(v1);
						
		currentTimeField = new StringField("Current Time:", 40);
		currentTimeField.setEditable2(false);
		v1.attachNode(currentTimeField);
		
		final FormPanel v2 = new FormPanel(6);
		v2.setTitledBorder("Set System Time Manually");
		attachLayout(v2);
		
		monthField = new Context();
		dayField = new DayChooser();		
		yearField = new YearComboBox();		
		ComponentFactory.create(monthField, dayField, yearField);
		hourField = new SelectionField();
		minuteField = new MinuteComboBox();
		secondField = new SecondSelector();		
				
		v2.attachNode(monthField);
		v2.attachNode(dayField);
		v2.attachNode(yearField);
		v2.attachNode(hourField);
		v2.attachNode(minuteField);
		v2.attachNode(secondField);

		final FormPanel v3 = new FormPanel(4);
		v3.setTitledBorder("UTC Offset");
		attachLayout(v3);
										
		hoursOffsetField = new ComboBoxWidget("Hours Offset from UTC:", SystemTimeDialog.getHourValues(session));
		minutesOffsetField = new ComboBoxWidget("Minutes Offset from UTC:", SystemTimeDialog.getMinuteValues(session));
		timeZoneField = new StringField("Name of Time Zone:", 5);
		// Letters and digits only; the 32-character limit is checked separately in editRow.
		timeZoneField.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789");
	
		v3.attachNode(hoursOffsetField);
		v3.attachNode(minutesOffsetField);
		v3.attachNode(timeZoneField);
				
		// The clock field is read-only and so never loaded; its panel, validated before the others
		// commit their fields, loads and applies the page.
		v1.addListener((LoadApplyListener) this);
		timeZoneField.addListener((RowEditor) this);
	}
	
	@Override
    public void editRow(FormComponent p1)
	{
		if(p1.equals(timeZoneField))
		{
		    // Only a warning is set: for example, 33 characters raises it and 32 clears it.
		    timeZoneField.setWarning(timeZoneField.getText2().length() > 32, "Time zone cannot exceed 32 characters");
		    return;
		}
	}		
	
	@Override
    public void loadData(FormComponent p1)
		throws ValueFormatException
	{
		// Only this device is queried; applyChanges instead writes to every cluster device.
		final DeviceBase v1 = SystemTimeDialog.getClusterDevice(session);
		
		final String v2 = v1.getAddress();
	    
		if(v1.isMenuEnabled("is_vegas_switch") || v1.isMenuEnabled("is_calhounII_running"))
		    v1.getCli().enableRunningConfigCache();
		
		final String s1 = v1.getCli().getClock(v2).trim();
		
		final String s2 = v1.getCli().getClockTimezone(v2).trim();

		// If the trimmed clock text contains no digit, the loop below stops at the empty string
		// and parsing reports an error.
		String time = s1;
		
		// skip any leading text before the first digit of the clock output
		while(!time.isEmpty() && !Character.isDigit(time.charAt(0)))
			time = time.substring(1);
		
		// The stripped text is shown even when the parsing below fails.
		currentTimeField.setValue(time);
		MessageFormat format = null;
		try
		{
			// Tokens are hour, minute and second, then the zone name, an unused word, the short
			// month name, the day and the year. Seconds may be fractional and are truncated, so
			// 56.789 becomes 56.
			format = new MessageFormat("{0,number,integer}:{1,number,integer}:{2,number} {3} {4} {5} {6,number,integer} {7,number,integer}");
			Object[] o0 = format.parse(time);
					
			hourField.setValue(new TwoDigitNumber(((Number) o0[0]).intValue()));
			minuteField.setValue(new TwoDigitNumber(((Number)o0[1]).intValue()));
			secondField.setValue(new TwoDigitNumber(((Number)o0[2]).intValue()));
			timeZoneField.setValue((String)o0[3]);
			
			yearField.setValue(new Integer(((Number)o0[7]).intValue()));
			
			// Maps the short month name to the full name at the same index; an unmatched name
			// leaves the month field unchanged.
			for(int i7 = 0; i7 < 12; i7++)
			{
				if(SystemTimeDialog.getMonthNames(session)[i7].equals(o0[5]))
				{
					monthField.setValue(SystemTimeDialog.getFullMonthNames(session)[i7]);
					break;
				}
			}
			
			dayField.setValue(new Integer(((Number)o0[6]).intValue()));
			
			//utc offset
			if(s2.indexOf("Invalid input") != -1)
			{
			    // The time-zone query was rejected, so the offset fields carry an error and are
			    // not parsed, and the dialog is marked changed.
			    SystemTimeDialog.setChanged(session, true);
			    hoursOffsetField.setError(false, "Not Supported in Read-Only mode.");
			    minutesOffsetField.setError(false, "Not Supported in Read-Only mode.");
			    return;
			}
			
			// Expects a leading word followed by integer hours and minutes; the word is not read,
			// since the zone name came from the clock line.
			format = new MessageFormat("{0} {1,number,integer} {2,number,integer}");
			Object[] o1 = format.parse(s2);
			
			hoursOffsetField.setValue(new Integer(((Number)o1[1]).intValue()));
			minutesOffsetField.setValue(new Integer(((Number)o1[2]).intValue()));							
		}
		catch(ParseException p)
		{
			// Any mismatch with either pattern keeps the fields set so far and shows a single
			// warning.
			SystemTimeDialog.getBusyCursor(session).warning("Time parsing error.");
		}
		return;
	}
	
	@Override
    public boolean applyChanges(FormComponent p1)
		throws ValueFormatException
	{
		// An untouched page sends nothing and reports success.
		if(!(hourField.isDirty() || minuteField.isDirty() || secondField.isDirty() || timeZoneField.isDirty() ||
		   monthField.isDirty() || dayField.isDirty() || yearField.isDirty() ||
		   hoursOffsetField.isDirty() ||
		   minutesOffsetField.isDirty()
		   ))
		{
		    return true;
		}
		
		// b3 tracks clock commands and b2 tracks zone commands over all devices; a failure on one
		// device is warned about and the loop continues with the rest.
		boolean b3 = true;
		boolean b2 = true;
		
		String s3 = null;
		
		for(int i4 = 0; i4 < SystemTimeDialog.getClusterDevices(session).length; i4++)
		{
			if(SystemTimeDialog.getClusterDevices(session)[i4].isUp() && SystemTimeDialog.getClusterDevices(session)[i4].isMenuEnabled(">Administration>System Time..."))
			{
				String s1 = SystemTimeDialog.getClusterDevices(session)[i4].getCli().setTimezone(SystemTimeDialog.getClusterDevices(session)[i4].getAddress(), 
					timeZoneField.getTempValue(), hoursOffsetField.getCurrentValue().toString(), minutesOffsetField.getCurrentValue().toString());
				
				if(!isSuccess(s1))
				{
		        	SystemTimeDialog.getBusyCursor(session).warning(s1);
					b2 = false;
				}
				
				// The month is sent as the first three letters of the full name held by the month
				// field.
				String s2 = SystemTimeDialog.getClusterDevices(session)[i4].getCli().setClockTime(SystemTimeDialog.getClusterDevices(session)[i4].getAddress(),
					hourField.getCurrentValue().toString(), minuteField.getCurrentValue().toString(), secondField.getCurrentValue().toString(), 
					dayField.getCurrentValue().toString(), monthField.getCurrentValue().toString().substring(0, 3), 
					yearField.getCurrentValue().toString());
										
				if( !isSuccess(s2) )
				{
					SystemTimeDialog.getBusyCursor(session).warning(s2);
					b3 = false;
				}
			}
		}
		
		// Clock fields share the clock result, and zone and offset fields share the zone result,
		// since each command covers its whole group.
		hourField.setError(b3, s3);
		minuteField.setError(b3, s3);
		secondField.setError(b3, s3);
        
		dayField.setError(b3, s3);
		monthField.setError(b3, s3);
		yearField.setError(b3, s3);

		timeZoneField.setError(b2, s3);
		hoursOffsetField.setError(b2, s3);
		minutesOffsetField.setError(b2, s3);
		
		// runAsync only follows success of both command kinds on every device.
		if(b3 && b2)
			runAsync();
		
		return (b3 && b2 ? true : false);
	}
	
	/**
	 * The marker argument is unused; this constructor only makes the private one reachable from
	 * the package.
	 */
	TimeSettingsPage(SystemTimeDialog p1, HelpSession p2, ConstructorMarker p3)
	{
		this(p1, p2);
	}
}
