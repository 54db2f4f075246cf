/*
 * Declares a port view that listens to editor events and edits rows, with state flags, indexed
 * port access and a route table.
 */
package unnamed;

public interface PortView extends EditorEventListener, RowEditor
{
	public boolean isBlocked();
	public boolean isSelectable();
	public boolean isExpanded();
	public boolean isFocusable();
	public ConfigurableItem getPort(int index);
	public void setPort(int index, ConfigurableItem port);
	public void setBlocked(boolean set);
	public void setSelectable(boolean set);
	public void setRoute(ObjectTable route);
	public ObjectTable getRoute();
}
