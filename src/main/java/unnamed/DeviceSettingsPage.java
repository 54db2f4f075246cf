/*
 * Shows the settings of the device selected in the owning span page, by handing that device to a
 * SpanSessionPanel2 on each load. buildContent must run before loadData or isEditing, since both
 * use the view it creates.
 */
package unnamed;

final class DeviceSettingsPage extends PageBase
{
    private SpanSessionPanel2 view;
    private final SpanPage owner;

    private DeviceSettingsPage(SpanPage owner, HelpSession ctxt)
    {
        super(ctxt);
        this.owner = owner;
    }

    public void buildContent()
    {
        this.view = new SpanSessionPanel2(super.context);
        addPanel(view); addChangeListener(this);
    }

    public void loadData(FormComponent source)
                throws ValueFormatException
    {
        DeviceBase device = SpanPage.getSpanPanel(owner).getSelectedDevice();
        view.setDevice(device);
    }

    public boolean isEditing()
    {
        return view.isEditing();
    }

    /**
     * The marker argument is unused; this constructor only opens the private one to callers in the
     * package.
     */
    DeviceSettingsPage(SpanPage owner, HelpSession context, EmptyPlaceholderOne marker) {
        this(owner, context);
    }
}
