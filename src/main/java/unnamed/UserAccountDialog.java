/*
 * Edits one entry of a user-password table for one of three pages, chosen by the page selector's
 * name: terminal lines, enable passwords or local user names. The mode string, "Create" or
 * "Modify", decides the help id, which fields are shown, how the privilege list is seeded, and
 * whether applying adds a new row or rewrites the selected ones. Passwords are checked as the user
 * types in editRow and again in validatePasswords before any row changes.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class UserAccountDialog extends PageBase {
   String mode2;
   PortSource pageSelector;
   String passwordLabel;
   String confirmLabel;
   String userNameLabel;
   String privilegeLabel;
   String terminalLinesLabel;
   private PasswordCellEditor passwordField;
   private PasswordCellEditor confirmField;
   private StringField userNameField;
   private ComboBoxWidget privilegeCombo;
   private LabelCellComponent labelField;
   private LabelCellComponent valueField;
   private final UserPasswordPanel owner;

   UserAccountDialog(UserPasswordPanel owner, HelpSession session, PortSource pageSelector, String mode) {
      super(session, 2);
      this.owner = owner;
      this.mode2 = null;
      this.pageSelector = null;
      this.passwordLabel = "Password: ";
      this.confirmLabel = "Confirm Password: ";
      this.userNameLabel = "User Name: ";
      this.privilegeLabel = "Privilege Level: ";
      this.terminalLinesLabel = "Terminal Lines: ";
      this.passwordField = new PasswordCellEditor(this.passwordLabel, 8, "");
      this.confirmField = new PasswordCellEditor(this.confirmLabel, 8, "");
      this.userNameField = new StringField(this.userNameLabel, 8);
      this.privilegeCombo = new ComboBoxWidget(this.privilegeLabel, (List)null);
      this.labelField = null;
      this.valueField = new LabelCellComponent("");
      this.pageSelector = pageSelector;
      this.mode2 = mode;
   }

   public void buildContent() {
      String title = this.mode2;
      // The page name picks both the title suffix and the field layout; a name matching none of
      // the three leaves the title as the bare mode and adds no fields.
      if (this.pageSelector.getName2() == "Terminal Lines") {
         this.setTitle2("usrpmtrm");
         title = title + " Terminal Lines";
         this.addTerminalFields();
      } else if (this.pageSelector.getName2() == "Enable Password") {
         if (this.mode2 == "Create") {
            this.setTitle2("usrpcpas");
         } else {
            this.setTitle2("usrpmpas");
         }

         title = title + " Enable Password";
         this.addEnablePasswordFields();
      } else if (this.pageSelector.getName2() == "Local User Name/Password") {
         if (this.mode2 == "Create") {
            this.setTitle2("usrpcusp");
         } else {
            this.setTitle2("usrpmusp");
         }

         title = title + " Local User Name/Password";
         this.addLocalUserFields();
      }

      this.setTitle(title);
      // User names may not contain a space, plus, hash, percent, either slash, question mark or
      // semicolon. Passwords may not start with a space or contain plus, question mark or either
      // slash.
      this.userNameField.setExcludedCharacters(" +#%/\\?;");
      this.passwordField.setForbiddenFirstChar(" ");
      this.passwordField.setForbiddenChars("+?/\\");
      this.confirmField.setForbiddenFirstChar(" ");
      this.confirmField.setForbiddenChars("+?/\\");
      this.setChangeListener(this);
      this.passwordField.addListener(this);
      this.confirmField.addListener(this);
      this.setSize(300, 110);
   }

   public void editRow(FormComponent component) {
      if (component == this.confirmField || component == this.passwordField) {
         // Runs only for the two password fields. More than 25 characters warns; otherwise, on
         // every page, both warnings clear exactly when the two fields match, and a mismatch
         // leaves any existing warning in place. Mismatch errors are raised later by
         // validatePasswords.
         if (this.passwordField.getCurrentPassword().length() > 25) {
            this.passwordField.setWarning(true, "Password can not be more than 25 characters.");
         } else if (this.pageSelector.getName2() == "Terminal Lines" || this.passwordField.getCurrentPassword() == null || this.passwordField.getCurrentPassword().length() == 0 || !this.passwordField.getCurrentPassword().equals(this.confirmField.getCurrentPassword())) {
            if (this.passwordField.getCurrentPassword().equals(this.confirmField.getCurrentPassword())) {
               this.passwordField.setWarning(false, (String)null);
               this.confirmField.setWarning(false, (String)null);
            }
         } else {
            this.passwordField.setWarning(false, (String)null);
            this.confirmField.setWarning(false, (String)null);
         }

      }
   }

   /**
    * Seeds the privilege choices and, when modifying, fills the fields from the first selected
    * row, whose column 0 is the name, column 1 the password and column 2 the privilege level.
    */
   public void loadData(FormComponent component) {
      DataTablePanel table = this.pageSelector.getPorts();
      ObjectArray selected = null;
      Vector levels = new Vector();
      int i;
      // The enable password page lists levels from the last index down to 1, so index 0 is never
      // offered there; the other pages list every level in array order.
      if (this.pageSelector.getName2() == "Enable Password") {
         for(i = Privileges.levels.length - 1; i > 0; --i) {
            levels.add(Privileges.levels[i]);
         }
      } else {
         for(i = 0; i < Privileges.levels.length; ++i) {
            levels.add(Privileges.levels[i]);
         }
      }

      if (this.mode2 == "Modify") {
         // Modify needs at least one selected row; the first one supplies the shown name and the
         // original password.
         selected = (ObjectArray)table.getSelectedItems().get(0);
         this.privilegeCombo.setItems(levels);
         this.valueField.updateText((String)selected.getItem(0));
         if (this.pageSelector.getName2() == "Terminal Lines") {
            // With several terminal lines selected, the name shows a joined list. If their
            // privilege values differ, a blank item is added and preselected so that no single
            // level is implied.
            if (this.pageSelector.getPorts().getSelectedItems().size() > 1) {
               this.valueField.updateText(this.joinPortNames(this.pageSelector.getPorts()));
               if (!this.allValuesMatch(this.pageSelector.getPorts(), 2)) {
                  this.privilegeCombo.addItem("");
                  this.privilegeCombo.setInitialValue("");
               } else {
                  this.privilegeCombo.setInitialValue((String)selected.getItem(2));
               }
            } else {
               this.valueField.updateText((String)selected.getItem(0));
               this.privilegeCombo.setInitialValue((String)selected.getItem(2));
            }
         }

         this.passwordField.setOriginalPassword((String)selected.getItem(1));
         if (this.pageSelector.getName2() == "Local User Name/Password") {
            this.privilegeCombo.setInitialValue((String)selected.getItem(2));
         }
      } else if (this.mode2 == "Create" && this.pageSelector.getName2() == "Enable Password") {
         // Create on the enable password page needs at least one level left after removal, since
         // the first remaining level becomes the initial choice.
         Iterator iterator = table.getItemList().iterator();

         // levels that already have an enable password are not offered again
         while(iterator.hasNext()) {
            ObjectArray item = (ObjectArray)iterator.next();
            levels.remove(item.getItem(0));
         }

         this.privilegeCombo.setItems(levels);
         this.privilegeCombo.setInitialValue(levels.get(0));
      } else {
         this.privilegeCombo.setItems(levels);
      }

   }

   /**
    * Compares the given column of each selected row with the first row's value, and returns true
    * for an empty or single-row selection. A null first value is replaced by the next row's value
    * rather than compared.
    */
   boolean allValuesMatch(DataTablePanel table, int column) {
      Iterator iterator = table.getSelectedItems().iterator();
      Object firstValue = null;

      while(iterator.hasNext()) {
         if (firstValue == null) {
            firstValue = ((ObjectArray)iterator.next()).getItem(column);
         } else if (!firstValue.equals(((ObjectArray)iterator.next()).getItem(column))) {
            return false;
         }
      }

      return true;
   }

   /**
    * Builds a comma-separated label of the selected lines after sorting them by first column. The
    * first name, the first VTY name and any Console name after a VTY appear in full; other names
    * add only their text after the fourth character. For example, "VTY 0" then "VTY 4" gives "VTY
    * 0,4".
    */
   String joinPortNames(DataTablePanel table) {
      StringBuffer buffer = null;
      List items = table.getSelectedItems();
      Collections.sort(items, new FirstColumnComparator(this, (EmptyPlaceholder)null));
      boolean vtySeen = false;

      for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
         ObjectArray item = (ObjectArray)iterator.next();
         String name = (String)item.getItem(0);
         if (buffer == null) {
            buffer = new StringBuffer(name);
            if (name.indexOf("VTY") != -1) {
               vtySeen = true;
            }
         } else if (vtySeen && name.indexOf("Console") != -1) {
            buffer.append(",");
            buffer.append(name);
         } else if (!vtySeen && name.indexOf("VTY") != -1) {
            vtySeen = true;
            buffer.append(",");
            buffer.append(name);
         } else {
            // following lines of the same kind are listed by number only
            buffer.append(",");
            buffer.append(name.substring(4, name.length()));
         }
      }

      return buffer.toString();
   }

   public boolean applyChanges(FormComponent component) {
      DataTablePanel table = this.pageSelector.getPorts();
      int changed;
      if (this.mode2 == "Modify") {
         changed = 0;
         // In Modify, the passwords are validated only when either field was edited, so a
         // privilege-only change skips the match check.
         if (this.passwordField.isDirty() || this.confirmField.isDirty()) {
            String error = this.validatePasswords();
            if (error != null) {
               this.passwordField.setWarning(true, error);
               this.confirmField.setWarning(true, error);
               return false;
            }
         }

         ValueList row;
         // Every selected row gets the current password in column 1, and the loop update marks a
         // change for each row, so any non-empty selection triggers the step below.
         for(Iterator iterator = table.getSelectedItems().iterator(); iterator.hasNext(); changed = 1) {
            row = (ValueList)iterator.next();
            row.setItem(1, this.passwordField.getCurrentPassword());
            // The privilege column is rewritten only on the local user and terminal line pages,
            // and only when the combo was edited; enable password rows keep their level.
            if ((this.pageSelector.getName2() == "Local User Name/Password" || this.pageSelector.getName2() == "Terminal Lines") && this.privilegeCombo.isDirty()) {
               row.setItem(2, this.privilegeCombo.getCurrentValue());
               changed = 1;
            }
         }

         if (changed != 0) {
            // The selected rows are refreshed in the table from their updated items.
            table.deleteSelected();
         }

         return true;
      } else {
         if (this.mode2 == "Create") {
            // Create always validates, so an empty password is refused on the enable and local
            // user pages.
            String error = this.validatePasswords();
            if (error != null) {
               this.passwordField.setWarning(true, error);
               this.confirmField.setWarning(true, error);
               return false;
            }

            String[] values = null;
            if (this.pageSelector.getName2() == "Enable Password") {
               // Enable password rows are the level then the password; local user rows are the
               // name, the password, then the level.
               values = new String[2];
               values[0] = (String)this.privilegeCombo.getCurrentValue();
               values[1] = this.passwordField.getCurrentPassword();
            } else if (this.pageSelector.getName2() == "Local User Name/Password") {
               values = new String[3];
               String userName = this.userNameField.getTempValue();
               // A missing user name puts a warning on the name field and keeps the dialog open by
               // returning false.
               if (userName == null || userName.length() == 0) {
                  this.userNameField.setWarning(true, "Please specify the User Name.");
                  return false;
               }

               values[0] = userName;
               values[1] = this.passwordField.getCurrentPassword();
               this.privilegeCombo.syncValue();
               values[2] = (String)this.privilegeCombo.getSelectedValue();
            }

            table.addItem(new ObjectArray(values));
         }

         return true;
      }
   }

   /**
    * Returns the first error found, or null. A mismatch is reported before emptiness, and an empty
    * password is accepted only on the terminal lines page.
    */
   String validatePasswords() {
      String password = this.passwordField.getCurrentPassword();
      if (!password.equals(this.confirmField.getCurrentPassword())) {
         return "Password and Confirm Password do not match.";
      } else {
         return this.pageSelector.getName2() != "Terminal Lines" && password.length() == 0 ? "Please specify password." : null;
      }
   }

   /**
    * In Create the name is typed in; in Modify it is shown as fixed text, with the value that
    * loadData fills in.
    */
   private void addLocalUserFields() {
      if (this.mode2 == "Create") {
         this.addContent(this.userNameField);
      } else {
         this.labelField = new LabelCellComponent(this.userNameLabel);
         this.addContent(this.labelField);
         this.addContent(this.valueField);
      }

      this.addContent(this.passwordField);
      this.addContent(this.confirmField);
      this.addContent(this.privilegeCombo);
   }

   private void addTerminalFields() {
      this.labelField = new LabelCellComponent(this.terminalLinesLabel);
      this.addContent(this.labelField);
      this.addContent(this.valueField);
      this.addContent(this.passwordField);
      this.addContent(this.confirmField);
      this.addContent(this.privilegeCombo);
   }

   /**
    * In Create the user picks a level not yet used; in Modify the row's level is shown as fixed
    * text.
    */
   private void addEnablePasswordFields() {
      if (this.mode2 == "Create") {
         this.addContent(this.privilegeCombo);
      } else {
         this.labelField = new LabelCellComponent(this.privilegeLabel);
         this.addContent(this.labelField);
         this.addContent(this.valueField);
      }

      this.addContent(this.passwordField);
      this.addContent(this.confirmField);
   }
}
