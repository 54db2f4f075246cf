/*
 * Edits the ICMP message part of an ACE, reading and writing the caller's messageArgs vector in
 * place. The vector holds nothing, one message name, one numeric type, or a numeric type and code;
 * loadData maps each form onto the message combo and the two number fields, and applyChanges
 * rebuilds the vector from them. The number fields are enabled only while the combo shows other,
 * which editingStarted keeps in step. A successful apply marks the owner button completed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

public class IcmpAceOptionsPage extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
   protected ComboBoxWidget messageCombo;
   protected LongField typeField;
   protected LongField codeField;
   protected LabeledButton owner;
   /**
    * Owned by the caller; applyChanges clears and refills it rather than replacing it.
    */
   protected Vector messageArgs;

   protected FormPanel aclPanel;

   /**
    * none and other are handled specially; every other entry is stored in messageArgs as its own
    * text.
    */
   protected String[] messageNames =
      {
         "none",
         "administratively-prohibited",
         "alternate-address",
         "conversion-error",
         "dod-host-prohibited",
         "dod-net-prohibited",
         "echo",
         "echo-reply",
         "general-parameter-problem",
         "host-isolated",
         "host-precedence-unreachable",
         "host-redirect",
         "host-tos-redirect",
         "host-tos-unreachable",
         "host-unknown",
         "host-unreachable",
         "information-reply",
         "information-request",
         "mask-reply",
         "mask-request",
         "mobile-redirect",
         "net-redirect",
         "net-tos-redirect",
         "net-tos-unreachable",
         "net-unreachable",
         "network-unknown",
         "no-room-for-option",
         "option-missing",
         "packet-too-big",
         "parameter-problem",
         "port-unreachable",
         "precedence-unreachable",
         "protocol-unreachable",
         "reassembly-timeout",
         "redirect",
         "router-advertisement",
         "router-solicitation",
         "source-quench",
         "source-route-failed",
         "time-exceeded",
         "timestamp-reply",
         "timestamp-request",
         "traceroute",
         "ttl-exceeded",
         "unreachable",
         "other"
      };

   public IcmpAceOptionsPage(HelpSession help, LabeledButton owner, Vector messageArgs)
   {
      super(help);
      this.messageArgs = messageArgs;
      this.owner = owner;
   }

   public void buildContent()
   {
      setCaption("ACE - ICMP Options");
      setTitle2("aclicmp");

      aclPanel = new FormPanel(2);
      aclPanel.setSharedLayout(true);
      aclPanel.setTitledBorder("ACL Configuration");
      setContentPanel(aclPanel);

      //message
      messageCombo = new ComboBoxWidget("ICMP Message:", messageNames);
      messageCombo.addChangeListener(this);
      messageCombo.addEditorListener(this);
      aclPanel.attachNode(messageCombo);

      // Both fields accept only digits and values from 0 to 255.
      typeField = new LongField("ICMP Type[0-255]:", 0L, 255L);
      typeField.addEditorListener(this);

      typeField.setAllowedChars("0123456789");
      typeField.setRequired(true);
      aclPanel.attachNode(typeField);

      codeField = new LongField("ICMP Code[0-255]:", 0L, 255L);

      codeField.setAllowedChars("0123456789");
      codeField.addEditorListener(this);
      codeField.setRequired(true);
      aclPanel.attachNode(codeField);
   }

   protected void onDispose()
   {
      aclPanel.setHelpId("icmp1");
   }

   public void loadData(FormComponent fc) throws ValueFormatException
   {
      if (messageArgs.size() == 1)
      {
         // A known name selects it and locks the number fields; anything else is taken as a
         // numeric type, e.g. ["8"] gives other with type 8.
         if (Arrays.asList(messageNames).contains((String)messageArgs.get(0)))
         {
            messageCombo.setInitialValue((String)messageArgs.get(0));
            typeField.setEnabled(false);
            codeField.setEnabled(false);
         }
         else
         {
            messageCombo.setInitialValue("other");

            // A value that is neither a listed name nor a number still selects other but leaves
            // the type field unset.
            try
            {
               typeField.setValue(Long.parseLong((String)messageArgs.get(0)));
            }
            catch (NumberFormatException e)
            {
            }

            typeField.setEnabled(true);
            codeField.setEnabled(true);
         }
      }
      else if (messageArgs.size() == 2)
      {
         // Two elements are type then code, e.g. ["3", "13"] gives other, type 3, code 13.
         messageCombo.setInitialValue("other");

         try
         {
            typeField.setValue(Long.parseLong((String)messageArgs.get(0)));
         }
         catch (NumberFormatException e)
         {
         }

         typeField.setEnabled(true);

         try
         {
            long code = Long.parseLong((String)messageArgs.get(1));
            codeField.setValue(code);
         }
         catch (NumberFormatException e)
         {
         }

         codeField.setEnabled(true);
      }
      else
      {
         // An empty vector or one with more than two elements keeps the combo's default and locks
         // both fields.
         typeField.setEnabled(false);
         codeField.setEnabled(false);
      }
   }

   public boolean applyChanges(FormComponent cmp) throws ValueFormatException
   {
      if (messageCombo.getCurrentValue().equals("none"))
      {
         messageArgs.clear();
      }
      else if (messageCombo.getCurrentValue().equals("other"))
      {
         // The vector is rebuilt from the fields, type first and then code.
         messageArgs.clear();

         boolean isTypeEmpty = false;
         boolean isCodeEmpty = false;

         // An empty type clears what has been gathered so far.
         if ((typeField.getTempValue() == null) || (typeField.getTempValue().equals("")))
         {
            isTypeEmpty = true;
            messageArgs.clear();
         }
         else
         {
            messageArgs.add(typeField.getTempValue().toString());
         }

         if ((codeField.getTempValue() == null) || (codeField.getTempValue().equals("")))
         {
            // With a type present, an empty code gives the type-only form.
            isCodeEmpty = isTypeEmpty;
         }
         else
         {
            messageArgs.add(codeField.getTempValue().toString());
         }

         // Traced: type 3 with an empty code passes with ["3"]; both empty fails with the first
         // message; an empty type with code 5 fails as a missing type.
         if (isTypeEmpty && isCodeEmpty)
         {
            showError("ICMP Type and ICMP Code cannot be empty.");

            return false;
         }
         else if (isTypeEmpty)
         {
            showError("ICMP Type cannot be empty.");

            return false;
         }
         else if (isCodeEmpty)
         {
            showError("ICMP Code cannot be empty.");

            return false;
         }
      }
      else
      {
         messageArgs.clear();
         // A named message is stored alone, the one-element form loadData reads back.
         messageArgs.add(messageCombo.getCurrentValue());
      }

      // Reached only on success; every error path returns false before the owner is marked.
      owner.setCompleted(true);
      return true;
   }

   public void editingStarted(FormComponent fc)
   {
      if (fc == messageCombo)
      {
         // Choosing a named message or none locks the number fields; only other unlocks them.
         if (messageCombo.getCurrentValue().equals("other"))
         {
            typeField.setEnabled(true);
            codeField.setEnabled(true);
         }
         else
         {
            typeField.setEnabled(false);
            codeField.setEnabled(false);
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
