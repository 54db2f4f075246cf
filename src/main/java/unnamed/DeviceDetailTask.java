package unnamed;

/**
 * This page displays the SPAN session panel for the device supplied by the enclosing page.
 */
final class DeviceDetailTask extends PageBase {

    /**
     * The panel showing the device details.
     */
    private SpanSessionPanel view;
    
    /**
     * The page the displayed device is taken from.
     */
    private final SpanPage sourceFactory;
    
    /**
     * Constructs the detail page.
     *
     * @param page   the tab page this page is part of
     * @param ctx    the context
     */	
    private DeviceDetailTask(SpanPage page, HelpSession ctx) {
        super(ctx);
        this.sourceFactory = page;
    }

    /**
     * Builds the page content.
     */
    public void buildContent() {
        this.view = new SpanSessionPanel(super.context);
        this.attachChild(this.view);
        this.setLayout((LoadApplyListener) this);
    }
	
    //
    // Data Loading
    //
    
    /**
     * Updates the panel with the device currently selected in the enclosing page.
     *
     * @param devSel the component that triggered the update
     */     
    public void loadData(FormComponent devSel) throws ValueFormatException {
		// Reads the device currently selected in the enclosing SPAN page each time it is called.
		DeviceBase dev = SpanPage.getSpanPanel(this.sourceFactory).getSelectedDevice();
        this.view.setDevice(dev);
    }

    public boolean isEditing() {
        return this.view.isEditing();
    }

    DeviceDetailTask(SpanPage owner, HelpSession context, EmptyPlaceholderOne marker) {
        this(owner, context);
    }
}
