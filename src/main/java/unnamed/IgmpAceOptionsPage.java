/*
 * Edits the IGMP message part of an ACE through the caller's messageArgs vector. loadData reads
 * its first element, accepting a keyword or its number for the five named messages and treating
 * anything else as a numeric type under other; applyChanges writes back nothing, the keyword
 * without its number, or the typed value. The type field is enabled only while other is chosen,
 * and a successful apply marks the owner button completed.
 */
package unnamed;

import java.util.Vector;

public class IgmpAceOptionsPage extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
   protected FormPanel aclPanel;
   protected ComboBoxWidget messageCombo;
   protected LongField typeField;
   protected LabeledButton owner;
   protected Vector messageArgs;

   /**
    * Each named label carries its number in parentheses; messageToKeyword strips it for storage.
    */
   protected String[] messageNames =
      {
         "none",
         "host-query(1)",
         "host-report(2)",
         "dvmrp(3)",
         "pim(4)",
         "trace(5)",
         "other"
      };

   public IgmpAceOptionsPage(HelpSession help, LabeledButton owner, Vector messageArgs)
   {
      super(help);
      this.messageArgs = messageArgs;
      this.owner = owner;
   }

   public void buildContent()
   {
      setCaption("ACE - IGMP Options");
      setTitle2("acligmp");

      aclPanel = new FormPanel(2);
      aclPanel.setSharedLayout(true);
      aclPanel.setTitledBorder("ACL Configuration");
      setContentPanel(aclPanel);

      //message
      messageCombo = new ComboBoxWidget("IGMP Message:", messageNames);
      messageCombo.addEditorListener(this);
      messageCombo.addChangeListener(this);
      aclPanel.attachNode(messageCombo);

      // Limited to 0 to 15.
      typeField = new LongField("IGMP Type[0-15]:", 0L, 15L);
      typeField.setRequired(true);
      typeField.addEditorListener(this);
      aclPanel.attachNode(typeField);
   }

   protected void onDispose()
   {
      aclPanel.setHelpId("igmp1");
   }

   public void loadData(FormComponent fc) throws ValueFormatException
   {
      // Only the first element is read; an empty vector keeps the combo default and locks the type
      // field.
      if (messageArgs.size() > 0)
      {
         selectMessage((String)messageArgs.get(0));
      }
      else
      {
         typeField.setEnabled(false);
      }
   }

   private void selectMessage(String message)
   {
      // Keyword and number both match, e.g. "2" or "host-report" selects host-report(2).
      if (message.equals("host-query") || message.equals("1"))
      {
         messageCombo.setInitialValue("host-query(1)");
      }
      else if (message.equals("host-report") || message.equals("2"))
      {
         messageCombo.setInitialValue("host-report(2)");
      }
      else if (message.equals("dvmrp") || message.equals("3"))
      {
         messageCombo.setInitialValue("dvmrp(3)");
      }
      else if (message.equals("pim") || message.equals("4"))
      {
         messageCombo.setInitialValue("pim(4)");
      }
      else if (message.equals("trace") || message.equals("5"))
      {
         messageCombo.setInitialValue("trace(5)");
      }
      else
      {
         messageCombo.setInitialValue("other");

         try
         {
            // Parses the same first element as message; e.g. "7" gives other with type 7, while
            // non-numeric text selects other with the type unset.
            long type = Long.parseLong((String)messageArgs.get(0));
            typeField.setValue(type);
         }
         catch (NumberFormatException e)
         {
         }

         typeField.setEnabled(true);
      }
   }

   /**
    * Maps a label back to its bare keyword, e.g. pim(4) to pim; unmatched labels, none and other
    * included, give none, though applyChanges handles those two before calling.
    */
   private String messageToKeyword(String value)
   {
      if (value.equals("host-query(1)"))
      {
         return "host-query";
      }
      else if (value.equals("host-report(2)"))
      {
         return "host-report";
      }
      else if (value.equals("dvmrp(3)"))
      {
         return "dvmrp";
      }
      else if (value.equals("pim(4)"))
      {
         return "pim";
      }
      else if (value.equals("trace(5)"))
      {
         return "trace";
      }

      return "none";
   }

   public boolean applyChanges(FormComponent fc) throws ValueFormatException
   {
      if (messageCombo.getCurrentValue().equals("none"))
      {
         messageArgs.clear();
      }
      else if (messageCombo.getCurrentValue().equals("other"))
      {
         messageArgs.clear();

         // messageArgs is already cleared here, so a rejected apply leaves it empty.
         if ((typeField.getTempValue() == null) || (typeField.getTempValue().equals("")))
         {
            showError("Invalid IGMP Message type");
            return false;
         }
         else
         {
            messageArgs.add(typeField.getTempValue().toString());
         }
      }
      else
      {
         messageArgs.clear();
         // Presets are stored by keyword, never by number, which selectMessage accepts on the next
         // load.
         messageArgs.add(messageToKeyword((String)messageCombo.getCurrentValue()));
      }

      owner.setCompleted(true);
      return true;
   }

   public void editingStarted(FormComponent fc)
   {
      if (fc == messageCombo)
      {
         if (messageCombo.getCurrentValue().equals("other"))
         {
            typeField.setEnabled(true);
         }
         else
         {
            typeField.setEnabled(false);
         }
      }
   }

   public void editingStopped(FormComponent fc)
   {
   }

   public void editRow(FormComponent fc)
   {
   }

   public boolean isEditing()
   {
      return true;
   }
}
