/*
 * Form field holding a Long with a committed value and a working copy that edits change;
 * commitValue copies the copy over the committed value, and isDirty compares the two. Text is
 * limited to digits and a minus sign, and validateInput parses it and checks it against an
 * inclusive range. It also builds cell editors, reads values back from them, makes child fields
 * that share the range, and passes accepted values on to the route of the port it is bound to.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public class LongField extends TextFieldEditor
   implements ConfigurableItem
{
   protected Long value;      // committed or default value
   protected Long tempValue;  // a working copy of the value. Changes are applied to it.

   /**
    * Inclusive bounds, ordered by setRange so minValue never exceeds maxValue.
    */
   private long minValue;
   private long maxValue;

   /**
    * Set by refresh; lets isAcceptable pass an empty field.
    */
   protected boolean allowEmpty = false;

   private PortView owner = null;        // the port the component is bound to
   private boolean dirty = false;        // completion flag, see setChecked

   private DocumentTextListener documentListener;

   public LongField(String label)
   {
      this(label, null, Long.MIN_VALUE, Long.MAX_VALUE);
   }

   public LongField(String label, long value)
   {
      this(label, new Long(value), Long.MIN_VALUE, Long.MAX_VALUE);
   }

   public LongField(String label, long minValue, long maxValue)
   {
      this(label, null, minValue, maxValue);
   }

   public LongField(String label, long value, long minValue, long maxValue)
   {
      this(label, new Long(value), minValue, maxValue);
   }

   public LongField(String label, Long value, long minValue, long maxValue)
   {
      super(label, 9, value == null ? "" : value.toString());

      this.value = value;
      tempValue = value;

      setRange(minValue, maxValue);
      setAllowedChars("-0123456789");

      // Syncs the text only when a text field already exists; otherwise tempValue carries the
      // value.
      if(textField != null)
         updateText(null);
   }

   protected void configure()
   {
      // A null committed value leaves the current text untouched; equal text is not rewritten.
      if(value != null && !textField.getText().equals(value.toString()))
         textField.setText(value.toString());
   }

   public void setRange(long minValue, long maxValue)
   {
      // Swapped bounds are accepted: setRange(10, 1) stores min 1 and max 10.
      if(minValue <= maxValue)
      {
         this.minValue = minValue;
         this.maxValue = maxValue;
      }
      else
      {
         this.minValue = maxValue;
         this.maxValue = minValue;
      }
   }
   
   public void setValue(long value)
   {
	   this.value = new Long(value);
      
      // Without a text field the working copy is updated directly; with one, updateText refreshes
      // the display instead.
      if(textField == null)
         tempValue = this.value;
      else 
      	updateText(null);
   }

   public void setValue(Long value)
   {
      this.value = value;
      
      if(textField == null)
         tempValue = this.value;
      else 
	      updateText(null);
   }

   public Long getValue3()
   {
      return value;
   }

   public Long getTempValue()
   {
      return tempValue;
   }

   /**
    * The edited value, 0 when the field is empty
    */
   public long getLongValue()
   {
      return tempValue == null ? 0 : tempValue.longValue();
   }

   public void setNumber(int value)
   {
      setValue((long)value);
   }

   public void setIntValue(int value)
   {
      setValue((long)value);
   }

   public void setDigitsOnly(boolean digitsOnly)
   {
      setNegativeAllowed(digitsOnly);
   }

   /**
    * The field's text field, built on first request
    */
   static JTextField getTextField(LongField field)
   {
      // Called only so that the text field exists before it is read.
      field.getComponent();
      return field.textField;
   }

   public boolean isDirty()
   {
      // The same reference, including both null, means unchanged.
      if(tempValue == value)
         return false;
      
      // A null working copy is dirty only if a committed value exists.
      if(tempValue == null)
         return value != null;

      return !tempValue.equals(value);
   }

   protected Object getCommittedValue()
   {
      return value;
   }

   protected void commitValue()
   {
      value = tempValue;
   }

   public void refreshEditor(Object arg)
   {
      if(textField == null) return;

      // Shows the committed value, discarding any text typed since the last commit.
      if(value == null)
         setText("");
      else
         setText(value.toString());
   }

   public void readEditValue()
   {
      if(textField == null) return;

      try
      {
         // Text that is not a valid long, including empty text, leaves the working copy null.
         tempValue = Long.valueOf(getText2());
      }
      catch(NumberFormatException e)
      {
         tempValue = null;
      }
   }

   protected boolean validateInput()
   {
      String chars;
      // With no text field, the working copy's string form is validated instead.
      if(textField == null)
         chars = tempValue == null ? "" : tempValue.toString();
      else
         chars = getText2();

      boolean acceptable = true;
      String errorMessage = "";

      if(chars.equals(""))
      {
         if(!required)
         {
            acceptable = false;
            errorMessage = "Value must be specified";
         }
      }
      else
      {
         try
         {
            long value = Long.parseLong(chars);
            // Inclusive check: with range [0-100], 100 passes and 101 reports "Value (101) is out
            // of range: [0-100].".
            acceptable = minValue <= value && value <= maxValue;
            if(!acceptable)
               errorMessage = "Value (" + value + ") is out of range: [" + minValue + "-" + maxValue + "].";
         }
         catch(NumberFormatException e)
         {
            // Overflowing input such as 9223372036854775808 fails to parse and ends here.
            acceptable = false;
            errorMessage = "Incorrect number format.";
         }
      }

      setWarning(!acceptable, errorMessage);
      return acceptable;
   }

   boolean isAcceptable()
   {
      // After refresh() an empty field counts as acceptable; a value is still checked.
      if(allowEmpty && isEmpty())
         return true;

      return super.isAcceptable();
   }
   
   public void setNegativeAllowed(boolean enable)
   {
      if(enable)
         setAllowedChars("0123456789");
      else
         setAllowedChars("-0123456789");
   }

   public void setWarning(boolean warning, String msg)
   {
      // Without a text field the message is only stored in warningMessage.
      if(textField == null)
      {
         if(warning)
            warningMessage = msg;
         else
            warningMessage = null;
      }
      else
         super.setWarning(warning, msg);
   }

   public DefaultCellEditor getEditor(FormComponent component)
   {
      return new LongCellEditor(this, (JTextField) getComponent(), (AbstractField) component);
   }

   public JComponent createEditor(Object oldEditor)
   {
      // Reuses the given editor if there is one and shows the working copy, or empty text when it
      // is null.
      JTextField editor = null;
      if(oldEditor == null)
         editor = new JTextField();
      else
         editor = (JTextField)oldEditor;
      
      editor.setText(tempValue == null ? "" : tempValue.toString());
         
      return editor;
   }
   
   public JComponent createEditorWith(Object oldEditor, ConfigurableItem listener, ActionListener actionListener, FocusListener focusListener)
   {
   	JTextField editor = null;
   	// A reused editor is first detached from the action and document listeners that are added
   	// again below, so they are not registered twice; a new editor gets the focus listener once, at
   	// creation.
   	if(oldEditor != null)
   	{
   	   editor = (JTextField)oldEditor;
   			editor.removeActionListener(actionListener);
   	   editor.getDocument().removeDocumentListener(documentListener);
   	}
   	else
   	{
   	   editor = new JTextField();
   	   editor.addFocusListener(focusListener);
   	}
      
		if(document != null)
		   editor.setDocument(document);
		
   	// The editor shows the listener item's current value, or empty text when there is no item or
   	// its value is null.
   	String str = "";
   	if(listener != null)
   	{
   		Object obj = listener.getValue();
   		if(obj != null)
   			str = obj.toString();
   	}

   	editor.setText(str);
   	
      // One DocumentTextListener is created lazily and reused; each call points it at the current
      // item and editor.
      if(documentListener == null)
         documentListener = new DocumentTextListener(this);
      editor.getDocument().addDocumentListener(documentListener);
      documentListener.setListener(listener);
      documentListener.setTextField(editor);
      editor.addActionListener(actionListener);
   	
   	return editor;
   }
   
   public Object readValue(JComponent editor)
   {
      String chars = ((JTextField)editor).getText();
      
       // Empty text reads as null, and unparseable text also yields null rather than an error.
       if(chars == null || chars.equals(""))
          return null;
      
       Long value = null;
       
       try
       {
          value = Long.valueOf(chars);
       }
       catch(NumberFormatException e) {}
       
    	return value;
   }
   
   public ConfigurableItem getChild(String label)
   {
   	LongField item = new LongField(label, minValue, maxValue);
      
      // When a document is set, the child gets its own filtered document and listens to it.
      if(document != null)
      {
         AbstractDocument doc = buildFilter();
         ((JTextField)item.getComponent()).setDocument(doc);
         doc.addDocumentListener(item);
      }

      return item;
   }

	public boolean insertChild(ObjectTable table, int row, ConfigurableItem clone)
	{
		// Nothing changes when no table row is selected.
		int selection = table.getSelectedRowCount();
		if(selection == 0)
			return false;

      LongField item = (LongField)table.getCellObject(row);
      item.setRequired(true);
      
      // With one row selected, the cell gets the clone source's port value or, without a clone,
      // this field's working copy; with several rows selected it is cleared.
      if(selection == 1)
      {
         if(clone != null)
         {
            Object value = table.getSelectedRowObject().getPort(row).getValue();
            if(value != null)
               value = value.toString();
            
            item.setValue(value == null ? null : Long.valueOf((String)value));
         }
         else
            item.setValue((Long)getValue());
      }
      else
         item.setValue((Long)null);

		return true;
	}
   
   public Object getValue()
   {
      return tempValue;
   }

   public Object getDefaultValue()
   {
   	return value;
   }

   public void setValue(Object value)
   {
		// Parses the string form, so a Long or a numeric String both work; state update and
		// value-change notification follow every set.
		tempValue = value == null ? null : Long.valueOf(value.toString());
		
		updateState();
      notifyValueChanged();
   }

   public void setChecked(boolean checked)
   {
      dirty = checked;
   }

   public boolean isComplete()
   {
      return dirty;
   }

   public void refresh()
   {
      // allowEmpty stays true once set; no method of this class clears it.
      allowEmpty = true;
   }
   
   public void bind(PortView port)
   {
      owner = port;
   }

   public PortView getBinding()
   {
      return owner;
   }
   
   public boolean canAccept(WildcardMatcher masker)
   {
   	// With no matcher every value passes; otherwise the working copy's string form, or null, is
   	// matched.
   	if(masker == null)
   		return true;
   	
   	Object value = getValue();
   	
   	return masker.matches(value == null ? null : value.toString());
   }

   public void accept(Object value)
   {
		Long newValue = null;
   	
   	// Null or unparseable input becomes null, which still counts as a change when the working copy
   	// holds a value.
   	if(value != null)
   	{
   		try
   		{
   			newValue = Long.valueOf(value.toString());
   		}
   		catch(NumberFormatException e) 
   		{
   		}
   	}
   	
		boolean accepted = false;
		
		// An unchanged value returns early; e.g. accepting "5" while tempValue is 5 does nothing.
		if(newValue != null)
			accepted = !newValue.equals(tempValue);
		else if(tempValue != null)
			accepted = true;
   	
		if(!accepted)
    		return;
   	
    	tempValue = newValue;
   	
    	// The working copy is already updated when the field is unbound or the port has no route;
    	// state is refreshed only when both exist, this field first and then the route.
    	PortView port = getBinding();
    	if(port == null) return;
   	
    	AbstractField route = port.getRoute();
    	if(route == null) return;
   	
    	updateState();
    	route.updateState();
   }
}
