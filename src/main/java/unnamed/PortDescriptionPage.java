/*
 * Edits the description of the port selected in an ObjectTable. loadData copies the selected
 * port's name and description into the form, and applyChanges writes a changed description back to
 * that port and refreshes its row. With no selected port both do nothing, and applyChanges still
 * returns true.
 */
package unnamed;

public class PortDescriptionPage extends PageBase
{
    ObjectTable source;

    LabelCellComponent interfaceLabel;
    StringField descriptionField;

    public PortDescriptionPage(HelpSession ctxt, ObjectTable source)
    {
        super(ctxt, 2);
        this.source = source;
    }

    protected void buildContent()
    {
        setTitle("Basic Port Description");
        setTitle2("prtdescb");

        interfaceLabel = new LabelCellComponent("Interface:", null);
        descriptionField = new StringField("Description:", 15);
        descriptionField.setHint("?");
        descriptionField.setRequired(true);
        descriptionField.addChangeListener(this);

        addComponent(interfaceLabel);
        addComponent(descriptionField);
    }

    public void loadData(FormComponent source)
    {
        Port port = (Port) this.source.getSelectedRowObject();
        if (port == null) return;
        
        interfaceLabel.updateText(port.getName());
        descriptionField.setValue(port.getDescription());
    }

    public boolean applyChanges(FormComponent source)
    {
        if (descriptionField.isDirty()) {
            // The row is read again at apply time, so the description goes to whichever row is
            // selected then, not necessarily the one loaded.
            PortView row = this.source.getSelectedRowObject();
            Port port = (Port) row;
            if (port == null) return true;

            port.setDescription(descriptionField.getText2());
            this.source.updateRow(row);
        }

        return true;
    }
 }
