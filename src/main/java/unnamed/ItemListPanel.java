package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editable list field that keeps items (shown in listModel) apart from originalItems (the
 * committed baseline), so it can report additions, removals and changes.
 */
public class ItemListPanel extends AbstractField implements ListSelectionListener {
  protected JPanel panel;
  protected JLabel titleLabel;
  protected JList list;
  protected JScrollPane scrollPane;
  protected Border defaultBorder;
  public SearchableListModel listModel = new SearchableListModel();
  protected boolean modified;
  // when items are changed, listModel's content may diverge
  protected List originalItems;
  // these items should always match the content of listModel
  protected List items;
  
  // Constructor -- item selection list
  public ItemListPanel()
  {
    this( (String) null, (List) null );
  }
  
  // Constructor -- item selection list with title
  public ItemListPanel( String title )
  {
    this( title, null );
  }
  
  // Constructor -- item selection list with title and contents
  public ItemListPanel( String title, List items )
  {
    // Build items
    list = new JList(listModel);    
    scrollPane = new JScrollPane(list);
    panel = new JPanel( new GridBagLayout() );
    addScrollPane();
    if (title == null || title.equals("")) titleLabel = null;
    else titleLabel = new JLabel(title);
    // Arbitrary selection size
    setPreferredListSize(160, 131);
    setMinimumListSize(150, 80);
    
    list.addListSelectionListener(this);
    
    list.addFocusListener( this );
    list.addMouseListener( new ItemListDoubleClickListener( this ) );
    
    // Set items if provided
    this.items = new Vector();
    // setItems fires a replace event, which fills items and listModel with clones.
    if ( items != null ) setItems( items );
    else originalItems = new Vector();
    // Set up borders
    defaultBorder = scrollPane.getBorder();
    resetBorder();
  }
  
