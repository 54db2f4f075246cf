/*
 * Action that keeps its pane and, on initialize, passes itself to MapActions.toggleDebug.
 */
package unnamed;

class ToggleDebugAction extends ActionBase {

	private final TopologyPane context;

	ToggleDebugAction(TopologyPane context) {
		this.context = context;
	}

	public void initialize() {
		MapActions.toggleDebug(this);
	}
}
