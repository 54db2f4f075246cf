/*
 * Shows devices from a DeviceModel as a tree with checkboxes and lets the user reorder devices by
 * dragging a node's icon onto another node at the same depth. A drag starts in
 * dragGestureRecognized only when the press lands on the icon of the selected node. dragOver
 * validates the target with checkDropError and stores a preview point in dropLocation, which
 * paintComponent draws as a short line. drop rearranges the model's device list, schedules a
 * TreeRefreshTask to rebuild the tree, and notifies ActionHandler listeners. selectedNode and
 * sourcePath start null and are not assigned in this class, and checkDropError refuses every drop
 * while sourcePath is null.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DeviceTree extends JTree implements Autoscroll, DragGestureListener, DropTargetListener, DragSourceListener {
	protected static CmsLogger log = CmsLogger.getLogger(1);
		
	/**
	 * Holds the device list being reordered by drop; TreeRefreshTask reads it to reload the model
	 * afterwards.
	 */
	protected List devices;
	protected DeviceModel treeModel;
	
	protected DeviceTreeNode selectedNode = null;
	/**
	 * Right end of the drop preview line; null means no preview is drawn.
	 */
	protected Point dropLocation = null;
	protected TreePath sourcePath = null;
	
	/**
	 * Width of the band just inside each visible edge in which a drag cursor triggers
	 * autoscrolling.
	 */
	public static final Insets autoscrollMargin = new Insets(8, 8, 8, 8);
	
	/**
	 * Holds ActionHandler listeners, which receive events with ids 5001 to 5004 from the fire
	 * methods.
	 */
	protected EventListenerList listeners = new EventListenerList();
	
	// Drag And Drop data Members
	protected DragSource dragSource = null;
	protected DragSourceContext dragSourceContext = null;

	public DeviceTree() {
		super();
		
		// With the root hidden, its children are the top visible rows, at level 1.
		setRootVisible(false);
		setShowsRootHandles(false);
		setScrollsOnExpand(true);
		
		treeModel = new DeviceModel();	
		setModel(treeModel);
		
		setCellRenderer(new DeviceCellRenderer());
		setCellEditor(new TreeNodeEditor(this));
		setEditable(true);
		putClientProperty("JTree.lineStyle", "Angled");
		
		addTreeSelectionListener(new TreeSelectionHandler(this));
		// Has to follow setCellEditor, because getCellEditor returns the editor installed there.
		getCellEditor().addCellEditorListener(new NodeEditorListener(this));
		addTreeWillExpandListener(new TreeExpansionGuard(this));
		
		// Assumes a BasicTreeUI or subclass; clearing both icons removes the expand and collapse
		// handles.
		BasicTreeUI treeUI = (BasicTreeUI)getUI();
		treeUI.setExpandedIcon(null);
		treeUI.setCollapsedIcon(null);		

		dragSource =  DragSource.getDefaultDragSource();
		DragGestureRecognizer dgr =
			dragSource.createDefaultDragGestureRecognizer(
				this,
				DnDConstants.ACTION_MOVE,
				this
			);
		dgr.setSourceActions(dgr.getSourceActions() & ~4);
		// Creating the DropTarget registers this tree as both the drop component and the
		// DropTargetListener.
		new DropTarget(this, this);
	}

	// Drag Gesture Listener
	 public void dragGestureRecognized(DragGestureEvent dge) {
	 	log.emit("JDeviceTree::dragGestureRecognized - " + dge.getDragOrigin());
	 	
		// The dragged item is the selected node, not necessarily the node under the press; a drag
		// starts only when both coincide on the icon.
		DefaultMutableTreeNode node = getSelectedNode();
		if (node == null) return;
		
		Point mouseLoc = dge.getDragOrigin();
		int rowForLocation = getRowForLocation(mouseLoc.x, mouseLoc.y);
		if (rowForLocation == -1) return;
		
		Rectangle rowBounds = getRowBounds(rowForLocation);
		if (rowBounds == null) return;
		
		Rectangle iconBounds = 
			((DeviceCellRenderer)getCellRenderer()).getIconBounds();
		if (iconBounds == null) return;
		
		log.emit("row " + rowForLocation + " bounds - " +
			rowBounds + " offset - " + iconBounds);
		
		// Narrows the row's rectangle to the icon square. For example, row bounds (20,40,150,18)
		// and icon bounds (0,0,16,16) give the hit area (20,40,16,16).
		rowBounds.translate(iconBounds.x, iconBounds.y);
		rowBounds.width = iconBounds.width;
		rowBounds.height = iconBounds.height;
		
		if (rowBounds.contains(mouseLoc)) {
			Transferable trans = (Transferable)node.getUserObject();
			if (trans == null) return;
			// Passing this as the DragSourceListener lets dragExit and dragDropEnd clear the
			// preview.
			dragSource.startDrag(dge, null, trans, this);
		}
	 }

	// Drop Target Listener
    public void dragEnter(DropTargetDragEvent dtde) {}
	 public void dragExit(DropTargetEvent dte) { }    
 
	 /**
	  * Re-runs the drop checks on every motion, so the preview and the accept or reject state
	  * follow the cursor.
	  */
	 public void dragOver(DropTargetDragEvent dtde) {
		Point loc = dtde.getLocation();
		TreePath destinationPath = getPathForLocation(loc.x, loc.y);
		
		String errorMessage = checkDropError(destinationPath, sourcePath);
		if (errorMessage == null) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
			
			Rectangle pathBounds = getPathBounds(destinationPath);
			if (null != pathBounds) {
				// Show tree preview drop location					
				if (dropLocation == null) dropLocation = new Point();
				
				// Moving below the selected row draws the line under the target and moving above
				// draws it over the target. For example, with row 2 selected and the cursor on row
				// 5, yPos is the bottom edge of row 5.
				int rowIndex = getRowForPath(getSelectionPath());
				int yPos = -1;
				
				if (getRowForLocation(loc.x, loc.y) > rowIndex) {
					yPos = pathBounds.y + pathBounds.height;
				} else {
					yPos = pathBounds.y;
				}
				// Repaints only when the line's y changes, so motion within one row does not
				// trigger a repaint each time.
				if (dropLocation.y != yPos) {
					dropLocation.x = pathBounds.x;
					dropLocation.y = yPos;
					this.repaint();
				}
			}
		} else {
			dtde.rejectDrag();
			if (dropLocation != null) {
				dropLocation = null;
				repaint();
			}
		}
	 }
	 
	 /**
	  * Draws a 15-pixel horizontal line ending at the left edge of the target row.
	  */
	 public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (dropLocation != null) {
			// Draw preview drop
			g.drawLine(dropLocation.x - 15, dropLocation.y,
				 dropLocation.x, dropLocation.y);
		}			
	 }

	 public void drop(DropTargetDropEvent dtde) {
		 log.emit("JDeviceTree::drop");
		 
		 // Remove preview drop location
		 dropLocation = null;
 		 repaint();
		 
		 try  {
			List transfer = new ArrayList();
			Transferable tr = dtde.getTransferable();
			// Only TreeItemTransferable data can be dropped here.
			if (!tr.isDataFlavorSupported(TreeItemTransferable.flavor)) {
				log.emit("JDeviceTree::drop - reject flavor");
				dtde.rejectDrop();
				return;
	        }

			TreeItemTransferable srcDevice = 
				(TreeItemTransferable)tr.getTransferData(TreeItemTransferable.flavor);
				
			Point loc = dtde.getLocation();
	    		TreePath destinationPath = getPathForLocation(loc.x, loc.y);

			// Cancel drop if location is actually source location 
			// or if it is at a different level than the source.
			String msg = checkDropError(destinationPath, sourcePath);
			if (msg != null) {
				dtde.rejectDrop();
				log.emit("JDeviceTree - Drag failed - " + msg);
				return;
			}
			
			// checkDropError has already ensured destinationPath is non-null.
			DeviceTreeNode selectedTreeNode = 
				(DeviceTreeNode)destinationPath.getLastPathComponent();
				
			TreeItemTransferable destDevice =
				(TreeItemTransferable)selectedTreeNode.getUserObject();

			// Kept in the field so TreeRefreshTask can hand the reordered list back to the model.
			devices = treeModel.getDevices();

			// get source device list.
			if (srcDevice.selected) {
				transfer.addAll(StackUtil.findStacksByName(treeModel.getDevices(), srcDevice.label));
			} else {
				transfer.add(DeviceUtil.findDeviceByName(treeModel.getDevices(), srcDevice.deviceKey));					
			}
						
			Iterator iterator = transfer.iterator();	
			// The destination is looked up by label when its selected flag is set and by deviceKey
			// otherwise; a missing device throws on the next line.
			DeviceBase dest = DeviceUtil.findDeviceByName(treeModel.getDevices(),
					(destDevice.selected) ? destDevice.label : destDevice.deviceKey);
					
			log.emit("JDeviceTree: dest Device = " + dest.toString()+ " " + destDevice.selected);

			// for each device of type DeviceBase move the device to the new location.
			while (iterator.hasNext()) {
				DeviceBase device = (DeviceBase)iterator.next();	

				int source = devices.indexOf(device);
				int destination = devices.indexOf(dest);
				
				if (source == destination) {
					log.emit("JDeviceTree: no move necessary, reject drop");
					dtde.rejectDrop();
					return;
				}
				
				// adjust Aggregate stacks
				int hops = 0;
				if (destDevice.selected) {
					log.emit("JDeviceTree: drag adjustment for stack");
					int loop;
					if (source < destination) {
						for (loop = destination;
							loop < devices.size() - 1 ;
							loop++) {
							DeviceBase test = (DeviceBase)devices.get(loop+1);
							if (test instanceof StackDevice) {
								StackDevice stack = (StackDevice)test;
								if (destDevice.label.equals(stack.getSerialNumber())) {
									hops++;
								} else {
									break;
								}
							} else break;
						}
					} else {
						for (loop = destination;
							loop > 0;
							loop--) {
							DeviceBase test = (DeviceBase)devices.get(loop-1);
							if (test instanceof StackDevice) {
								StackDevice stack = (StackDevice)test;
								if (destDevice.label.equals(stack.getSerialNumber())) {
									hops--;
								} else {
									break;
								}
							} else break;
						}
					}
					log.emit("JDeviceTree: stackadjustment " + hops);
				}
				
				// The device is removed before the destination is recomputed, because removal
				// shifts every later index down by one.
				devices.remove(source);
				
				// Downward moves land after dest and upward moves land before it. For example, in
				// [A,B,C,D], moving A onto C leaves [B,C,D], C at 1, destination 2, giving
				// [B,C,A,D]; moving D onto B gives [A,D,B,C].
				if (source < destination) {
					destination = devices.indexOf(dest) + 1 + hops;
				} else {
					destination = devices.indexOf(dest) + hops;
				}
				
				log.emit("JDeviceTree: Size " + devices.size() + " + Moved " + source + " to " + destination);
				devices.add(destination, device);
				Iterator iter = devices.iterator();
		
				// log the new order of the devices
				while (iter.hasNext()) {
					log.emit(iter.next().toString());
				}
				
				// update the reference and process next node.
				dest = device;
			}

			// The rebuild is deferred with invokeLater so it runs after this drop callback has
			// returned.
			SwingUtilities.invokeLater(new TreeRefreshTask(this));

			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			dtde.getDropTargetContext().dropComplete(true);
			
			// Listeners get the reordered list through onDelete, with event id 5004.
			fireDevicesReordered(devices);
	      	} catch (IOException io) { 
			log.emit("JDeviceTree::rejectDrop " + io);
			dtde.rejectDrop(); 
		} catch (UnsupportedFlavorException ufe) {
	  		log.emit("JDeviceTree::rejectDrop " + ufe);
			dtde.rejectDrop(); 
		}
	 }
	 
	 public void dragOver(DragSourceDragEvent dsde) {}
	 
	 public void dragEnter(DragSourceDragEvent dsde) {}
	 
	 /**
	  * Removes the preview when the drag leaves the tree.
	  */
	 public void dragExit(DragSourceEvent dse) {
	 	if (dropLocation != null) {
			dropLocation = null;
			repaint();
	 	}
	 }

	 public void dropActionChanged(DropTargetDragEvent dtde) {}
	 
	 public void dropActionChanged(DragSourceDragEvent dsde) {}

	 public void dragDropEnd(DragSourceDropEvent dsde) {
		if (dropLocation != null) {
			dropLocation = null;
			repaint();
		}
	 }
	 
	 // Auto scroll Functions
	 public Insets getAutoscrollInsets() {
        Rectangle r = getVisibleRect();
        Dimension size = getSize();
        Insets i =
            new Insets(r.y + autoscrollMargin.top, r.x + autoscrollMargin.left,
                size.height - r.y - r.height + autoscrollMargin.bottom,
                size.width -r.x - r.width + autoscrollMargin.right);
        return i;
    }

    /**
     * Scrolls one unit increment on each side where the cursor lies inside the margin, so a corner
     * scrolls both axes; does nothing outside a JScrollPane.
     */
    public void autoscroll(Point cursorLoc) {
    	JScrollPane sp = (JScrollPane)SwingUtilities.getAncestorOfClass(
    		JScrollPane.class, this);
    		
	   	if (sp != null) {
			JScrollBar hBar = sp.getHorizontalScrollBar() ;
			JScrollBar vBar = sp.getVerticalScrollBar() ;
			Rectangle r = getVisibleRect() ;
			if (cursorLoc.x <= r.x + autoscrollMargin.left) {
				// Need to scroll left
				hBar.setValue(hBar.getValue() -
			                  hBar.getUnitIncrement(-1)) ;
			}
			if (cursorLoc.y <= r.y + autoscrollMargin.top) {
				// Need to scroll up
				vBar.setValue(vBar.getValue() -
			                  vBar.getUnitIncrement(-1)) ;
			}
			if (cursorLoc.x >= r.x + r.width - autoscrollMargin.right) {
				// Need to scroll right
				hBar.setValue(hBar.getValue() +
			                  hBar.getUnitIncrement(1)) ;
			}
			if (cursorLoc.y >= r.y + r.height - autoscrollMargin.bottom) {
				// Need to scroll down
				vBar.setValue(vBar.getValue() +
			                  vBar.getUnitIncrement(1));
			}
    		}
	}
	
    // Helper Methods
    public DeviceTreeNode getSelectedNode() {
    	return selectedNode;
    }
    
    public void addDeviceTreeListener(ActionHandler listener) {
    	listeners.add(ActionHandler.class, listener);
    }
    
    protected void fireDevicesChanged(DeviceBase[] devices) {
    	// Event 5001 carries the device array as its source and is delivered through onCreate.
    	ActionEvent e = new ActionEvent(devices, 5001, "");

		EventListener[] listenerList = listeners.getListeners(ActionHandler.class);
		for (int i = 0; i < listenerList.length; i++)
		{				
			((ActionHandler)listenerList[i]).onCreate(e);
		}
    }
	
	protected void fireDeviceStateChanged(TreeItemTransferable data) {
		DeviceBase selectedDevice =
			DeviceUtil.findDeviceByName(treeModel.getDevices(), data.deviceKey);

		// An unknown deviceKey fires no event.
		if (selectedDevice == null) return;
		
		// 5002 when the device is checked, 5003 otherwise
		ActionEvent e =
			new ActionEvent(selectedDevice,
				(data.modified)
					? 5002 : 5003, "");

		EventListener[] listenerList = listeners.getListeners(ActionHandler.class);
		for (int i = 0; i < listenerList.length; i++)
		{				
			((ActionHandler)listenerList[i]).onModify(e);
		}
	}
 
	protected void fireDevicesReordered(List devices) {
    	ActionEvent devicesReordered = new ActionEvent(devices, 5004, "");
		EventListener[] listenerList = listeners.getListeners(ActionHandler.class);

		for (int i = 0; i < listenerList.length; i++) {				
			((ActionHandler)listenerList[i]).onDelete(devicesReordered);
		}
    }
	
	/**
	 * Only sets the root's label and icon; no device node is added.
	 */
	public void addDeviceNode(String pathLabel, ImageIcon icon) {
		treeModel.setRootLabel(pathLabel, icon);
	}
    
	public void updateDevices(List devices, List selected) {
	    	treeModel.setDevices(devices, selected);
		expandAllRows();
	}
    
	/**
	 * getRowCount is re-read on each pass, so rows revealed by an earlier expansion are expanded
	 * too; any exception from expandRow is ignored.
	 */
	public void expandAllRows() {
		TreePath rootPath = new TreePath(treeModel.getRoot());
		expandPath(rootPath);

		for (int i = 0; i < getRowCount(); i++) {
			try {
				expandRow(i);
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Renames only the first visible row whose displayed name matches oldName; rows inside
	 * collapsed nodes are not searched.
	 */
	public void setDeviceAlias(String oldName, String newName) {
		int deviceCount = getRowCount();
		for (int i = 0; i < deviceCount; i++) {
			TreePath path = this.getPathForRow(i);
			DeviceTreeNode node = (DeviceTreeNode)path.getLastPathComponent();
			if (oldName.equals(node.toString())) {
				TreeItemTransferable item =
					(TreeItemTransferable)node.getUserObject();
					item.name = newName;
				// nodeChanged makes the model notify the tree that this node's text changed so it
				// is redrawn.
				treeModel.nodeChanged(node);
				this.revalidate();
				break;
			}
		}
	}
	 
	 /** drag and drop helper methods. */
	 private String checkDropError(TreePath destinationPath, TreePath sourcePath) {
		 String error = null;
		 
		if (sourcePath == null) {
			error = "This item cannot be dragged.";
		}
		else if (destinationPath == null) {
			error = "The device cannot be dropped in that location.";
		}
		else if (destinationPath.equals(sourcePath)) {
			error = "The device cannot be dropped on its self.";
		}
		else if (sourcePath.getPathCount() != destinationPath.getPathCount()) {
			error = "The device cannot be dropped at a different level.";
		}
		 
		return error;
	}
}
