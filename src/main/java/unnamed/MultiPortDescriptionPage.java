/*
 * Lets the user set the description of every selected port in the table at once. loadData seeds
 * the form from the selected port's current description, splitting off a trailing number or letter
 * in Basic mode. applyChanges, run once with the page as source, passes the chosen mode to
 * applyBasic or applyAdvanced. Both read the selected rows, write a generated description to each
 * port in list order, then refresh the table; on bad input they show an error and return false
 * before any port changes. Which panel is shown follows modeChoice and is swapped in
 * editingStarted.
 */
package unnamed;

import java.util.List;

/**
 * Wizard page that fills in descriptions for every selected port at once, either as fixed text
 * plus one counter (Basic) or fixed text plus up to three nested counters (Advanced).
 */
public class MultiPortDescriptionPage  extends PageBase {
  /**
   * Its selected value, "Basic" or "Advanced", decides which fields loadData fills, which apply
   * method applyChanges runs and which panel editingStarted attaches.
   */
  ComboBoxWidget modeChoice;
  String[] modes = { "Basic", "Advanced" };

    /**
     * Table of ports: getSelectedRowObject supplies the port that seeds the form,
     * getSelectedRowObjects the ports that get written, and refreshAllRows redraws them after
     * writing.
     */
    ObjectTable portSource;

  FormPanel basicPanel;
  StringField basicFixedText;
  StringField basicIncrement;

  FormPanel advancedPanel;
  StringField advancedFixedText;

  /**
   * The twelve level fields are made once here and reused by createLevelPanel and applyAdvanced;
   * each Increment starts at "1", so an active level steps by one unless edited.
   */
  StringField level1Connector = new StringField("Connector:", 5, "");
  StringField level1Min = new StringField("Min:", 5, "");
  StringField level1Max = new StringField("Max:", 5, "");
  StringField level1Increment = new StringField("Increment:", 5, "1");

  StringField level2Connector = new StringField("Connector:", 5, "");
  StringField level2Min = new StringField("Min:", 5, "");
  StringField level2Max = new StringField("Max:", 5, "");
  StringField level2Increment = new StringField("Increment:", 5, "1");

  StringField level3Connector = new StringField("Connector:", 5, "");
  StringField level3Min = new StringField("Min:", 5, "");
  StringField level3Max = new StringField("Max:", 5, "");
  StringField level3Increment = new StringField("Increment:", 5, "1");

  /**
   * Only keeps the table; no widgets are made here, they come from buildContent.
   */
  public MultiPortDescriptionPage(HelpSession parent, ObjectTable source) {
      super(parent);
      portSource = source;
  }

  protected void buildContent() {
      setTitle("Port Description: Multiple Ports");

      // The mode combo starts on "Basic" and disabled, so Advanced is reachable only if something
      // else enables it.
      modeChoice = new ComboBoxWidget(null, modes, modes[0]);
      modeChoice.setEnabled(false);
      modeChoice.setPainter(this);
      attachNode(modeChoice);

      // Both panels are built up front so editingStarted can swap them without rebuilding; only
      // the basic one is attached at first.
      basicPanel = createBasicPanel();
      advancedPanel = createAdvancedPanel();

      attachNode(basicPanel);
      // Registers the page itself as listener; editingStarted below acts only when the source is
      // modeChoice.
      registerChangeListener(this);
  }

  /**
   * Builds the fixed-text field and a three-wide unlabelled counter field followed by an
   * "Increment" label, kept in basicFixedText and basicIncrement for loadData and applyBasic.
   */
  protected FormPanel createBasicPanel() {
      setTitle2("prtdescb");
      FormPanel result = new FormPanel(false);
      result.setTitledBorder("Starting Description");

      basicFixedText = new StringField("Fixed Text:", 15, null);
      basicFixedText.setHint("?");
      basicFixedText.setRequired(true);
      basicFixedText.setLayout(this);

      basicIncrement = new StringField(null, 3);
      basicIncrement.setHint("?");
      basicIncrement.setRequired(true);
      basicIncrement.setLayout(this);

      result.attachNode(basicFixedText);
      result.attachNode(basicIncrement);
      result.attachNode(new LabelCellComponent("Increment"));
      return result;
  }

