/*
 * Holds an ordered Vector of ConfigurableItem entries for one row and answers row-level questions
 * by scanning those items. Whenever an item is added or placed, each non-null item receives this
 * container through bind and then refresh. isExpanded reports whether any item isDirty, and
 * isFocusable whether any item carries a warning message. Three boolean flags and an ObjectTable
 * reference are plain state, set and read through accessors.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public class RowContainer implements PortView
{
  protected boolean active;
  protected boolean closed;
  protected boolean opened;
  protected ObjectTable owner = null;
  /**
   * Slots may hold null; getPort, isExpanded and isFocusable all tolerate null entries.
   */
  protected Vector items = new Vector();

  public RowContainer()
  {
    this.active = true;
    this.closed = false;
    this.opened = false;
  }

  /**
   * Keeps each array entry in order, nulls included, so item indexes match array indexes; a null
   * array throws NullPointerException.
   */
  public RowContainer(ConfigurableItem configurableitem[])
  {
    for(int i = 0; i < configurableitem.length; i++)
    {
      ConfigurableItem cellrenderer = configurableitem[i];
      this.items.add(cellrenderer);
      if(cellrenderer != null)
      {
        cellrenderer.bind(this);
        cellrenderer.refresh();
      }
    }
    this.active = true;
  }

  public ConfigurableItem getPort(int index)
  {
    // An index outside 0..size-1 yields null instead of an exception.
    if(index < 0 || index >= this.items.size())
    {
      return null;
    }
    return (ConfigurableItem)this.items.get(index);
  }

  public void setPort(int index, ConfigurableItem cellrenderer)
  {
    if(index < 0)
    {
      return;
    }

    // Growing to index + 1 pads the gap with nulls: with 2 items, setPort(5, x) gives size 6 with
    // slots 2 to 4 null and x at 5.
    if(index >= this.items.size())
    {
      this.items.setSize(index + 1);
    }
    this.items.set(index, cellrenderer);
    if(cellrenderer != null)
    {
      cellrenderer.bind(this);
      cellrenderer.refresh();
    }
  }

  public void addItem(ConfigurableItem cellrenderer)
  {
    this.items.add(cellrenderer);
    if(cellrenderer != null)
    {
      cellrenderer.bind(this);
      cellrenderer.refresh();
    }
  }

  /**
   * isBlocked reads the active flag, setBlocked and isSelectable share the opened flag, and
   * setSelectable writes closed.
   */
  public boolean isBlocked()
  {
    return this.active;
  }

  public void setActive(boolean isActive)
  {
    this.active = isActive;
  }

  public void setSelectable(boolean isSelectable)
  {
    this.closed = isSelectable;
  }

  public void setBlocked(boolean isBlocked)
  {
    this.opened = isBlocked;
  }

  public boolean isSelectable()
  {
    return this.opened;
  }

  public boolean isExpanded()
  {
    Iterator iterator = this.items.iterator();
    while(iterator.hasNext())
    {
      ConfigurableItem cellrenderer = (ConfigurableItem)iterator.next();
      if(cellrenderer != null && cellrenderer.isDirty())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * True as soon as any non-null item shows a warning: the row is in the invalid state.
   */
  public boolean isFocusable()
  {
    Iterator iterator = this.items.iterator();
    while(iterator.hasNext())
    {
      ConfigurableItem cellrenderer = (ConfigurableItem)iterator.next();
      // The cast requires every non-null item to be a FormComponent, otherwise ClassCastException
      // is thrown.
      if(cellrenderer != null && ((FormComponent)cellrenderer).warningMessage != null)
      {
        return true;
      }
    }
    return false;
  }

  public void editRow(FormComponent component)
  {
  }

  public void editingStarted(FormComponent component)
  {
  }

  public void editingStopped(FormComponent component)
  {
  }

  public void editingCanceled(FormComponent component)
  {
  }

  public void setRoute(ObjectTable objecttable)
  {
    this.owner = objecttable;
  }

  public ObjectTable getRoute()
  {
    return this.owner;
  }

  public boolean isEditing()
  {
    return true;
  }
}
