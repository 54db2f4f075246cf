package unnamed;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Represents a link between two instances of <code>MenuNode</code>.
 *
 */
public abstract class AbstractLink implements NamedItem
{
   /**
    * Fixes the endpoint order, so links built from (a,b) and from (b,a) keep their ends the same
    * way round.
    */
   private static final NamedItemComparator COMPARATOR = new NamedItemComparator();
   public final MenuNode nodeA;
   public final MenuNode nodeB;
   /**
    * Records whether the constructor swapped the ends; the getters use it to return the order the
    * caller passed.
    */
   private boolean swapped;
   public final MenuNode portA;
   public final MenuNode portB;
   protected LinkView layout;
   protected boolean reversed;
   protected HashMap indexMap = new HashMap(17);
   protected Vector segments = new Vector();
   protected String[] names = new String[0];
   protected int anchor = -1;
   protected boolean sized;
   /**
    * Index 0 holds names for nodeA and index 1 for nodeB, after any swap.
    */
   protected String[][] portNames = {
           new String[0],
           new String[0]
   };
   protected String[][] selectedPortNames = {
           new String[0],
           new String[0]
   };
   protected int index = -1;
   protected int[] selectedIndices = new int[0];
   protected boolean labelled;
   protected String[] labels = new String[0];
   protected boolean enabled = true;
   protected String caption;
   
   /**
    * The hash table used to hold the properties.
    *
    * @see #getPropertyTable()
    */
   private Hashtable propertyTable;


    /**
     * Constructs a new <code>AbstractLink</code>.
     *
     * @param one
     *           an instance of <code>MenuNode</code> to be used as an endpoint.
     * @param two
     *           an instance of <code>MenuNode</code> to be used as an endpoint.
     */
   protected AbstractLink(MenuNode one, MenuNode two) {
      this(one, two, one, two);
   }

    /**
     * Constructs a new <code>AbstractLink</code>. The endpoints are stored in comparator order.
     *
     * @param nodeA
     *           an instance of <code>MenuNode</code> to be used as an endpoint.
     * @param nodeB
     *           an instance of <code>MenuNode</code> to be used as an endpoint.
     * @param portA
     *           an instance of <code>MenuNode</code> to be used as a port.
     * @param portB
     *           an instance of <code>MenuNode</code> to be used as a port.
     */
    protected AbstractLink(MenuNode nodeA, MenuNode nodeB, MenuNode portA, MenuNode portB) {
      // The ports are swapped along with the nodes, so each port stays with its own node.
      if (COMPARATOR.compare(nodeA, nodeB) > 0) {
         this.nodeA = nodeB;
         this.portA = portB;
         this.nodeB = nodeA;
         this.portB = portA;
         swapped = true;
      }
      else {
         this.nodeA = nodeA;
         this.portA = portA;
         this.nodeB = nodeB;
         this.portB = portB;
      }
   }
    
    /**
     * Returns the first endpoint as passed to the constructor.
     *
     * @return the first endpoint.
     */
   public final MenuNode getFirstNode() {
      return (swapped) ? nodeB : nodeA; 
   }

    /**
     * Returns the second endpoint as passed to the constructor.
     *
     * @return the second endpoint.
     */
   public final MenuNode getSecondNode() { 
      return (swapped) ? nodeA : nodeB; 
   }

    /**
     * Returns the first port as passed to the constructor.
     *
     * @return the first port.
     */
   public final MenuNode getPortA() { 
      return (swapped) ? portB : portA; 
   }
    
    /**
     * Returns the second port as passed to the constructor.
     *
     * @return the second port.
     */
   public final MenuNode getPortB() { 
      return (swapped) ? portA : portB; 
   }
    
    /**
     * Returns the <code>LinkView</code>.
     * 
     * @return the <code>LinkView</code>.
     */
   public final LinkView getLayout() {
      return layout;
   }
    
    /**
     * Sets the value of field <code>reversed</code>.
     * 
     * @param state
     *           the value of field <code>reversed</code>.
     */
   public void setReversed(boolean state) {
      reversed = state;
   }

