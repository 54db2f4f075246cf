/*
 * Lays out and paints a switch front panel with 24 ports in two rows, two module ports, and mode
 * and status LEDs. The constructor places views built from the first slot's modules.
 * paintComponent draws the mode image and the LEDs, lighting the one that matches the current
 * mode. actionPerformed moves the chassis mode through 0 to 3 and applies the matching byte array
 * to every port view through applyBits. loadState takes the inline power bytes and applies them
 * directly when the mode is 3.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

public class PortLedPanel extends PortPanel2
{
  public PortLedPanel(DeviceBase device, NodeView view)
  {
    super(device, view);
    nextX = 72;
    // Only the first slot is used, and its module count must be at least 26 for the fixed loops
    // below.
    itemList = device.getSlots();
    iterator = itemList.iterator();
    cardSet = (CommonSlot)iterator.next();

    primaryChildren = new PortComponent[cardSet.getModuleCount()];

    int i = 0;

    for (i = 0; i < 24; i++)
    {
      primaryChildren[i] = cardSet.getModule(i).getView(view);

      // Even indices go in the top row at y 23 and odd indices in the bottom row at y 48, so ports
      // 0 and 1 share an x.
      if ((i % 2) == 0)
      {
        rowY = 23;
      }
      else
      {
        rowY = 48;
      }

      primaryChildren[i].itemX = nextX;
      primaryChildren[i].itemY = rowY;
      primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height + 10);
      primaryChildren[i].setBackground(backgroundColor);
      add(primaryChildren[i]);

      // x moves on only after each odd port, by that port's width plus gap, and after port 11 it
      // also moves by top, which splits the 24 ports into two groups of 12.
      if ((i % 2) != 0)
      {
        nextX = nextX + primaryChildren[i].width + gap;

        // add extra gap between odd-numbered port and next even-numbered port
        if (i == 11)
        {
          nextX += top;
        }
      }
    }

    // Ports 24 and 25 are stacked at x 601, y 23 and 50, each bounded at 45 by 26, with height set
    // to 65% of the full image height.
    nextX = 601;
    rowY = 23;

    for (i = 24; i < 26; i++)
    {
      primaryChildren[i] = cardSet.getModule(i).getView(view);
      primaryChildren[i].itemX = nextX;
      primaryChildren[i].itemY = rowY;
      primaryChildren[i].height = (int)(primaryChildren[i].fullImage.getHeight(this) * 0.65);
      primaryChildren[i].textX = 5;
      primaryChildren[i].textY = 25;
      primaryChildren[i].setBounds(nextX, rowY, 45, 26);
      primaryChildren[i].setBackground(backgroundColor);
      add(primaryChildren[i]);
      rowY += 27;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PUBLIC
  ///////////////////////////////////////////////////////////////////////////

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.drawImage(chassis.getParentHierarchy().getListener().getImage("C3500T-mode.gif"), xOffset + 2, 10, this);

    // The mode image index defaults to 1 when the chassis has no LED info; otherwise linkState
    // selects it.
    byte page = 1;

    if (chassis.getLedInfo() != null)
    {
      page = chassis.getLedInfo().linkState;
    }

    g.drawImage(ledImages[page], xOffset + baseIconX, baseIconY, ledWidth, ledHeight, this);

    try
    {
      // ledState 1, 2, 5 and 6 select solid green, solid amber, blinking green and blinking amber;
      // any other value draws the LED black.
      if (ledState == 1)
      {
        g.drawImage(greenLedImage, xOffset + ledOneX, ledOneY,
          ledWidth, ledHeight, this);
      }
      else if (ledState == 2)
      {
        g.drawImage(amberLedImage, xOffset + ledOneX, ledOneY,
          ledWidth, ledHeight, this);
      }
      else if (ledState == 5)
      {
        g.drawImage(blinkGreenLedImage, xOffset + ledOneX, ledOneY,
          ledWidth, ledHeight, this);
      }
      else if (ledState == 6)
      {
        g.drawImage(blinkAmberLedImage, xOffset + ledOneX, ledOneY,
          ledWidth, ledHeight, this);
      }
      else
      {
        g.drawImage(blackLedImage, xOffset + ledOneX, ledOneY,
          ledWidth, ledHeight, this);
      }
    }
    catch (Exception exception)
    {
    }

    // All four mode LEDs are first drawn black, then the switch lights only the one for mode 0 to
    // 3, so a mode outside that range leaves them all dark.
    g.drawImage(blackLedImage, xOffset + ledTwoX, ledTwoY, ledWidth, ledHeight, this);
    g.drawImage(blackLedImage, xOffset + ledThreeX, ledThreeY, ledWidth, ledHeight, this);
    g.drawImage(blackLedImage, xOffset + ledFourX, ledFourY, ledWidth, ledHeight, this);
    g.drawImage(blackLedImage, xOffset + ledFiveX, ledFiveY, ledWidth, ledHeight, this);

    switch (mode)
    {
      case 0:

        g.drawImage(greenLedImage, xOffset + ledTwoX, ledTwoY, ledWidth, ledHeight, this);

        break;

      case 1:

        g.drawImage(greenLedImage, xOffset + ledThreeX, ledThreeY, ledWidth, ledHeight, this);

        break;

      case 2:

        g.drawImage(greenLedImage, xOffset + ledFourX, ledFourY, ledWidth, ledHeight, this);

        break;

      case 3:

        g.drawImage(greenLedImage, xOffset + ledFiveX, ledFiveY, ledWidth, ledHeight, this);

        break; /*end switch*/
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PROTECTED
  ///////////////////////////////////////////////////////////////////////////
  protected void applyBits(byte[] byteBits)
  {
    // counter walks bits in pairs, one pair per GbicPort: the first reads bits[0] and bits[1], the
    // second bits[2] and bits[3]. In mode 3 a GbicPort uses its own byte for both values instead.
    // byteBits must be at least as long as primaryChildren.
    int counter = 0;

    for (int x = 0; x < primaryChildren.length; x++)
    {
      primaryChildren[x].setStatus(byteBits[x]);

      if (primaryChildren[x] instanceof GbicPort)
      {
        if (mode == 3)
        {
          primaryChildren[x].setPortStatus(byteBits[x], byteBits[x]);
        }
        else
        {
          primaryChildren[x].setPortStatus(bits[counter], bits[counter + 1]);
          counter += 2;
        }
      }

      primaryChildren[x].repaint();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PUBLIC
  ///////////////////////////////////////////////////////////////////////////

  public void loadState(ModuleInfo info)
  {
    super.loadState(info);

    QosAdapterStub statuses = (QosAdapterStub)info;
    threeBits = statuses.inlinePower;

   // Modes 0 to 2 only repaint; mode 3 applies the inline power byte to each of the 26 ports, and
   // an exception on one port is swallowed so the others are still handled.
   for (int x = 0; x < 26; x++)
    {
      try
      {
        switch (mode)
        {
          case 0:
            break;

          case 1:
            break;

          case 2:
            break;

          case 3:
            primaryChildren[x].setStatus(threeBits[x]);

            break;

          default:
        }

        primaryChildren[x].repaint();
      }
      catch (Exception exception)
      {
      }
    }

    int counter = 0;

    // Only ports 24 and 25 are checked for GbicPort, and their status pairs come from bits in
    // order.
    for (int x = 24; x < 26; x++)
    {
      if (primaryChildren[x] instanceof GbicPort)
      {
        primaryChildren[x].setPortStatus(bits[counter], bits[counter + 1]);
        counter += 2;
      }
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (canSelectFrom((Component)e.getSource()))
    {
      // The mode cycles 0, 1, 2, 3 and back to 0; the chassis is updated before the repaint and
      // before the new bits are applied.
      mode = chassis.getMode();

      if (mode == 3)
      {
        mode = 0;
      }
      else
      {
        mode++;
      }

      chassis.setMode(mode);
      repaint();

      try
      {
        switch (mode)
        {
          case 0:
            applyBits(statuses);

            break;

          case 1:
            applyBits(duplexes);

            break;

          case 2:
            applyBits(speeds);

            break;

          case 3:
            applyBits(threeBits);

            break;
        }
      }
      catch (Exception exception)
      {
      }
    }
  }
}