  protected FormPanel createAdvancedPanel() {
      setTitle2("prtdesca");
      FormPanel result = new FormPanel();
      // Assumes a row is selected: the advanced fixed text is seeded from that port's current
      // description, and a null selection fails here.
      Port port = (Port)portSource.getSelectedRowObject();

      FormPanel fixedPanel = new FormPanel(false);
      // The advanced fixed text is filled here at build time, and loadData overwrites it again in
      // Advanced mode.
      advancedFixedText = new StringField("Fixed Text", 15, port.getDescription());
      advancedFixedText.setRequired(true);
      fixedPanel.setLayout(this);
      fixedPanel.attachNode(advancedFixedText);

      // Each level panel wraps the shared level fields, so values typed there are read back by
      // applyAdvanced through the same objects.
      FormPanel level1 = createLevelPanel("Level 1", level1Connector, level1Min, level1Max, level1Increment);
      FormPanel level2 = createLevelPanel("Level 2", level2Connector, level2Min, level2Max, level2Increment);
      FormPanel level3 = createLevelPanel("Level 3", level3Connector, level3Min, level3Max, level3Increment);

      FormPanel levels = new FormPanel(false);
      levels.setTitledBorder("Specify up to three levels of incrementation: ");
      levels.attachNode(level1);
      levels.attachNode(level2);
      levels.attachNode(level3);
      levels.setLayout(this);

      result.attachNode(fixedPanel);
      result.attachNode(levels);

      return result;
  }

  /**
   * All four fields are flagged required, yet applyAdvanced treats a level whose Min and Max are
   * both blank as disabled.
   */
  protected FormPanel createLevelPanel(String title, StringField connector, StringField min, StringField max, StringField increment) {
      connector.setRequired(true);
      min.setRequired(true);
      max.setRequired(true);
      increment.setRequired(true);

      FormPanel levelPanel = new FormPanel(2);
      levelPanel.setTitledBorder(title);

      levelPanel.attachNode(connector);
      levelPanel.attachNode(min);
      levelPanel.attachNode(max);
      levelPanel.attachNode(increment);

      return levelPanel;
  }

  /**
   * Splits the selected port's description into fixed text and a trailing counter for the basic
   * form; a blank description leaves both fields untouched.
   */
  public void loadData(FormComponent source) {
      String mode = (String)modeChoice.getSelectedValue();
      // Only the port returned by getSelectedRowObject is read; the other selected ports do not
      // affect what the form shows.
      String original = ((Port)portSource.getSelectedRowObject()).getDescription();

      if (mode.equals("Basic")) {
        // Collects the trailing counter; for "Port12" this becomes "12", and for "PortB" it
        // becomes "B".
        String incrementValue = new String("");

        if (!original.trim().equals("")) {
          int i = (original.length()-1);
          char last = original.charAt(i);
          // A final letter counts as a one-letter counter, while anything else is scanned back
          // over trailing digits.
          if (!Character.isLetter(last)) {
            // If the last character is neither letter nor digit the loop stops at once with no
            // counter, so the whole string stays fixed text.
            for (i = original.length()-1; i >= 0; i--) {
              char c = original.charAt(i);
              if (!Character.isDigit(c)) {
                break;
              }
              // Digits are prepended, so scanning backward keeps their order: "Gi10" collects "0"
              // and then "10".
              incrementValue = String.valueOf(c).concat(incrementValue);
            }
          }
          else {
            // Stepping i back past the letter keeps it out of the fixed text; "PortB" has length
            // 5, so i goes from 4 to 3 and the fixed text is "Port".
            i--;
            incrementValue = String.valueOf(last);
          }
          // i now sits on the last fixed character, so "Port12" gives "Port" and "12", and "123"
          // gives "" and "123".
          basicFixedText.setValue(original.substring(0, i + 1));
          basicIncrement.setValue(incrementValue);
        }
      }
      else if (mode.equals("Advanced")) {
        // Advanced mode takes the whole description as fixed text without splitting it, and the
        // level fields keep their own values.
        advancedFixedText.setValue(original);
      }
  }

