package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

// Helper to display field help
public class HelpPanel extends JPanel implements BorderProvider, HyperlinkListener {
  //---- class members ----
  private static final MouseListener clickListener = new EmptyMouseListener();
  private static final Insets padding = new Insets( 2, 2, 2, 2 );

  private static final Color backgroundColor = Color.decode( "#FAFAD2" );

  //---- instance data ----
  // field we're currently helping
  private FormComponent item;
  // FormPanel containing above
  private FormPanel context;
  // JEditorPane
  private JEditorPane editorPane;
  
  // Constructor
  HelpPanel( FormComponent item, FormPanel context ) {
    // Save parameters
    this.item = item;
    this.context = context;
    // Panel should respond to mouse clicks
    addMouseListener( clickListener );
    // Build panel layout
    buildLayout();
  }
  
  FormComponent getItem() { return( item ); }
  
  FormPanel getContext() { return( context ); }
  
  /**
   * "Next" panel belongs to the parent view; null when there is no parent.
   */
  HelpPanel nextPanel() {
    FormComponent parent = item.findParentView();
    if ( parent == null ) return( null );
    return( parent.getOverlay() );
  }
  
  boolean hasNextItem() {
    return( item.hasParentView() );
  }
  
  /**
   * "Previous" panel comes from findNextView, the reverse direction of nextPanel.
   */
  HelpPanel previousPanel() {
    FormComponent prev = item.findNextView();
    if ( prev == null ) return( null );
    return( prev.getOverlay() );
  }
  
  boolean hasPreviousItem() {
    return( item.hasNextView() );
  }
  
  // Build several panels into topPanel
  private void buildLayout() {
    // setup our layout
    setLayout( new BorderLayout(6, 6) );
    // add some padding
    setBorder( BorderFactory.createEmptyBorder( 6, 6, 6, 6 ) );
    
    // Make header panel
    JPanel headerPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    // BorderLayout's string constraints: the header sits on top and the field panel takes the
    // center.
    add( headerPanel, "North" );
    
    JPanel fieldPanel = new JPanel( new BorderLayout() );
    // Have the field panel hold the description, then field editor
    add( fieldPanel );

    // Show field editor with default border
    JPanel edit_panel = new JPanel( new GridBagLayout() );
    edit_panel.setBorder( BorderFactory.createEmptyBorder( 6, 6, 6, 6 ) );
    // Place components inside main panel dropping all decorations
    fieldPanel.add( edit_panel, "Center" );
    
    // Constraints for editor
    GridBagConstraints gbc = new GridBagConstraints();

    // Layout constraint
    gbc.insets = padding;
    gbc.gridy  = 0;

    // Add banner with white text on gray background
    headerPanel.setBackground( Color.gray );
    JComponent label = new JLabel(item.getDescription() );
    label.setForeground( Color.white );
    headerPanel.add( label );
    // Add editor panel
    buildEditor(fieldPanel);
    // Extract preferred constraints for field editor
    ValueTriple constraints = context.getConstraints();
    // The editor's grid-bag anchor, fill and weights come from the context's constraints, not from
    // fixed values.
    gbc.anchor  = constraints.getFirst();
    gbc.fill    = constraints.getSecond();
    gbc.weightx = constraints.matchesSetTwo();
    gbc.weighty = constraints.matchesSetThree();

    // Add field editor beneath help text
    edit_panel.add( context.getComponent(), gbc );
  }
  
  // Build editor panel
  private void buildEditor( JPanel main_panel ) {
    // Get help for this component
    editorPane = new JEditorPane( "text/html", "" );
    editorPane.setBackground( backgroundColor );
    editorPane.setEditable( false );
    editorPane.addHyperlinkListener( this );
    
    JComponent jsp = new JScrollPane( editorPane );
    // Get location we can show help pane
    byte mode = item.getMode();
    // Mode 0: choose the placement from the width of the field editor
    if ( mode == 0 ) {
      // Get preferred location for field editor when in help mode
      int editor_width = context.getComponent().getPreferredSize().width;
      // If the 250-pixel help pane and the editor together are wider than the screen, the help
      // goes on top instead. For example, a 1200-wide editor on a 1280 screen gives 1450, which is
      // wider, so mode 2.
      if ( 250 + editor_width > Toolkit.getDefaultToolkit().getScreenSize().width )
        mode = 2;
      else
        mode = 1;
    }
    if ( mode == 2 ) {
      // Help above the field editor
      jsp.setPreferredSize( new Dimension( 250, 100 ) );
      main_panel.add( jsp, "North" );
    } else {
      // Help beside the field editor
      jsp.setPreferredSize( new Dimension( 250, 250 ) );
      main_panel.add( jsp, "West" );
    }
  }

  void showHelp( URL url, String html ) {
    // Use the page's URL as the base for relative references
    ( (HTMLDocument) editorPane.getDocument() ).setBase( url );
    // The caller's fragment is wrapped in a full page that loads the stylesheet.
    editorPane.setText( "<html><head><link rel=\"stylesheet\" href=\"help.css\"></head><body>" +
        html + "</body></html>");
    // Scrolls back to the top after new content is loaded.
    editorPane.setCaretPosition( 0 );
  }

  // hyper link listeners
  public void hyperlinkUpdate( HyperlinkEvent e ) {
    // Check that user activated a hyperlink
    if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
      // Get page so we can update help
      HelpSession context = item.page.context;
      // The current page base is passed on so the activated link's target can be resolved against
      // it.
      URL url = ( (HTMLDocument) editorPane.getDocument() ).getBase();
      // update the help
      context.getPage().load( url, e.getURL() );
    } else if ( e.getEventType() == HyperlinkEvent.EventType.ENTERED ) {
      setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    } else if ( e.getEventType() == HyperlinkEvent.EventType.EXITED ) {
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }
  }

}
