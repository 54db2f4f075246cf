/*
 * Shows the binding panel for the device currently selected in the owning SpanPage's selector.
 * buildContent creates and registers the panel, loadData hands it the selected device, and
 * isEditing asks it. buildContent must run before loadData or isEditing, since both use panel6.
 */
package unnamed;

final class DeviceBindingPage extends PageBase {
    private final SpanPage owner;
    
    private SpanSessionPanel2 panel6;
    
    private DeviceBindingPage(final SpanPage owner, final HelpSession context) {
        super(context);
        this.owner = owner;
    }
    
    public void buildContent(){
        panel6 = new SpanSessionPanel2(super.context);
        addPanel(panel6);
        addChangeListener(this);
    }

    public void loadData(final FormComponent component) throws ValueFormatException {
        final DeviceBase device = SpanPage.getSpanPanel(owner).getSelectedDevice();
        panel6.setDevice(device);
    }

    public boolean isEditing() {
        return panel6.isEditing();
    }

    /**
     * Package-visible route to the private constructor; the marker argument is ignored.
     */
    DeviceBindingPage(SpanPage owner, HelpSession context, EmptyPlaceholderOne marker) {
        this(owner, context);
    }
}
