/*
 * Action that keeps its pane and, on initialize, passes itself to MapActions.resetView.
 */
package unnamed;

class ResetViewAction extends ActionBase {

	private final TopologyPane context;

	ResetViewAction(TopologyPane context) {
		this.context = context;
	}

	public void initialize() {
		MapActions.resetView(this);
	}
}