  /**
   * A false result comes only from a rejected value, after showError has told the user; true
   * covers both a completed write and nothing to do.
   */
  public boolean applyChanges(FormComponent source) {
      if (source != this) return true; // once for the page, not again for each edited field
      String mode = (String)modeChoice.getSelectedValue();
      if (mode.equals("Basic")) return applyBasic();
      else if (mode.equals("Advanced")) return applyAdvanced();

      return true;
  }

  /**
   * Nothing is written unless one of the basic fields was edited; an unchanged form keeps existing
   * descriptions.
   */
  protected boolean applyBasic() {
    // isDirty on either field gates the whole write; editing only the counter still rewrites every
    // selected port with the current fixed text too.
    if (basicFixedText.isDirty() || basicIncrement.isDirty()) {
      String fixedText = basicFixedText.getText2();
      String incrementText = basicIncrement.getText2();

      List ports = portSource.getSelectedRowObjects();

      // A blank increment gives every selected port the same fixed text.
      if (incrementText.trim().equals("")) {
        for (int i=0; i < ports.size(); i++) {
          ((Port)ports.get(i)).setDescription(fixedText);
        }
        // The table redraws all rows so the new descriptions appear at once.
        portSource.refreshAllRows();
        return true;
      }

      try {
        boolean numerical = true;
        int increment = 0;
        char letter = 'A';

        // Only a single letter counts alphabetically; "AB" goes to Integer.valueOf and fails with
        // the error below.
        if (incrementText.length() == 1 && Character.isLetter(incrementText.charAt(0)))
          numerical = false;

        if (!numerical) {
          letter = incrementText.charAt(0);

          // Checks in advance that every port gets a letter; starting at 'Y' with three ports
          // fails because the third value after 'Z' is not a letter.
          for (int i = 1; i < ports.size(); i++) {
            // Index 0 is the starting letter, already known to be a letter, so the check runs from
            // 1; the value for the port at index i is the start plus i.
            if (!Character.isLetter((char)(letter+i))) {
              showError("Invalid Increment Value.\n\nSelection contains too many ports to\nbe autofilled by alphabetical letters.");
              return false;
            }
          }
        }
        else {
          // Parsing and re-formatting normalise the start, so "007" becomes "7" and later ports
          // get "8", "9" and so on.
          increment = Integer.valueOf(incrementText).intValue();
          incrementText = String.valueOf(increment);
        }

        // Ports are numbered in the order getSelectedRowObjects returns them, one step apart.
        for (int i = 0; i < ports.size(); i++) {
          ((Port)ports.get(i)).setDescription(fixedText.concat(incrementText));
          if (numerical) {
              increment++;
              incrementText = String.valueOf(increment);
          }
          else {
            // The letter advanced after the last port is never written, and the check above made
            // every written one a letter.
            letter++;
            incrementText = String.valueOf(letter);
          }
        }
        portSource.refreshAllRows();
        return true;
      }
      catch (NumberFormatException nfe) {
        showError("Invalid Increment Value.\n\nIncrement is not a numerical or letter value.");
        return false;
      }
    }
    return true;
  }

