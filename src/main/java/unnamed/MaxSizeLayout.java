package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Stacks every child on top of the others, each filling the container's whole inner area.
 */
public class MaxSizeLayout implements LayoutManager {

  private Dimension withInsets( Container target, int width, int height ) {
    // Get insets of container target
    Insets insets = target.getInsets();
    
    // Adjust size for insets
    width += insets.left + insets.right;
    height += insets.top + insets.bottom;

    // Return adjusted size
    return( new Dimension( width, height ) );
  }
  
  // Implementation of LayoutManager interface 
  public void addLayoutComponent( String name, Component comp ) {}
  public void removeLayoutComponent( Component comp ) {}

  /**
   * Takes the largest preferred width and the largest preferred height, which may come from two
   * different children, and adds the insets. An empty container gives just its insets.
   */
  public Dimension preferredLayoutSize(Container target) {
    // Maximum preferred dimensions
    int width = 0;
    int height = 0;

    // Loop through components getting preferred dimensions
    int number_of_components = target.getComponentCount();
    for (int i = 0 ; i < number_of_components; i++) {
      Dimension current_dim = target.getComponent(i).getPreferredSize();
      if (width  < current_dim.width) width  = current_dim.width;
      if (height < current_dim.height) height = current_dim.height;
    }
    
    return( withInsets( target, width, height) );
  }

  /**
   * Same as preferredLayoutSize, but works from the children's minimum sizes.
   */
  public Dimension minimumLayoutSize( Container target ) {
    // Maximum minimum dimensions
    int width = 0;
    int height = 0;

    // Loop through components getting minimum dimensions
    int number_of_components = target.getComponentCount();
    for (int i = 0 ; i < number_of_components; i++) {
      Dimension current_dim = target.getComponent(i).getMinimumSize();
      if (width  < current_dim.width) width  = current_dim.width;
      if (height < current_dim.height) height = current_dim.height;
    }
    
    return( withInsets( target, width, height) );
  }

  public void layoutContainer( Container target ) {
    // Get insets of container target
    Insets insets = target.getInsets();
    
    // Space available for component
    Rectangle bounds = target.getBounds();
    // The inner size can go negative if the insets are larger than the bounds.
    int width  = bounds.width - (insets.left + insets.right);
    int height = bounds.height - (insets.top + insets.bottom);
    
    // Loop setting component bounds
    int number_of_components = target.getComponentCount();
    for (int i = 0 ; i < number_of_components; i++) {
      // Every child gets the same rectangle, so they overlap and only the top one in z-order
      // shows.
      target.getComponent(i).setBounds( insets.left, insets.top, width, height );
    }
  }
}