    /**
     * Returns the value of field <code>reversed</code>.
     *
     * @return the value of field <code>reversed</code>.
     */
   public final boolean isReversed() {
      return reversed;
   }
   
    /**
     * Determines whether this link is currently visible.
     * 
     * @return <tt>true</tt> if this link is visible; <tt>false</tt> otherwise.
     */
   public boolean isSimple() {
      return nodeA.isVisible() && nodeB.isVisible() &&
              nodeA.isShown() && nodeB.isShown();
   }
    
    /**
     * Sets the list of names for each port of the link.
     * 
     * @param node1 one of the <code>MenuNode</code>s linked by this link.
     * @param pl1 the list of names for <code>node1</code>.
     * @param node2 one of the <code>MenuNode</code>s linked by this link.
     * @param pl2 the list of names for <code>node2</code>.
     * @throws TopologyException if <code>node1</code> and <code>node2</code> are not both linked by this link.
     */
   public void setPortNames(MenuNode node1, String[] pl1, MenuNode node2, String[] pl2) throws TopologyException {
      int id1 = indexOfNode(node1);
      int id2 = indexOfNode(node2);
      // Both arguments must be the two different ends of this link, in either order.
      if (node1 == node2 || id1 == -1 || id2 == -1) {
         throw new TopologyException(new StringBuffer().append("node1 = ").append(node1).append(", node2 = ").append(node2).toString());
      }
      else {
         if (pl1 == null) pl1 = new String[0];
         if (pl2 == null) pl2 = new String[0];
         // Copies are stored, so later changes to the caller's arrays have no effect here.
         portNames[id1] = new String[pl1.length];
         portNames[id2] = new String[pl2.length];
         System.arraycopy(pl1, 0, portNames[id1], 0, pl1.length);
         System.arraycopy(pl2, 0, portNames[id2], 0, pl2.length);
      }
   }
    
    /**
     * Returns the list of names for each selected port of a <code>MenuNode</code> of the link.
     * 
     * @param node the <code>MenuNode</code> whose ports are to be listed.
     * @return the list of names for the specified <code>MenuNode</code>.
     * @throws NodeException if <code>node</code> is not linked by this link.
     */
   public String[] getPortNames(MenuNode node) throws NodeException {
      // Returns only the names picked by the last selectPorts call, not every name set.
      int id = indexOfNode(node);
      if (id == -1) {
         throw new NodeException(new StringBuffer().append("node = ").append(node).toString());
      }
      else {
         return selectedPortNames[id];
      }
   }
   
    /**
     * Get the index of a node.
     * 
     * @param node the <code>MenuNode</code> whose index is to be returned.
     * @return the index of the specified <code>MenuNode</code>, or -1 if it is not an endpoint.
     */
   private int indexOfNode(MenuNode node) {
      int id = -1;
      if (node == null) {
         return -1;
      }
      else if (node == nodeA) id = 0;
      else if (node == nodeB) id = 1;
      return id; 
   }

    /**
     * Selects one or more ports for graphical use.
     * 
     * @param indices the <code>BitSet</code> of zero-based indices of ports.
     */
   public void selectPorts(BitSet indices) {
      // Turns set bits into ascending indices; for example bits {1,3} give [1,3].
      if (indices != null) {
         int count = 0;
         for (int i = 0; i < indices.length(); i++) {
            if (indices.get(i)) count++;
         }
         selectedIndices = new int[count];
         int k = 0;
         for (int i = 0; i < indices.length(); i++) {
            if (indices.get(i)) selectedIndices[k++] = i; 
         }
      }
      else {
         selectedIndices = new int[0];
      }
      // For nodeA...
      int count = 0;
      // The indices are ascending, so the loop stops at the first one past the end of the list.
      // Null names are left out, so the result can be shorter than the selection.
      for (int i = 0; i < selectedIndices.length && selectedIndices[i] < portNames[0].length; i++) {
         if (portNames[0][selectedIndices[i]] != null) count++;
      }
      selectedPortNames[0] = new String[count];
      int k = 0;
      for (int i = 0; i < selectedIndices.length && selectedIndices[i] < portNames[0].length; i++) {
         if (portNames[0][selectedIndices[i]] != null) selectedPortNames[0][k++] = portNames[0][selectedIndices[i]];
      }
      // For nodeB...
      count = 0;
      for (int i = 0; i < selectedIndices.length && selectedIndices[i] < portNames[1].length; i++) {
         if (portNames[1][selectedIndices[i]] != null) count++;
      }
      selectedPortNames[1] = new String[count];
      k = 0;
      for (int i = 0; i < selectedIndices.length && selectedIndices[i] < portNames[1].length; i++) {
         if (portNames[1][selectedIndices[i]] != null) selectedPortNames[1][k++] = portNames[1][selectedIndices[i]];
      }
   }
   
