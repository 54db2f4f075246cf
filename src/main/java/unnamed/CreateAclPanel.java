/*
 * Builds a form with an ACL name field, a type combo box, and a reorderable ACE list with Create,
 * Modify and Delete buttons. Create and Modify open an ACE editor page chosen by the selected
 * type, which fills the ACE list. Delete removes the selected ACEs, and changing the type empties
 * the list. When the main panel is applied, checkAcl validates the input, and a new AccessList
 * built from it is added to the host list.
 */
package unnamed;

import java.util.Vector;

/**
 * Creates a new ACL: its name or number, its type and its ACE list. On apply the new list is added
 * to the ACL list of AclListPage, which sends it to the device when that page is applied.
 */
public class CreateAclPanel extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
   protected FormPanel mainPanel;
   protected FormPanel infoPanel;
   protected FormPanel listPanel;
   protected FormPanel buttonPanel;
   protected StringField nameField;
   protected ComboBoxWidget aclTypeField;
   protected ReorderListPanel aceList;
   protected LabeledButton createButton;
   protected LabeledButton modifyButton;
   protected LabeledButton deleteButton;
   protected ItemListPanel host;
   protected DeviceBase context5;

   /**
    * host receives the created AccessList and supplies the existing names that checkAcl compares
    * against; context5 is passed on only to the extended ACE editor.
    */
   public CreateAclPanel(HelpSession help, ItemListPanel host, DeviceBase context5)
   {
      super(help);
      this.host = host;
      this.context5 = context5;
   }

   public void buildContent()
   {
      setCaption("Create ACL");
      setTitle2("aclcre");
      mainPanel = new FormPanel();
      mainPanel.addChangeListener(this);
      setContentPanel(mainPanel);

      infoPanel = new FormPanel(2);
      infoPanel.setTitledBorder("ACL Information");
      nameField = new StringField("ACL Name/Number:", 20);
      nameField.addChangeListener(this);
      infoPanel.attachNode(nameField);
      aclTypeField = new ComboBoxWidget("ACL Type:", AclConstants.aclTypeNames);
      aclTypeField.addEditorListener(this);
      infoPanel.attachNode(aclTypeField);
      infoPanel.setSharedLayout(true);
      mainPanel.attachNode(infoPanel);

      listPanel = new FormPanel(false);
      listPanel.setTitledBorder("ACE List");
      aceList = new ReorderListPanel();
      aceList.addChangeListener(this);
      aceList.addEditorListener(this);
      listPanel.attachNode(aceList);

      buttonPanel = new FormPanel();
      createButton = new LabeledButton("Create", this);
      buttonPanel.attachNode(createButton);
      modifyButton = new LabeledButton("Modify", this);
      // Modify and Delete start disabled; editingStopped enables them once the ACE list has a
      // selection.
      modifyButton.setEnabled(false);
      buttonPanel.attachNode(modifyButton);
      // Delete is built without this panel as its second argument, so its press is handled through
      // the editor listener in editingStarted rather than in getTaskToLaunch.
      deleteButton = new LabeledButton("Delete");
      deleteButton.setEnabled(false);
      deleteButton.addEditorListener(this);
      buttonPanel.attachNode(deleteButton);
      buttonPanel.setFixedFill(true);
      listPanel.setSharedLayout(true);
      listPanel.attachNode(buttonPanel);
      mainPanel.attachNode(listPanel);
   }

   public void loadData(FormComponent fc) throws Exception
   {
   }

   /**
    * The name must be new; a number must lie in the range of its type (standard 1-99, 1300-1999;
    * extended 100-199, 2000-2699) and MAC lists must be named. An ACL needs at least one ACE.
    */
   public boolean applyChanges(FormComponent fc) throws ValueFormatException
   {
      // the list is made once, when the whole form is applied after its fields
      if (fc != mainPanel)
         return true;
      // checkAcl receives the raw text and trims it itself, while the name stored below is trimmed
      // here.
      String error = checkAcl(nameField.getTempValue(), type(), aceList.itemCount(),
                              host.getItems());
      if (error != null)
      {
         showError(error);
         return false;
      }
      AccessList acl = new AccessList();
      acl.name = (nameField.getTempValue()).trim();
      acl.type = type();
      acl.named = AclParser.isInteger(acl.name);
      // The ACL gets its own Vector, separate from the panel's list, though the ACE objects
      // themselves are shared.
      acl.entries = new Vector(aceList.getItems());
      host.addItem(acl);
      return true;
   }

   /**
    * The message for a bad new ACL, or null when it may be created.
    */
   static String checkAcl(String name, int type, int aces, java.util.List existing)
   {
      // Checks run in order: empty name, duplicate name, number range for the type, then ACE
      // count, so only the first failure is reported. Example: name "150" with type 0 fails the
      // standard range; with type 1 it passes that check and fails only if there are no ACEs.
      name = name == null ? "" : name.trim();
      if (name.length() == 0)
         return "Please enter an ACL name or number.";
      // Duplicates are compared against the trimmed name using exact, case-sensitive equals.
      for (int i = 0; existing != null && i < existing.size(); i++)
         if (((AccessList)existing.get(i)).name.equals(name))
            return "ACL " + name + " already exists.";
      if (AclParser.isInteger(name))
      {
         long n = Long.parseLong(name);
         if (type == 0 && !(n >= 1 && n <= 99 || n >= 1300 && n <= 1999))
            return "A standard IP ACL number must be in the range 1-99 or 1300-1999.";
         if (type == 1 && !(n >= 100 && n <= 199 || n >= 2000 && n <= 2699))
            return "An extended IP ACL number must be in the range 100-199 or 2000-2699.";
         // A type index other than 0, 1 or 2 skips all of the number checks.
         if (type == 2)
            return "A MAC ACL needs a name, not a number.";
      }
      if (aces == 0)
         return "Please create at least one ACE for the ACL.";
      return null;
   }

   public void editingStarted(FormComponent fc)
   {
      if (fc == deleteButton)
         aceList.removeSelected();
      else if (fc == aclTypeField)
         // the ACEs of one type don't fit another
         aceList.setItems(new Vector());
   }

   public PageBase getTaskToLaunch(LabeledButton cmd)
   {
      Object ace = null;
      // Modify uses the first selected ACE, and editingStopped enables it only when exactly one
      // ACE is selected; Create passes a null ACE.
      if (cmd == modifyButton)
         ace = aceList.getSelectedItems().toArray()[0];
      else if (cmd != createButton)
         return null;
      // type() gives -1 when the combo box value is not a type name; both -1 and 2 fall through to
      // the MAC editor.
      switch (type())
      {
      case 0:
         return new StandardAceEditor(super.context, aceList, (AddressSpec)ace);
      case 1:
         return new ExtendedAclPanel(super.context, aceList, (AclRule)ace, context5);
      default:
         return new MacExtendedAclPanel(super.context, aceList, (MacAccessEntry)ace);
      }
   }

   public void editingStopped(FormComponent fc)
   {
      if (fc == aceList)
      {
         // Modify needs exactly one selected ACE, while Delete works on any non-empty selection.
         boolean selected = !aceList.isSelectionEmpty();
         modifyButton.setEnabled(selected && aceList.getSelectedItems().size() == 1);
         deleteButton.setEnabled(selected);
      }
   }

   /** The chosen type as an AccessList.type. */
   private int type()
   {
      // Returns the index in AclConstants.aclTypeNames, which checkAcl reads as 0 standard, 1
      // extended and 2 MAC, or -1 if the current value is not in that array.
      return java.util.Arrays.asList(AclConstants.aclTypeNames).indexOf(aclTypeField.getCurrentValue());
   }

   public void editRow(FormComponent fc)
   {
   }

   public boolean isEditing()
   {
      return true;
   }
}
