/*
 * Form field holding a String with a committed value and a working copy that edits change;
 * commitValue copies the copy over the committed one, and isDirty compares them. Before the text
 * field exists, text reads, writes and warnings go to the working copy and a stored message;
 * afterwards they go through the text field. It also builds cell editors that share one document
 * listener, makes child fields, and passes accepted values on to the route of its bound port.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public class StringField extends TextFieldEditor
   implements ConfigurableItem
{
   protected String value;      // committed or default value
   protected String tempValue;  // a working copy of the value. Changes are applied to it.

   /**
    * Set by refresh; from then on isAcceptable passes without checking.
    */
   protected boolean allowEmpty = false;
   private PortView owner = null;        // the port the component is bound to
   private boolean dirty = false;        // completion flag, see setChecked

   private DocumentTextListener documentListener;

   public StringField()
   {
      this(null, 0, "");
   }

   public StringField(String label, int columns)
   {
      this(label, columns, "");
   }

   public StringField(String label, int columns, String text)
   {
      super(label, columns, text);

      value = trimToEmpty(text);
      tempValue = trimToEmpty(text);
      // Required by default; IpAddressField and MacAddressField turn this off.
      required = true;
   }

   protected void configure()
   {
      // Writes the committed value into the text field only when it differs from what is shown.
      if(value != null && !textField.getText().equals(value))
         textField.setText(value);
   }
   
   public void setText(String text)
   {
      // Without a text field the text is stored as the working copy.
      if(textField == null)
         tempValue = trimToEmpty(text);
      else
         super.setText(text);
   }

   public String getText2()
   {
      if(textField == null)
         return tempValue;
      else
         return super.getText2();
   }

   public void setValue(String value)
   {
      // Without a text field the working copy follows the committed value; with one, updateText
      // refreshes the display.
      this.value = trimToEmpty(value);

      if(textField == null)
          this.tempValue = this.value;
      else
          updateText(null);
   }

   public void setInitialValue(String value)
   {
      setValue(value);
   }

   public String getValue2()
   {
      return value;
   }

   public String getTempValue()
   {
      return tempValue;
   }
   
   public boolean isDirty()
   {
      boolean dirty;
      // Null-safe comparison: a null working copy is dirty only when a committed value exists.
      if(tempValue == null)
         dirty = value != null;
      else
         dirty = !tempValue.equals(value);

      return dirty;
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
      
      // Puts the committed value back into the text field, dropping uncommitted typing.
      setText(value);
   }
   
   public void readEditValue()
   {
       if(textField == null) return;
       
       // Copies the text field's content into the working copy; does nothing without a text field.
       tempValue = getText2();
   }
   
   protected boolean validateInput()
   {
      String chars = getText2();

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

      setWarning(!acceptable, errorMessage);
      return acceptable;
   }

   boolean isAcceptable()
   {
      // Unlike LongField, which still checks non-empty text, this passes any input once refresh
      // has run.
      if(allowEmpty)
         return true;

      return super.isAcceptable();
   }

   public void setWarning(boolean warning, String msg)
   {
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

   public void setEditable2(boolean editable)
   {
      // With no text field, the parent keeps the flag until the text field is made.
      super.setEditable2(editable);
   }
   
   public JComponent createEditor(Object oldEditor)
   {
      JTextField editor = null;
      if(oldEditor == null)
         editor = new JTextField();
      else
         editor = (JTextField)oldEditor;
      
      editor.setText(tempValue);
         
      return editor;
   }
   
   public JComponent createEditorWith(Object oldEditor, ConfigurableItem listener, ActionListener actionListener, FocusListener focusListener)
   {
      JTextField editor = null;
      // A reused editor first loses its old action and document listeners, so the additions below
      // do not register them twice; a new editor gets the focus listener once.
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
		// the shared document may still tell the item edited last: the new text is not its value
		editor.getDocument().removeDocumentListener(documentListener);
		
   	String str = "";
   	if(listener != null)
   	{
   		Object obj = listener.getValue();
   		if(obj != null)
   			str = obj.toString();
   	}

   	editor.setText(str);
   	
      // The single listener is pointed at the current item and editor before it is attached, so
      // edits go to the item now shown.
      if(documentListener == null)
         documentListener = new DocumentTextListener(this);
      
      documentListener.setListener(listener);
      documentListener.setTextField(editor);
      editor.getDocument().addDocumentListener(documentListener);
      
      editor.addActionListener(actionListener);

      return editor;
   }
   
   public Object readValue(JComponent editor)
   {
   	String chars = ((JTextField)editor).getText();
   	
    	// Returns the raw text, so empty text gives an empty string where LongField gives null.
    	return chars;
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
		// A non-String argument throws ClassCastException; state update and notification follow
		// every set.
		tempValue = (String)value;
		
      updateState();
      notifyValueChanged();
   }
   
   public boolean canAccept(WildcardMatcher masker)
   {
   	if(masker == null)
   		return true;
   	
   	// With no matcher everything passes; otherwise the working copy, possibly null, is matched.
   	return masker.matches(tempValue);
   }

   public ConfigurableItem getChild(String label)
   {
      // The child is fifteen columns wide with empty text; when a document is set it gets its own
      // filtered document and listens to it.
      StringField item = new StringField(label, 15);
      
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
		int selection = table.getSelectedRowCount();
		if(selection == 0)
			return false;
		
		StringField item = (StringField)table.getCellObject(row);
      
      // One selected row gets the clone source's port value or, without a clone, this field's
      // current text; several selected rows are cleared to empty.
      if(selection == 1)
      {
         if(clone != null)
         {
            Object value = table.getSelectedRowObject().getPort(row).getValue();
            item.setValue(value.toString());
         }
         else
            item.setValue(getText2());
      }
      else
         item.setValue("");
      
		return true;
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

   public void accept(Object value)
   {
   	String newValue = value == null ? null : value.toString();
   	
   	boolean accepted = false;
   	
   	// An equal string, or null over null, returns early; e.g. accepting "a" while tempValue is "a"
   	// changes nothing.
   	if(newValue != null)
    		accepted = !newValue.equals(tempValue);
   	else if(tempValue != null)
   		accepted = true;
   	
    if(!accepted)
    	return;
   	
    tempValue = newValue;
   	
    // The working copy is already updated when the port or its route is missing; state is
    // refreshed only when both exist, this field before the route.
    PortView port = getBinding();
    if(port == null) return;
   	
    AbstractField route = port.getRoute();
    if(route == null) return;

    updateState();
    route.updateState();
   }
}
