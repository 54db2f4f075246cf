/*
 * Action that keeps its pane and, on initialize, passes itself to MapActions.clearWorkspace.
 */
package unnamed;

class ClearWorkspaceAction extends ActionBase {

	private final TopologyPane context;

	ClearWorkspaceAction(TopologyPane context) {
		this.context = context;
	}

	public void initialize() {
		MapActions.clearWorkspace(this);
	}
}
