package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  <code>TextFieldEditor</code>: This class provides the basic functionality
 *  that lets you add a text field to a FormPanel.
 *
 */
public
abstract
class TextFieldEditor 
extends ValueEditorHost
  implements DocumentListener
{
    protected JTextField textField;
    protected JLabel label;
    protected Border originalBorder;
    protected LeadingCharFilterDocument document; 

    private String labelText;       // set by ctor
    private int columns;            // set by ctor
    private String initialValue;    // set by ctor

    protected String allowedChars;
    protected String disallowedChars;
    protected String allowedPattern;
    protected String disallowedPattern;

    protected boolean required = false;

    private boolean visible = true;
    private boolean editable = true;

    /**
     * Initializes a TextFieldEditor which has no label.
     */
    public TextFieldEditor()
    {
        this( null, 0, null );
    }

    /**
     * Creates a new text field object.
     *
     * @param label The text shown as label.
     * @param columns The expected character length.
     */
    public TextFieldEditor(String label, int columns)
    {
        this( label, columns, null );
    }

    /**
     * Creates a new text field object with an initial value.
     *
     * @param label The text shown as label.
     * @param columns The expected character length of the text field.
     * @param defaultValue The initial value of the text field.
     */
    public TextFieldEditor(String label, int columns, String defaultValue)
    {
        this.labelText = label;
        this.columns = columns;
        this.initialValue = defaultValue;
    }

    protected void configure() {}

    /**
     * Creates the label and field; the label is omitted for a null or empty text. The filtered
     * document is set before configure() so subclass setup sees it, and listeners go on the final
     * document.
     */
    void build()
    {
        if ( labelText != null && !labelText.equals("") ) 
            label = new JLabel( labelText );
        else
            label = null;

        String startValue = trimToEmpty( initialValue );
        textField = new JTextField( startValue, columns );

        if ( document != null )
        {
           textField.setDocument(document);
           textField.setText( startValue );
        }
        configure();

        textField.getDocument().addDocumentListener( this );
        textField.addFocusListener(this);

        textField.setMinimumSize( textField.getPreferredSize() );
        originalBorder = textField.getBorder();
        ensureBuilt();

        // Visibility and editability recorded before the field existed are applied here.
        textField.setEnabled( isAvailable() );
        textField.setVisible( visible );
        if ( label != null )
          label.setVisible( visible );

        textField.setEditable( editable );
    }

    /**
     * Restricts the characters which can be entered to the supplied set.
     *
     * @param chars the characters (as a <code>String</code>) that may be entered.
     */
    public void setAllowedChars( String chars )
    {
      // Each restriction setter shares one filtered document, creating it lazily; once the field
      // exists the document is swapped in once, keeping the text, and this editor's listener moves
      // to it.
      if ( document == null )
        document = new LeadingCharFilterDocument( null );
      LeadingCharFilterDocument.applyFilter( document, 0, chars );
      if ( textField != null )
      {
        installDocument();
      }
      allowedChars = chars;  
    }

    /**
     * Restricts the characters which can be entered to those not in the supplied
     * set.
     *
     * @param chars the characters (as a <code>String</code>) that may NOT be
     *        entered.
     */
    public void setDisallowedChars( String chars )
    {
      if ( document == null )
        document = new LeadingCharFilterDocument( null );
      LeadingCharFilterDocument.applyFilter( document, 1, chars );
      if ( textField != null )
      {
        installDocument();
      }
      disallowedChars = chars;
    }

    /**
     * Screens out strings which begin with a given matching substring.
     */
    public void setDisallowedPattern(String disallowedPattern)
    {
      if ( document == null )
        document = new LeadingCharFilterDocument( null );

      LeadingCharFilterDocument.applyLeadingFilter( document, 1,
                                   disallowedPattern );
      if ( textField != null )
      {
        installDocument();
      }
      this.disallowedPattern = disallowedPattern;
    }

    /**
     * Accepts only strings which begin with a given matching substring.
     */
    public void setAllowedPattern( String allowedPattern )
    {
      if ( document == null )
        document = new LeadingCharFilterDocument( null );

      LeadingCharFilterDocument.applyLeadingFilter( document, 0,
                                            allowedPattern );
      if ( textField != null )
      {
        installDocument();
      }
      this.allowedPattern = allowedPattern;
    }

    /**
     * Text shown after the label's own text
     */
    public void setLabelSuffix( String suffix )
    {
        if ( labelText != null )
          setLabel( labelText + suffix );
    }

    public void setSuffix( String suffix )
    {
        setLabelSuffix( suffix );
    }

    /**
     * Set or clear the label for the editor.
     *
     */
    public void setLabel( String text )
    {
        if ( label == null )
           return;

        // Off the event thread the change is queued via DeferredCall; on it, the label is updated
        // at once. With no label nothing happens.
        if ( !SwingUtilities.isEventDispatchThread() )
        {
          try
          {
            SwingUtilities.invokeLater( new DeferredCall(this, text) );
          }
          catch( Exception e )
          {
            e.printStackTrace();
          }
        }
        else  // OK to set directly
        {
          label.setText( text );
          if (container != null)
            container.repaintParent();
        }
    }

    private void installDocument()
    {
      if ( textField.getDocument() == document )
        return;
      String text = textField.getText();
      textField.getDocument().removeDocumentListener( this );
      textField.setDocument( document );
      textField.setText( text );
      document.addDocumentListener( this );
    }

    /**
     * Builds a new document carrying all four stored restrictions, independent of the one in use.
     */
    LeadingCharFilterDocument buildFilter()
    {
      LeadingCharFilterDocument ddoc = new LeadingCharFilterDocument( null );
      if ( allowedChars != null )
        LeadingCharFilterDocument.applyFilter( ddoc, 0, allowedChars );
      if ( disallowedChars != null )
        LeadingCharFilterDocument.applyFilter( ddoc, 1, disallowedChars );

      if ( allowedPattern != null )
        LeadingCharFilterDocument.applyLeadingFilter( ddoc, 0, allowedPattern );
      if ( disallowedPattern != null )
        LeadingCharFilterDocument.applyLeadingFilter( ddoc, 1, disallowedPattern );
      return ddoc;
    }

    /**
     * Changes the current value of the field to the given String.
     * Does nothing if the text field is not constructed yet.
     *
     * @param txt The new value of the field.
     */
    public void setText( String txt )
    {
        if ( textField == null )
           return;
        // Setting the same text is skipped so no needless document events fire.
        if ( !textField.getText().equals(txt) )
           textField.setText( txt );
    }

    /**
     * Enables/Disables editing. 
     */
    public void setEditable2( boolean editState ) 
    {
      if ( textField == null )
      {
        this.editable = editState;
        // Set when the text field is built later
      }
      else
        textField.setEditable( editState );
    }

    /**
     * A text field that cannot be edited stays enabled but read-only
     */
    protected void applyEditable( boolean editState )
    {
        setEditable2( editState );
    }

    /**
     * A box locked read-only by setEditable2 is not the user's to edit, so its editRow does not run
     */
    boolean canInteract()
    {
        return super.canInteract() && ( textField == null || textField.isEditable() );
    }

    /**
     * Sets whether the field is required.
     * Defaults to false.
     */
    public void setRequired( boolean required )
    {
        this.required = required; 
    }

    /**
     * Whether the field shows a warning, as its callers read it (a check refused its value); the
     * required flag above only lets empty text pass
     */
    public boolean isRequired()
    {
        return warningMessage != null;
    }

    /**
     * An optional field accepts empty text; see the required flag's use in validateInput
     */
    public void setOptional( boolean optional )
    {
        setRequired( optional );
    }

    public void setEmptyAllowed( boolean allowed )
    {
        setRequired( allowed );
    }

    public void setMandatory( boolean mandatory )
    {
        setRequired( !mandatory );
    }

    public String getText()
    {
        return getText2();
    }

    public String getInputText()
    {
        return getText2();
    }

    public String getFieldValue()
    {
        return getText2();
    }

    public String getTextValue()
    {
        return getText2();
    }

    /**
     * Sets the text as an edit
     */
    public void setCurrentValue( String text )
    {
        setText( text );
    }

    public void setHint( String hint )
    {
        getComponent().setToolTipText( hint );
    }

    public void setLabelText( String text )
    {
        setLabel( text );
    }

    /**
     * The names under which pages forbid characters
     */
    public void setExcludedChars( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setInvalidCharacters( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setInvalidChars( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setForbiddenChars( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setRestrictedChars( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setExcludedCharacters( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setCharFilter( String chars )
    {
        setDisallowedChars( chars );
    }

    public void setLeadingChars( String pattern )
    {
        setDisallowedPattern( pattern );
    }

    public void setExcludedStartChars( String pattern )
    {
        setDisallowedPattern( pattern );
    }

    /**
     * Returns the content of the field.
     *
     * @return The trimmed field value, or null if the field is not built yet.
     */
    public String getText2() 
    {
        if ( textField == null )
           return null;

        // Returns trimmed text; null before the field is built, unlike isEmpty which reports true
        // then.
        return trimToEmpty( textField.getText() ); 
    }

    /**
     * Returns <code>true</code> if text field content is empty or contains
     * only white space.
     */
    public boolean isEmpty()
    {
        if ( textField == null )
           return true;

        return textField.getText().trim().equals("");
    }

    public void setVisible( boolean visible )
    {
        setShown( visible );
        // Before building, the value is stored and applied by build().
        if ( textField == null )
        {
          this.visible = visible;
        }
        else
        {
          textField.setVisible( visible );
          if ( label != null )
            label.setVisible( visible );
          if (container != null)
            container.repaintParent();
        }
    }

    public boolean isVisible()
    {
        return textField == null ? visible : super.isVisible();
    }

    /** 
     * <code>trimToEmpty</code> -- utility method <br/>
     *
     * @param str String to be trimmed.
     * @return non-null string whose white space has been removed; empty 
     *                      instead of null if was null or was all white space.
     */
    final String trimToEmpty( String str )
    {
       String trimmedStr;

       if ( str == null )
          trimmedStr = "";
       else
          trimmedStr = str.trim();

       return trimmedStr;
    }

    /**
     * Builds the field on first request, so later settings go to the live field.
     */
    JComponent getComponent()
    {
        if ( textField == null )
           build();

        return textField;
    }

    void layoutOn( FormPanel form )
    {
      if ( textField == null )
        build();

      if ( label == null )
        form.addComponent(textField, 10, 2, 0);
      else
      {
        form.addComponent(label, 17, 2, 0);
        form.addComponent(textField, 17, 2, 0);
      }
    }

    void attachTo( FormPanel form )
    {
        if ( label != null )
          form.removeComponent( label );
        form.removeComponent( textField );
    }

    Border getOriginalBorder()
    {
        return originalBorder;
    }

    /**
     * Any edit to the document triggers stopEditingIfValid().
     */
    public void insertUpdate( DocumentEvent ev )
    {
      stopEditingIfValid();
    }
    public void removeUpdate( DocumentEvent ev )
    {
      stopEditingIfValid();
    }
    public void changedUpdate( DocumentEvent ev )
    {
      stopEditingIfValid();
    }

    public DefaultCellEditor getEditor( FormComponent component )
    {
        return new CellEditorBase( this, (JTextField) getComponent() );
    }
}
