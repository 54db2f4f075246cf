package unnamed;

class AddDeleteDialog extends BaseTask {

    public AddDeleteDialog(OspfSummarizationEdit owner, ConfigContext context, 
            BaseTask parent) {
        super(context);
        this.owner = owner;
        parent2 = parent;
    }

    public void buildContent() {
        ConfigPanel buttonsPanel = new ConfigPanel(false);
        addChild(buttonsPanel);
        // Add hands its action to the parent task, and Delete submits to the parent as well, so
        // this dialog holds no handling of its own.
        addButton = new ActionButton("Add", parent2);
        buttonsPanel.addChild(addButton);
        deleteButton = new ActionButton2("Delete");
        buttonsPanel.addChild(deleteButton);
        deleteButton.setListener((SubmitListener) parent2);
    }

    public ActionButton addButton;
    public ActionButton2 deleteButton;
    BaseTask parent2;
    private final OspfSummarizationEdit owner;
}
