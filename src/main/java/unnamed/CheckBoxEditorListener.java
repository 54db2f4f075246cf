/*
 * When the editor's checkbox is clicked, copies its state into the edited node's
 * TreeItemTransferable modified flag, then ends editing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxEditorListener implements ActionListener {
	private final TreeNodeEditor editor;
	
	CheckBoxEditorListener(TreeNodeEditor editor) {
		super();
		this.editor = editor;
	}
	
	public void actionPerformed(ActionEvent e) {
		TreeItemTransferable data =
			(TreeItemTransferable)editor.node.getUserObject();
		data.modified = editor.checkBox.isSelected();
		editor.stopCellEditing();
	}
};