  protected void addScrollPane() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    panel.add( scrollPane, gbc );
  }
  
  public void resetBorder() {
    Border b = computeBorder();
    scrollPane.setBorder( b );
  }
  
  public void setPreferredListSize( int width, int height ) {
    scrollPane.setPreferredSize( new Dimension( width, height ) );
  }
  
  public void setMinimumListSize( int width, int height ) {
    scrollPane.setMinimumSize( new Dimension( width, height ) );
  }
  
  // Set selection mode to single/single interval/multiple interval
  public void setSelectionMode( int selection_mode )
  {
    // Check setting requested
    switch (selection_mode)
    {
      // Single selection
      case 0:
        list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        break;
      
      // Single interval selection
      case 1:
        list.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
        break;
 
      // Multiple interval selection
      case 2:
        list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        break;
    }
  }

  public void setMultiSelect( boolean multiple )
  {
    setSelectionMode( multiple ? 2 : 0 );
  }

  // Add an item to the list
  public void addItem( Valued item )
  {
    // Make sure that item is non-null (no item -> nothing to do)
    if (item == null) return;
    // The list model holds a copy of the item
    int index = listModel.indexOfEntry( item );
    if (index < 0) {
      Object copy = item.clone();
      listModel.addElement( copy );
      items.add( item );      
    } else  {
      Valued oldValue = (Valued) listModel.get( index );
      oldValue.copyFrom( item );
      // Relies on items and listModel sharing indices.
      oldValue = (Valued) items.get( index );
      oldValue.copyFrom( item );
      listModel.fireContentsChanged( listModel, index, index );
    }
    updateModified();
    updateState();
    painter.editingStarted( this );
  }
  
  public void addItems( List items )
  {
    // Make sure that items is non-null (no items -> nothing to do)
    if (items == null) return;
    // Add one at a time
    Iterator iter = items.iterator();
    while ( iter.hasNext() ) {
      Valued item = (Valued) iter.next();
      addItem( item );
    }
  }
  
  // Insert an item
  void insertItem( int index, Object o )
  {
    listModel.add( index, o );
    items.add( index, o );
    updateModified();
    updateState();
    painter.editingStarted( this );
  }

  // Append an item
  void insertItem( Object o )
  {
    insertItem( itemCount(), o );
  }

  // True if item appears in this list
  public boolean containsItem( Object o )
  {
    return( items.contains( o ) );
  }

  // Return count of items in list
  public int itemCount()
  {
    return( items.size() );
  }
  
  // True if every item is selected
  public boolean allSelected() {
    return( itemCount() == list.getSelectedIndices().length );
  }
  
  // Remove any selected items from the list
  public void removeSelected() {
    int[] selections = list.getSelectedIndices();
    for ( int i = 0 ; i < selections.length; i++ ) {
      // account for reduction in list size after each removal
      int index = selections[i] - i;
      // Remove item from both lists
      listModel.remove( index );
      items.remove( index );
    }
    // Clears the anchor, which may now point past the end of the shorter list.
    list.getSelectionModel().setAnchorSelectionIndex( -1 );
    updateModified();
    updateState();
    
    // Update the form state for this field
    painter.editingStarted( this );
  }

  // Clear selection so that nothing is selected
  public void clearSelection()
  {
    list.clearSelection();
  }

  // Remove an item if it is equivalent
  public void removeItem( Valued item )
  {
    // Make sure that item is non-null (no item -> nothing to do)
    if (item == null) return;
    int index = indexOfEquivalent( item, items );
    if ( index >= 0 ) {
      listModel.remove( index );
      items.remove( index );
    }
    // Listeners are notified even when no equivalent item was found.
    updateModified();
    updateState();
    painter.editingStarted( this );
  }

  // Remove an item from both the displayed list and the
  // master list 
  public void removeItemEverywhere( Valued item ) {
    // Make sure that item is non-null (no item -> nothing to do)
    if (item == null) return;
    // originalItems and items are searched independently, since their indices need not match.
    int index = indexOfEquivalent( item, originalItems );
    if ( index >= 0 ) {
      originalItems.remove( index );
    }
    index = indexOfEquivalent( item, items );
    if ( index >= 0 ) {
      listModel.remove( index );
      items.remove( index );
    }
    updateModified();
    updateState();
    painter.editingStarted( this );
  }

  public boolean isItemsEmpty()
  {
    return this.items.isEmpty();
  }

  // Select all items
  public void selectAll()
  {
    // With an empty model this asks for the interval 0 to -1.
    list.setSelectionInterval( 0, listModel.size() - 1 );
  }
  
  public boolean isSelectionEmpty()
  {
    return( list.isSelectionEmpty() );
  }
  
  public List getSelectedItems()
  {
    int[] selected_indices = list.getSelectedIndices();
    int selected_length = selected_indices.length;
    List selected_items = new Vector( selected_length );
    for (int i = 0; i < selected_length; i++)
      selected_items.add( items.get( selected_indices[i] ) );
    // Return list of selected items
    return( selected_items );
  }

  /**
   * Whether another row may be picked; a locked list still loads and applies its rows
   */
  public void setEditable( boolean editable ) {
    list.setEnabled( editable );
  }

  // Modify any selected items
  public void modifySelected() {
    int[] selectedIndexes = list.getSelectedIndices();
    if ( selectedIndexes.length <= 0 ) return;
    // Kind 3 is an update; the event carries the selected indices.
    fireChange( new RowIndexView( items, selectedIndexes, 3, null ) );
  }
    
  public Valued findItem( Valued f ) {
    return( findEquivalent( f, items ) );
  }
  
  // Standard callback method
  protected void onUpdate()
  {
    list.setEnabled( isAvailable() );
  }

  // Returns the items that were changed compared to the
  // original list
  public List getChangedItems() {
    List changes = new Vector();
    // Compare original items to those in the list (ignoring remove/additions)
    List original = getOriginalItems();
    List current = getItems();
    Iterator iterator = current.iterator();
    Valued currentValue;
    while ( iterator.hasNext() ) {
      currentValue = (Valued) iterator.next();
      Valued matching = findEquivalent( currentValue, original );
      // Matching uses isEquivalent, and change is judged with equals; an item counts as changed
      // when it is equivalent to an original but not equal to it.
      if ( matching != null && ! matching.equals( currentValue ) ) {
        changes.add( new NodePair( matching, currentValue ) );
      }
    }
    return( changes );
  }

  public List getRemovedItems() {
    List changes = new Vector();
    // Original items that no longer appear in the list
    List original = getOriginalItems();
    List current = getItems();
    Iterator iterator = original.iterator();
    Valued originalEntry;
    while ( iterator.hasNext() ) {
      originalEntry = (Valued) iterator.next();
      Valued matching = findEquivalent( originalEntry, current );
      if ( matching == null ) {
        changes.add( originalEntry );
      }
    }
    return( changes );
  }

  public List getAddedItems() {
    List changes = new Vector();
    // Items in the list that do not appear among the original items
    List original = getOriginalItems();
    List current = getItems();
    Iterator iterator = current.iterator();
    Valued currentValue;
    while ( iterator.hasNext() ) {
      currentValue = (Valued) iterator.next();
      Valued matching = findEquivalent( currentValue, original );
      if ( matching == null ) {
        changes.add( currentValue );
      }
    }
    return( changes );
  }

  // Methods to commit/apply changes.
  public void applyChange( NodePair pair, boolean apply, String transactionId ) {
    if ( apply ) {
      // A clone is stored, so later edits to the shown item do not touch the baseline. indexOf
      // returns -1 if pair.first is absent, and remove would then throw.
      Valued node = (Valued) pair.second.clone();
      int index = this.originalItems.indexOf( pair.first );
      this.originalItems.remove( index );
      this.originalItems.add( index, node );
    }
  }

  public void applyRemoval( Valued e, boolean apply, String transactionId ) {
    if ( apply ) {
      this.originalItems.remove( e );
    }
  }

  public void applyAddition( Valued e, boolean apply, String id ) {
    if ( apply ) {
      this.originalItems.add( e.clone() );
    }
  }

  public void applyChanges( boolean apply, String id ) {
    if (apply) {
      // Removals are applied first, then additions, then changes. getChangedItems is called only
      // after the first two passes, so it compares against the updated baseline.
      List deletions = getRemovedItems();
      Iterator iterator = deletions.iterator();
      Valued nextRemoval;
      while ( iterator.hasNext() ) {
        nextRemoval = (Valued) iterator.next();
        applyRemoval( nextRemoval, apply, id );
      }
      List additions = getAddedItems();
      iterator = additions.iterator();
      Valued nextAddition;
      while ( iterator.hasNext() ) {
        nextAddition = (Valued) iterator.next();
        applyAddition( nextAddition, apply, id );
      }
      List changes = getChangedItems();
      iterator = changes.iterator();
      NodePair nextPair;
      while ( iterator.hasNext() ) {
        nextPair = (NodePair) iterator.next();
        applyChange( nextPair, apply, id );
      }
    }
    // setStatus runs whether or not apply is true.
    setStatus( apply, id );
  }

  // The names under which pages commit the list after each device call
  public void commitRow( Valued e, boolean apply, String id ) {
    applyAddition( e, apply, id );
  }

  public void commitRemoval( Valued e, boolean apply, String id ) {
    applyRemoval( e, apply, id );
  }

  public void commitAll( boolean apply, String id ) {
    applyChanges( apply, id );
  }

  // Drops the edits: the list shows the original items again
  public void resetChanges() {
    setItems( new Vector( originalItems ) );
  }

  public boolean isAllSelected() {
    return allSelected();
  }

  // See also addToOriginal()
  public void setItems( List items ) {
    // The caller's list becomes the baseline itself, without a copy; the replace event then copies
    // clones of it into items.
    originalItems = items;
    fireChange( new RowIndexView( originalItems, 1, null ) );
  }
  
  // Add item to list of original (unchanged) objects
  public void addToOriginal( Valued item )
  {
    addOrReplace( item, originalItems );
  }
  
  public List getOriginalItems() {
    return( originalItems );
  }

  // Add item to both listModel and items
  public void addToItems( Valued item ){
    addOrReplace( item, items );
  }

  public void selectRange( int startIndex, int endIndex ){
    // Check for flipped range
    if ( startIndex > endIndex ) {
      int temp = startIndex;
      startIndex = endIndex;
      endIndex   = temp;
    }
    // Notify listeners that the range has been updated
    fireChange( new RowIndexView( items, startIndex, endIndex, 3, null ) );
  }
  
  public List getItems() {
    return( items );
  }

  // Replace an item with. If the item already exists, then it is replaced. Otherwise the
  // new item is added to the list.

  private void addOrReplace( Valued item, List list ) {
    // Make sure that item is non-null
    if ( item == null ) return;
    int index = indexOfEquivalent( item, list );
    int updateType;
    // Not found: appended, so the event uses kind 2 with the new last index; found: updated in
    // place with kind 3.
    if ( index < 0 ) {
      updateType = 2;
      index = list.size();
      list.add( item );
    } else {
      // Replace old item with new item
      updateType = 3;
      Valued oldValue = (Valued) list.get( index );
      oldValue.copyFrom( item );
    }
    // Fire change
    fireChange( new RowIndexView( list, index, index, updateType, null ) );
  }
  
  // Find an equivalent item 
  private Valued findEquivalent( Valued item, List list ) {
    Valued matching = null;
    Valued currentValue;
    Iterator iterator = list.iterator();
    while ( iterator.hasNext() ) {
      currentValue = (Valued) iterator.next();
      if ( currentValue.matches( item ) ) {
        matching = currentValue;
        break;
      }
    }
    return( matching );
  }

  // Find an equivalent item in the list
  private int indexOfEquivalent( Valued item, List list ) {
    // Returns the position of the first equivalent entry, or -1 when there is none.
    int i = -1;
    int result = -1;
    Valued currentValue;
    Iterator iterator = list.iterator();
    while ( iterator.hasNext() ) {
      i++;
      currentValue = (Valued) iterator.next();
      if ( currentValue.matches( item ) ) {
        result = i;
        break;
      }
    }
    return( result );
  }

  protected Object getValue() {
    return( originalItems );
  }

  protected void resetValue() {
    updateModified();
  }

  /**
   * Same size and every original is contained (by equals) counts as unmodified; duplicates can
   * hide a difference.
   */
  protected void updateModified() {
    // Check for null list
    if ( items == null ) {
      modified = false;
    } else if ( originalItems.size() != items.size() ) {
      modified = true;
    } else {
      // Check for diff in two lists
      modified = false;
      Iterator iterator = originalItems.iterator();
      Object nextItem;
      while ( iterator.hasNext() ) {
        nextItem = iterator.next();
        if ( ! items.contains( nextItem ) ) {
          modified = true;
          break;
        }
      }
    }
  }

  public boolean isModified() {
    return( modified );
  }

  JComponent getComponent(){
    return panel;
  }
  
  // Layout this item into FormPanel
  void layoutOn( FormPanel form_panel )
  {
    // Next slot is defined by required size
    if ( titleLabel == null ) {
      form_panel.addComponent( panel, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, 1 );
    } else {
      form_panel.addComponent( titleLabel, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, 0 );
        
      form_panel.addComponent( panel, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, 1 );
    }
  }
  
  // Remove components from form panel
  void attachTo( FormPanel form_panel )
  {
    // Remove the title label if present
    if ( titleLabel != null )
      form_panel.removeComponent( titleLabel );
    form_panel.removeComponent( panel );
  }

  Border getDefaultBorder() {
    return( defaultBorder );
  }

  public void fireCallback() {
    // Set pendingFailureFlag to reflect the state of the
    // field, -1 is the failure action.
    int pendingFailureFlag = 0;
    String label = null;
    if ( errorMessage != null ) {
      pendingFailureFlag = -1;
      label = errorMessage;
    }
    if ( page != null ) {
      page.setStatus( pendingFailureFlag, label );
    }
  }
  
  // Private method to replace the contents of the item list
  private void replaceItems( List items )
  {
    // Remove current items
    listModel.clear();
    // When the event carries items itself, it is not cleared, because it is also the source being
    // iterated.
    if ( items != this.items ) this.items.clear();
    
    // Replace
    Iterator iter = items.iterator();
    while ( iter.hasNext() ) {
      Valued item = (Valued) iter.next();
      listModel.addElement( item.clone() );
      if ( items != this.items ) this.items.add( item.clone() );
    }
    // A replace from another list resets the baseline state, so modified becomes false; a replace
    // from items compares against the originals.
    if ( items == this.items ) {
      updateModified();
    } else { 
      modified = false;
    }

    // Notify listeners that list model has changed
    updateState();
    painter.editingStarted( this );
  }

  // Private method to append items to the item list
  private void appendItems( List items )
  {
    // Appends only the tail beyond what listModel already holds, so listModel must be a prefix of
    // the source list.
    int startIndex = listModel.size();
    int endIndex = items.size()-1;
    // Append
    for (int i=startIndex; i<=endIndex; i++) {
      Valued item = (Valued) items.get(i);
      listModel.addElement( item.clone() );
      if ( items != this.items ) this.items.add( item.clone() );
    }
    if ( items == this.items ) {
      updateModified();
      // Notify listeners that list model has changed
      updateState();
    }
  }

  private void updateItems( List items, int indices[] )
  {
    // Update
    for (int i=0; i<indices.length; i++) {
      Valued item = (Valued) items.get(indices[i]);
      Valued old = (Valued) listModel.get(indices[i]);
      old.copyFrom( item );
      if ( items != this.items ) {
        old = (Valued) this.items.get(indices[i]);
        old.copyFrom( item );
      }
    }
    // invoke for the range:
    listModel.fireContentsChanged(listModel,indices[0],indices[indices.length-1]);
    if ( items == this.items ) {
      updateModified();
      // Notify listeners that list model has changed
      updateState();
    }
  }

  // Handle updating of list
  public void setValue( Object payload ) {
    RowIndexView event = (RowIndexView) payload;
    if ( RowIndexView.getOffset( event ) == 1 )
      replaceItems( RowIndexView.getSource( event ) );
    else if ( RowIndexView.getOffset( event ) == 2 )
      appendItems( RowIndexView.getSource( event ) );
    else if ( RowIndexView.getOffset( event ) == 3 ) {
      updateItems( RowIndexView.getSource( event ), RowIndexView.getIndexes( event ) );
    }
  }
  
  public void onDetach() {}
  
  //----- ListSelectionListener interface -----
  //
  // Selection update -- notify the form that the selection has changed
  
  public void valueChanged( ListSelectionEvent e ) {
    // Waits until the selection change has settled, so a drag reports only once.
    if ( ! e.getValueIsAdjusting() ) {
      painter.editingStarted( this );
      painter.editingStopped( this );
    }
  }
}
