/*
 * Text field editor for a list of longs separated by spaces. Typing is limited to digits, space
 * and minus. readEditValue parses the text into parsedValue, validateInput checks the count and
 * the range and sets a warning, commitValue copies parsedValue into value, and isDirty compares
 * the two arrays. configure, getValue and refreshEditor render value back as text.
 */
package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;

public class LongArrayField extends TextFieldEditor {
    protected long[] value;
    protected long[] parsedValue;
    private long minValue;
    private long maxValue;
    private int maxCount;
    private String separator;

    public LongArrayField(String name, int maxCapacity) {
	// The default range covers every long, so only the count and the number format limit the
	// input.
	this(name, "", maxCapacity, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public LongArrayField(String name, int maxCapacity, long minRange, long maxRange) {
	this(name, "", maxCapacity, minRange, maxRange);
    }

    public LongArrayField(String name, String info, int maxCapacity, long minRange, long maxRange) {
	super(name, 3, info);
	setRange(minRange, maxRange);
	maxCount = maxCapacity;
	separator = " ";

	setAllowedChars("0123456789 -");
    }

    protected void configure() {
	if (value == null) { return; }
	String display = "";
	for (int index = 0; index < value.length; index++) {
	    // Each number is followed by the separator, so {1, 2} renders as "1 2 ".
	    display = display + Long.toString(value[index]) + separator;
	}
	String current = textField.getText();
	// Leaves the field untouched when it already shows this text.
	if (!current.equals(display)) {
	    textField.setText(display);
	}
    }

    public void setRange(long first, long second) {
	// The bounds may come in either order; setRange(10, -5) stores a minimum of -5 and a maximum
	// of 10.
	if (first >= second) {
	    minValue = second;
	    maxValue = first;
	} else {
	    minValue = first;
	    maxValue = second;
	}
    }

    public void setValue(long[] newValues) {
	value = newValues;
	updateText(null);
    }

    public void setValues(long[] newValues) {
        setValue(newValues);
    }

    public long[] getParsedValue() {
	return parsedValue;
    }

    public boolean isDirty() {
	return !Arrays.equals(parsedValue, value);
    }

    protected Object getValue() {
	if (value == null) { return ""; }
	String result = "";
	for (int index = 0; index < value.length; index++) {
	    result = result + Long.toString(value[index]) + separator;
	}
	return result;
    }

    protected void commitValue() {
	// Copying is needed because readEditValue reuses the parsedValue array when the count is
	// unchanged, so sharing it would let later edits change the committed value.
	if (parsedValue == null) { value = parsedValue; }
	else if (value == null) {
	    value = new long[parsedValue.length];
	    System.arraycopy(parsedValue, 0, value, 0, parsedValue.length);

	} else if (value.length == parsedValue.length) {
	    // When the lengths match, the existing value array is overwritten in place.
	    System.arraycopy(parsedValue, 0, value, 0, parsedValue.length);

	} else {
	    value = new long[parsedValue.length];
	    System.arraycopy(parsedValue, 0, value, 0, parsedValue.length);
	}
    }

    public void refreshEditor(Object receipt) {
	String result = "";
	if (value != null) {
	    for (int index = 0; index < value.length; index++) {
		result = result + Long.toString(value[index]) + separator;
	    }
	}
	setText(result);
    }

    public void readEditValue() {
	String text = "";
	try {
	    text = getText2();
	    if (text == null || text.equals("")) {
		parsedValue = null;
		return;
	    }

	    StringTokenizer tokenizer = new StringTokenizer(text, separator, false);
	    int count = tokenizer.countTokens();

	    // The array is reallocated only when the token count changes; otherwise its elements are
	    // overwritten.
	    if (parsedValue == null || parsedValue.length != count) {
		parsedValue = new long[count];
	    }

	    for (int index = 0; index < count; index++) {
		parsedValue[index] = Long.parseLong(tokenizer.nextToken());
	    }
	    return;

	} catch (NumberFormatException ne) {
	    return;
	}
    }

    protected boolean validateInput() {
	String text = getText2();
	boolean result = true;
	String message = "";

	if (!text.trim().equals("")) {
	    StringTokenizer tokenizer = new StringTokenizer(text, separator, false);
	    // The count is checked before the values, and later messages overwrite earlier ones; so
	    // text with too many values and one out of range reports the range message.
	    if (tokenizer.countTokens() > maxCount) {
		result = false;
		message = "Maximum " + maxCount + " value(s).";
	    }
	    while (tokenizer.hasMoreTokens()) {
		try {
		    long value = Long.parseLong(tokenizer.nextToken());
		    boolean outOfRange = (minValue > value) || (value > maxValue);
		    if (outOfRange) {
			result = false;
			message = "A value is out of range: " + value + ".";
		    }
		} catch (NumberFormatException e) {
		    message = "Incorrect number format.";
		    result = false;
		}
	    }
	} else if (!required) {
	    result = false;
	    message = "Value must be specified";
	}
	// The warning is shown when result is false and cleared when it is true.
	setWarning(!result, message);
	return result;
    }
}
