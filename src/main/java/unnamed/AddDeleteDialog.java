/*
 * Builds a row with an Add and a Delete button that both report to the parent page given at
 * construction: Add receives it in its constructor, Delete as its listener.
 */
package unnamed;

class AddDeleteDialog extends PageBase {

    public AddDeleteDialog(OspfSummarizationEdit owner, HelpSession context, 
            PageBase parent) {
        super(context);
        this.owner = owner;
        parent2 = parent;
    }

    public void buildContent() {
        FormPanel buttonsPanel = new FormPanel(false);
        addChild(buttonsPanel);
        addButton = new LabeledButton("Add", parent2);
        buttonsPanel.addChild(addButton);
        deleteButton = new LabeledButton("Delete");
        buttonsPanel.addChild(deleteButton);
        // This cast throws ClassCastException unless the parent page implements
        // EditorEventListener.
        deleteButton.setListener((EditorEventListener) parent2);
    }

    public LabeledButton addButton;
    public LabeledButton deleteButton;
    PageBase parent2;
    private final OspfSummarizationEdit owner;
}
