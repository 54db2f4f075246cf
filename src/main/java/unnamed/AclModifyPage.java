/*
 * Edits the entry list of one access list chosen in a host list panel. The constructor takes the
 * host's first selected item and caches its name, type and entry vector; buildContent then lays
 * out a read-only info section, a reorderable ACE list and Create, Modify and Delete buttons.
 * loadData fills the list, fetching entries through the AccessListApi service only when none are
 * cached, and derives a summary that restricted-mode editors receive. getTaskToLaunch picks the
 * editor page for Create or Modify by ACL type and the mask_restricted_acl menu flag,
 * editingStopped keeps the buttons in step with the list selection, and applyChanges writes the
 * list back to the item.
 */
package unnamed;

import java.util.Vector;

public class AclModifyPage extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
   protected FormPanel mainPanel;
   protected FormPanel infoPanel;
   protected FormPanel listPanel;
   protected FormPanel buttonPanel;
   protected LabelCellComponent nameField;
   protected LabelCellComponent aclTypeField;
   protected ReorderListPanel aceList;
   protected LabeledButton createButton;
   protected LabeledButton modifyButton;
   protected LabeledButton deleteButton;
   protected AccessList aclItem;
   protected ItemListPanel host;
   protected String summary;
   protected int aclType;
   protected String aclName;
   protected Vector entries;
   protected DeviceBase context5;
   /**
    * Holds the AccessListApi class once loadData has resolved it, shared by every instance.
    */
   static Class accessListApiClass;

   public AclModifyPage(HelpSession help, ItemListPanel host, DeviceBase context5)
   {
      super(help);
      this.host = host;
      // Needs at least one selected item in host, and the first must be an AccessList.
      this.aclItem = (AccessList)(host.getSelectedItems().toArray())[0];
      this.aclName = aclItem.name;
      this.aclType = aclItem.type;
      // Starts as the item's own vector; loadData may replace it with one fetched from the
      // service.
      this.entries = aclItem.entries;
      this.context5 = context5;
      this.context5 = context5;
   }

   public void buildContent()
   {
      setCaption("Modify ACL");
      setTitle2("aclmod");
      mainPanel = new FormPanel();
      setContentPanel(mainPanel);

      infoPanel = new FormPanel(2);
      infoPanel.setTitledBorder("ACL Information");
      infoPanel.setLayoutMode((byte) 3);

      nameField = new LabelCellComponent("ACL Name/Number:", aclName);
      infoPanel.attachNode(nameField);

      // aclType indexes aclTypeNames, so it must lie within that array.
      aclTypeField = new LabelCellComponent("ACL Type:", AclConstants.aclTypeNames[aclType]);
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
      // Create and Modify are answered in getTaskToLaunch; Delete reports through editingStarted
      // via its editor listener instead.
      createButton = new LabeledButton("Create", this);
      buttonPanel.attachNode(createButton);

      modifyButton = new LabeledButton("Modify", this);
      // Modify and Delete stay disabled until editingStopped sees a selection in the list.
      modifyButton.setEnabled(false);
      buttonPanel.attachNode(modifyButton);

      deleteButton = new LabeledButton("Delete");
      deleteButton.setEnabled(false);
      deleteButton.addEditorListener(this);
      buttonPanel.attachNode(deleteButton);

      buttonPanel.setFixedFill(true);
      listPanel.setSharedLayout(true);
      listPanel.attachNode(buttonPanel);
      mainPanel.attachNode(listPanel);
   }

   protected void onDispose()
   {
      listPanel.setHelpId("aclmod1");
   }

   public void loadData(FormComponent fc) throws Exception
   {
      // Caches the looked-up class in the static accessListApiClass field, so Class.forName runs at most
      // once.
      AccessListApi api = (AccessListApi)context5.lookupService(accessListApiClass != null ? accessListApiClass :
                                            (accessListApiClass = loadClass("unnamed.AccessListApi")), this);

      if (fc == aceList)
      {
         // Queries the service only when no entries are cached, so a non-empty vector from the
         // item is shown as is.
         if (entries.size() <= 0)
         {
            entries = api.getAccessListEntries(aclItem);
         }

         // A null result from the service leaves the list without items.
         if (entries != null)
         {
            aceList.setItems(entries);
         }

         // summary is passed on to the restricted-mode editors built in getTaskToLaunch.
         summary = PolicyMapSummary.firstValue(entries, aclType);
      }
   }

   public boolean applyChanges(FormComponent fc) throws ValueFormatException
   {
      // Copies the list's current rows, including edits and new order, onto the AccessList before
      // the host is told of the change.
      aclItem.entries = (Vector)aceList.getItems();
      host.modifySelected();
      return true;
   }

   public void editingStarted(FormComponent fc)
   {
      if (fc == deleteButton)
      {
         // Deleting is refused when every row is selected, so through this page the ACL keeps at
         // least one entry.
         if (!aceList.isAllSelected())
         {
            aceList.removeSelected();
         }
         else
         {
            showError(" You can not delete all Access Elements in an Access List, if you want to do so please delete it from main Dialog");
         }
      }
   }

   public PageBase getTaskToLaunch(LabeledButton cmd)
   {
      PageBase p = null;

      if (cmd == createButton)
      {
         // In restricted mode an ACL holds at most 100 ACEs
         if (context5.isMenuEnabled("mask_restricted_acl"))
         {
            // For example, with 100 entries already listed, Create shows an error and returns
            // null, so no editor opens.
            if (aceList.itemCount() >= 100)
            {
               showError(new StringBuffer().append("You can not create more than 100 ACEs in an ACL ").append(
                  aclName).toString());
               return p;
            }
         }
         // Each of types 0, 1 and 2 has a restricted-mode editor that also receives summary and a
         // plain one; any other type leaves p null.
         if (aclType == 0)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new StandardAceDialog(super.context, aceList, null, summary);
            }
            else
            {
               p = new StandardAceEditor(super.context, aceList, null);
            }
         }
         else if (aclType == 1)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new MaskRestrictedExtendedAclPanel(super.context, aceList, null, summary, context5);
            }
            else
            {
               p = new ExtendedAclPanel(super.context, aceList, null, context5);
            }
         }
         else if (aclType == 2)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new ExtendedAceEditor(super.context, aceList, null, summary);
            }
            else
            {
               p = new MacExtendedAclPanel(super.context, aceList, null);
            }
         }
      }
      else if (cmd == modifyButton)
      {
         // Modify is enabled only with exactly one selected row, so items[0] is that row; its cast
         // must match the entry class of this ACL type.
         Object items[] = aceList.getSelectedItems().toArray();

         if (aclType == 0)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new StandardAceDialog(super.context, aceList, (AddressSpec)items[0], summary);
            }
            else
            {
               p = new StandardAceEditor(super.context, aceList, (AddressSpec)items[0]);
            }
         }
         else if (aclType == 1)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new MaskRestrictedExtendedAclPanel(super.context, aceList, (AclRule)items[0], summary, context5);
            }
            else
            {
               p = new ExtendedAclPanel(super.context, aceList, (AclRule)items[0], context5);
            }
         }
         else if (aclType == 2)
         {
            if (context5.isMenuEnabled("mask_restricted_acl"))
            {
               p = new ExtendedAceEditor(super.context, aceList, (MacAccessEntry)items[0], summary);
            }
            else
            {
               p = new MacExtendedAclPanel(super.context, aceList, (MacAccessEntry)items[0]);
            }
         }
      }

      return p;
   }

   public void editingStopped(FormComponent fc)
   {
      if (fc == aceList)
      {
         //
         // synchronize buttons...
         //
         boolean selected = !aceList.isSelectionEmpty();
         // singleSelect is true when more than one row is selected, so Modify needs exactly one
         // selected row while Delete needs any selection.
         boolean singleSelect = ((aceList.getSelectedItems().size() > 1) ? true : false);
         modifyButton.setEnabled(!singleSelect && selected);
         deleteButton.setEnabled(selected);
      }
   }

   public void editRow(FormComponent fc)
   {
   }

   public boolean isEditing()
   {
      return true;
   }

   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         // Rethrown as an unchecked error so the lookup in loadData can call this inline.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
