package unnamed;

public class SmallPortPanel extends PortPanel2 {

	/**
	 * Creates a SmallPortPanel architecture.
	 *
	 * @param parent the Switch that contains this PortPanel
	 * @param view NodeView object modified by this PortPanel
	 */
	public SmallPortPanel(DeviceBase parent, NodeView view){
		super(parent, view);

		ledTwoX		= 42;
		ledTwoY		= 55;
		ledFourX	= 40;
		ledFourY	= 69;
		ledThreeX	= 41;
		ledThreeY	= 62;

		// Size comes from the inherited image; if it has not loaded, getWidth and getHeight return
		// -1.
		imageHeight = image.getHeight(this);
		imageWidth = image.getWidth(this);

		config = baseView;
	}
}