   public int[] getSelectedIndices() {
      return selectedIndices;
   }

    /**
     * Sets whether this link is labelled.
     * 
     * @param state this field's value.
     */
   public void setLabelled(boolean state) {
      labelled = state;
   }

    /**
     * Determines whether this link is labelled.
     * 
     * @return the value of field <code>labelled</code>.
     */
   public boolean isLabelled() {
      return labelled;
   }

    /**
     * Sets the list of labels of this link. A <code>null</code> list is replaced by an empty one.
     * 
     * @param s the list of labels to be set.
     */
   public void setLabels(String[] s) {
      // A null array leads to the NullPointerException branch and an empty list.
      try {
         labels = new String[s.length];
         System.arraycopy(s, 0, labels, 0, s.length);
      }
      catch (NullPointerException e) {
         labels = new String[0];
         System.err.println(e);
      }
   }
   
   public String[] getLabels() {
      return labels;
   }
   
   /**
    * Determines whether this link is enabled.
    * 
    * @return <tt>true</tt> if this link is enabled; <tt>false</tt> otherwise.
    */
   public boolean isEnabled() {
      return enabled;
   }
   
   /**
    * Returns this link's label.
    * 
    * @return always an empty <code>String</code>.
    */
   public String getLabel() {
      return "";
   }

   /**
    * Returns the {@link #propertyTable} instance field. On the first call constructs
    * the property table.
    *
    * @return the value of the {@link #propertyTable} instance field.
    * @see #propertyTable
    */
   private Hashtable getPropertyTable() {
      if (propertyTable == null) {
         propertyTable = new Hashtable(2);
      }
      return propertyTable;
   }
   
    /**
     * Returns the value associated with the specified key for this link.
     * 
     * @param key a key corresponding to a value to be retrieved.
     * @return the value associated with the specified key.
     */
   public final Object getProperty(Object key) {
      // Does not create the table just for a lookup.
      if (propertyTable == null) {
         return null;
      }
      return getPropertyTable().get(key);
   }
   
   public final Object[] getPropertyKeys() {
      Set keys = getPropertyTable().keySet();
      return keys.toArray(new Object[keys.size()]);
   }
   
   /**
    * Set the value of an object for a specific key for this link. A <code>null</code> value
    * removes the key.
    * 
    * @param key the key to use to store the value.
    * @param obj the value to be stored with the specified key.
    */
   public final void setProperty(Object key, Object obj) {
      getPropertyTable().get(key);
      // A null value removes the key instead of storing null, since Hashtable does not accept null
      // values.
      if (obj != null) {
         getPropertyTable().put(key, obj);
      }
      else {
         getPropertyTable().remove(key);
      }
   }

   public void addSegment(MenuAction action) {
      // A segment takes the layout that is current when it is added.
      action.setComponent(layout);
      segments.addElement(action);
   }

   public void clearSegments(BaseModel model) {
      segments.clear();
   }

   public MenuAction[] getActions(BaseModel model) {
      return (MenuAction[])segments.toArray(new MenuAction[0]);
   }
    
    /**
     * @return <code>String</code> representation of this link.
     */
   public String toString() {
      return new StringBuffer().append("TALink[").append(nodeA).append(", ").append(nodeB).append("]").toString();
   }
}
