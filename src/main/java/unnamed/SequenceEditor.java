/*
 * Page for creating or modifying one sequence, chosen by whether the sequence list passed in is
 * null. The name field and a dual list of profiles are built in buildContent. loadData offers the
 * owner's rate records as profiles and, when modifying, shows the first sequence's name and
 * entries. applyChanges writes into the owner's shared table: creating checks the owner's cached
 * names and adds a new type 1 SequenceConfig, while modifying replaces the first sequence's
 * entries. These are staged table changes, so the device sees them only when the owner panel
 * applies.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class SequenceEditor extends PageBase
{
  private StringField nameField;
  private DualListPanel profileField;
  private ItemListPanel sequenceList;
  /**
   * Null means create mode; otherwise the owner's selected items, of which only the first is
   * edited.
   */
  private List sequence;
  /**
   * The owner's existingRecords list, used as the left-hand choices of the dual list.
   */
  private List profiles;
  private final SequenceConfigPanel owner;

  public SequenceEditor(SequenceConfigPanel owner, HelpSession host, ItemListPanel list, List sequence, List profiles)
  {
    super(host);
    this.owner = owner;
    this.sequenceList = list;
    this.sequence = sequence;
    this.profiles = profiles;
  }

  public void buildContent()
  {
    if (sequence == null)
    {
      setTitle("Create Sequence");
      setTitle2("creatseq");
    }
    else
    {
      setTitle("Modify Sequence");
      setTitle2("modifseq");
    }
    setTitle2("");

    FormPanel namePanel = new FormPanel(2);
    nameField = new StringField("Sequence Name:", 15);
    // The name is fixed when modifying, so the duplicate-name check is needed only on create.
    if (sequence != null)
      nameField.setEditable(false);
    String disallowedPattern = "~`!@#$%^&*\",\\>< # _-%/~`^][}{~ ";
    String disallowedChars = "? ";
    nameField.setDisallowedPattern(disallowedPattern);
    nameField.setDisallowedChars(disallowedChars);
    nameField.setController(this);
    namePanel.attachNode(nameField);
    addPanel(namePanel);
    profileField = new DualListPanel("Profile", "Selected Profiles", null, null);
    profileField.setKeepSorted(false);
    profileField.setLayout(this);
    profileField.setController(this);
    addPanel(profileField);
  }

  public void loadData(FormComponent component)
    throws ValueFormatException
  {
    if (component == profileField)
    {
      profileField.setItems(profiles);
      if (sequence != null)
      {
        // Only the first sequence is shown
        Iterator iterator = sequence.iterator();
        if (iterator.hasNext())
        {
          SequenceConfig sequence1 = (SequenceConfig)iterator.next();
          nameField.setValue(sequence1.toString());
          profileField.distribute(sequence1.getEntries());
        }
      }
      else
      {
        // In create mode no existing entries are passed, so the dual list is distributed from
        // null.
        profileField.distribute((List)null);
      }
    }
  }

  public boolean applyChanges(FormComponent component)
    throws ValueFormatException
  {
    if (component == profileField)
    {
      if (sequence == null)
      {
        // The check is an exact, case-sensitive String match against names cached at the owner's
        // last load. For example, if "A" exists, "A" is refused but "a" is accepted.
        if (owner.sequenceNames.contains(nameField.getTempValue()))
        {
          String prompt = "Sequence with same name already exists, can not create.";
          showError(prompt);
          nameField.setWarning(true, prompt);
          return false;
        }
        // Type 1 is the type the owner's Modify button accepts for editing later.
        SequenceConfig config = new SequenceConfig(1, nameField.getTempValue());
        config.setEntries(profileField.getRightValues());
        sequenceList.addItem(config);
      }
      else
      {
        // Same first item that loadData displayed, so edits apply to what the user saw.
        SequenceConfig config = (SequenceConfig)sequence.get(0);
        config.setEntries(profileField.getRightValues());
        // Marks the selected table row as changed, so the owner's applyChanges resends it.
        sequenceList.modifySelected();
      }
    }
    return true;
  }

  public void editRow(FormComponent component)
  {
    if (component == nameField)
    {
      // Only an empty name triggers the warning, as isValidName shows.
      nameField.setWarning(!isValidName(nameField.getTempValue()), "Incorrect Sequence name.");
    }
    else if (component == profileField)
    {
      profileField.setWarning(profileField.isRightSelectAll(), "Selected profiles list is empty");
    }
  }

  private boolean isValidName(String name)
  {
    // Only the empty string is rejected; a name of one space passes this check.
    if (name.equals(""))
      return false;
    else
      return true;
  }
}
