package unnamed;

class AddDeleteDialog extends BasePanel2 {

    public AddDeleteDialog(OspfSummarizationEdit owner, HelpSession context, 
            BasePanel2 parent) {
        super(context);
        this.owner = owner;
        parent2 = parent;
    }

    public void buildContent() {
        FormPanel buttonsPanel = new FormPanel(false);
        addChild(buttonsPanel);
        // Add hands its action to the parent task, and Delete submits to the parent as well, so
        // this dialog holds no handling of its own.
        addButton = new LabeledButton("Add", parent2);
        buttonsPanel.addChild(addButton);
        deleteButton = new LabeledButton("Delete");
        buttonsPanel.addChild(deleteButton);
        deleteButton.setListener((EditorEventListener) parent2);
    }

    public LabeledButton addButton;
    public LabeledButton deleteButton;
    BasePanel2 parent2;
    private final OspfSummarizationEdit owner;
}