  /**
   * Unlike applyBasic it has no dirty check, so every call rewrites all selected ports; the three
   * levels are parsed first, any bad input stopping with an error before a port changes, then the
   * ports are numbered in list order.
   */
  protected boolean applyAdvanced() {
    String fixedText = advancedFixedText.getText2();

    String firstLevelConnector = level1Connector.getText2();
    String secondLevelConnector = level2Connector.getText2();
    String thirdLevelConnector = level3Connector.getText2();

    String level1MinValue = level1Min.getText2();
    String level2MinValue = level2Min.getText2();
    String level3MinValue = level3Min.getText2();

    String level1MaxValue = level1Max.getText2();
    String level2MaxValue = level2Max.getText2();
    String level3MaxValue = level3Max.getText2();

    String level1IncValue = level1Increment.getText2();
    String level2IncValue = level2Increment.getText2();
    String level3IncValue = level3Increment.getText2();

    // Defaults for levels that are off or use the other counting type; they are read only on the
    // path matching each level's flags.
    char level1Letter = 'A'; char level1MinLetter = 'A'; char level1MaxLetter = 'A';
    char level2Letter = 'A'; char level2MinLetter = 'A'; char level2MaxLetter = 'A';
    char level3Letter = 'A'; char level3MinLetter = 'A'; char level3MaxLetter = 'A';

    int level1Number = 0; int level1MinNumber = 0; int level1MaxNumber = 0;
    int level2Number = 0; int level2MinNumber = 0; int level2MaxNumber = 0;
    int level3Number = 0; int level3MinNumber = 0; int level3MaxNumber = 0;

    // These defaults are replaced by the parsed Increment field of every active level, so they
    // remain only for inactive levels, which are never stepped.
    int level1Increment = 1; int level2Increment = 1; int level3Increment = 1;

    // True if level is not empty
    boolean level1EverEnabled = true;
    boolean level2EverEnabled = true;
    boolean level3EverEnabled = true;

    // True if level's max is not empty (allows for unlimited incrementing)
    boolean level1EverMax = true;
    boolean level2EverMax = true;
    boolean level3EverMax = true;

    // True if level counts with numbers, false if with letters
    boolean level1EverLetters = true;
    boolean level2EverLetters = true;
    boolean level3EverLetters = true;

    // Inactive levels keep an empty text, but their connectors are still joined in; with fixed
    // text "Gi", level 1 off with connector "/", and level 3 with connector "-" counting from 1,
    // the first port reads "Gi/-1".
    String description1 = "";
    String description2 = "";
    String description3 = "";

    // A level is active if Min or Max has text; a letter Min makes it alphabetic, otherwise Min
    // and Max must both parse as integers.
    if ((!level1MinValue.trim().equals("")) ||
        (!level1MaxValue.trim().equals(""))) {
      if (level1MinValue.length() == 1 && Character.isLetter(level1MinValue.charAt(0))) {
        // A letter Min with a non-letter or blank Max turns off wrap-around, so that level counts
        // without bound.
        if (level1MaxValue.length() == 1 && Character.isLetter(level1MaxValue.charAt(0)))
          level1MaxLetter = level1MaxValue.charAt(0);
        else
          level1EverMax = false;
        // The chained assignment sets both the running letter and the letter that wrap-around
        // returns to.
        level1Letter = level1MinLetter = level1MinValue.charAt(0);
        description1 = String.valueOf(level1Letter);
        level1EverLetters = false;
      }
      else {
        // Max is parsed before Min, and a numeric Min with a letter Max, such as Min "1" and Max
        // "Z", fails here because "Z" is not an integer; a two-letter Min like "AB" also lands
        // here and fails.
        try {
          if (!level1MaxValue.trim().equals("")) {
            level1MaxNumber = Integer.valueOf(level1MaxValue).intValue();
          }
          else level1EverMax = false;

          // A blank Min with a numeric Max fails here, because Integer.valueOf("") throws.
          level1MinNumber = level1Number = Integer.valueOf(level1MinValue).intValue();
          description1 = String.valueOf(level1Number);
          level1EverLetters = true;
        }
        catch (NumberFormatException nfe) {
          showError("Invalid Max/Min Value(s).\n\nFirst level Max and/or Min value is not a numerical or letter value.");
          return false;
        }
      }
      // The increment is parsed only for active levels; the field's default "1" is used unless the
      // user changed it.
      try {
        // An increment of 0 never passes Max, and a negative one started at or below Max counts
        // down without wrapping, so in both cases this level never carries into the level before
        // it.
        level1Increment = Integer.valueOf(level1IncValue).intValue();
      }
      catch (NumberFormatException nfe) {
        showError("Invalid Increment Value.\n\nFirst level increment value is not an integer.");
        return false;
      }
    }
    else level1EverEnabled = false;

    // Level 2 is parsed exactly as level 1, with its own error texts; Max is still read before
    // Min.
    if ((!level2MinValue.trim().equals("")) ||
        (!level2MaxValue.trim().equals(""))) {
      if (level2MinValue.length() == 1 && Character.isLetter(level2MinValue.charAt(0))) {
        if (level2MaxValue.length() == 1 && Character.isLetter(level2MaxValue.charAt(0)))
          level2MaxLetter = level2MaxValue.charAt(0);
        else
          level2EverMax = false;
        level2Letter = level2MinLetter = level2MinValue.charAt(0);
        description2 = String.valueOf(level2Letter);
        level2EverLetters = false;
      }
      else {
        try {
          if (!level2MaxValue.trim().equals("")) {
            level2MaxNumber = Integer.valueOf(level2MaxValue).intValue();
          }
          else level2EverMax = false;

          level2MinNumber = level2Number = Integer.valueOf(level2MinValue).intValue();
          description2 = String.valueOf(level2Number);
          level2EverLetters = true;
        }
        catch (NumberFormatException nfe) {
          showError("Invalid Max/Min Value(s)\n\nSecond level Max and/or Min value is not a numerical or letter value.");
          return false;
        }
      }
      try {
        level2Increment = Integer.valueOf(level2IncValue).intValue();
      }
      catch (NumberFormatException nfe) {
        showError("Invalid Increment Value.\n\nSecond level increment value is not an integer.");
        return false;
      }
    }
    else level2EverEnabled = false;

    // Level 3 follows the same parsing rules and sets the values that the loop below steps first.
    if ((!level3MinValue.trim().equals("")) ||
        (!level3MaxValue.trim().equals(""))) {
      if (level3MinValue.length() == 1 && Character.isLetter(level3MinValue.charAt(0))) {
        if (level3MaxValue.length() == 1 && Character.isLetter(level3MaxValue.charAt(0)))
          level3MaxLetter = level3MaxValue.charAt(0);
        else
          level3EverMax = false;
        level3Letter = level3MinLetter = level3MinValue.charAt(0);
        description3 = String.valueOf(level3Letter);
        level3EverLetters = false;
      }
      else {
        try {
          if (!level3MaxValue.trim().equals("")) {
            level3MaxNumber = Integer.valueOf(level3MaxValue).intValue();
          }
          else level3EverMax = false;

          level3MinNumber = level3Number = Integer.valueOf(level3MinValue).intValue();
          description3 = String.valueOf(level3Number);
          level3EverLetters = true;
        }
        catch (NumberFormatException nfe) {
          showError("Invalid Max/Min Value(s).\n\nThird level Max and/or Min value is not a numerical or letter value.");
          return false;
        }
      }
      try {
        level3Increment = Integer.valueOf(level3IncValue).intValue();
      }
      catch (NumberFormatException nfe) {
        showError("Invalid Increment Value.\n\nThird level increment value is not an integer.");
        return false;
      }
    }
    else level3EverEnabled = false;


    // The same selection order decides which port gets which generated value.
    List ports = portSource.getSelectedRowObjects();

    // check to see if all the settings are disabled
    // the use of fixed text only

    if (!level1EverEnabled && !level2EverEnabled && !level3EverEnabled) {
      for (int i=0; i < ports.size(); i++) {
        ((Port)ports.get(i)).setDescription(fixedText);
      }
      portSource.refreshAllRows();
      return true;
    }



    // Levels act like odometer digits: level 3 changes on every port, and each level carries into
    // the one before it when it passes Max and wraps to Min. For example, level 2 as 1..2 and
    // level 3 as A..B give 1A, 1B, 2A, 2B, then 1A again.
    for (int i=0; i < ports.size(); i++) {
      ((Port)ports.get(i)).setDescription(fixedText+firstLevelConnector+description1+secondLevelConnector+description2+thirdLevelConnector+description3);

      // Each port starts with a carry into every level, so when level 3 is off, level 2 steps on
      // every port.
      boolean incrementThirdLevel = true;
      boolean incrementSecondLevel = true;
      boolean incrementFirstLevel = true;

      // The description is written before stepping, so the first port gets every level's Min and
      // each later port the stepped values; incrementThirdLevel is always true here.
      if (level3EverEnabled && incrementThirdLevel) {
        if (level3EverLetters) {
          // For example, Min 1, Max 3 and Increment 1 over four ports write 1, 2, 3, then 4 passes
          // Max, wraps to 1 and carries, so the fourth port gets 1.
          level3Number+=level3Increment;
          // Without a Max the level keeps counting; for letters it runs past 'Z' into other
          // characters.
          if (level3EverMax && (level3Number > level3MaxNumber)) {
              level3Number = level3MinNumber;
              incrementFirstLevel = true;
              incrementSecondLevel = true;
          }
          else {
              // No wrap means levels 1 and 2 keep their values for the next port.
              incrementFirstLevel = false;
              incrementSecondLevel = false;
          }
          description3 = String.valueOf(level3Number);
        }
        else {
          // Letters step by character code; from 'A' with Max 'C' and Increment 2 the ports get A,
          // C, then E passes Max and wraps to A with a carry.
          level3Letter+=level3Increment;
          if (level3EverMax && (level3Letter > level3MaxLetter)) {
              level3Letter = level3MinLetter;
              incrementFirstLevel = true;
              incrementSecondLevel = true;
          }
          else {
              incrementFirstLevel = false;
              incrementSecondLevel = false;
          }
          description3 = String.valueOf(level3Letter);
        }
        incrementThirdLevel = false;
      }

      if (level2EverEnabled && incrementSecondLevel) {
        if (level2EverLetters) {
          level2Number+=level2Increment;
          // Level 2 runs only when level 3 wrapped or is off, and its own wrap alone decides
          // whether level 1 steps.
          if (level2EverMax && (level2Number > level2MaxNumber)) {
              level2Number = level2MinNumber;
              incrementFirstLevel = true;
          }
          else incrementFirstLevel = false;

          description2 = String.valueOf(level2Number);
        }
        else {
          level2Letter+=level2Increment;
          if (level2EverMax && (level2Letter > level2MaxLetter)) {
              level2Letter = level2MinLetter;
              incrementFirstLevel = true;
          }
          else incrementFirstLevel = false;

          description2 = String.valueOf(level2Letter);
        }
        incrementSecondLevel = false;
      }

      // Level 1 steps when the nearest active level below it wrapped, or on every port when levels
      // 2 and 3 are both off.
      if (level1EverEnabled && incrementFirstLevel) {
        if (level1EverLetters) {
          level1Number+=level1Increment;
          // Level 1 wraps with no further carry, so the whole pattern repeats; levels 1 and 3 as
          // 1..2 with empty fixed text and connectors give 11, 12, 21, 22, then 11.
          if (level1EverMax && (level1Number > level1MaxNumber)) {
              level1Number = level1MinNumber;
          }
          description1 = String.valueOf(level1Number);
        }
        else {
          level1Letter+=level1Increment;
          if (level1EverMax && (level1Letter > level1MaxLetter)) {
              level1Letter = level1MinLetter;
          }
          description1 = String.valueOf(level1Letter);
        }
        incrementFirstLevel = false;
      }

    }
    portSource.refreshAllRows();
    return true;
  }

  /**
   * Only a change coming from modeChoice is handled; the unselected panel goes to refreshNode and
   * the selected one is attached, then runAsync is called.
   */
  public void editingStarted(FormComponent source) {
      if (source == modeChoice) {
          String mode = (String)modeChoice.getSelectedValue();
          if (mode.equals("Basic")) {
              refreshNode(advancedPanel);
              attachNode(basicPanel);
          }
          else if (mode.equals("Advanced")) {
              refreshNode(basicPanel);
              attachNode(advancedPanel);
          }
          runAsync();
      }
  }
}
