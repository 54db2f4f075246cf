/*
 * Lays out the first slot's module views, twelve in a two-row grid and two at fixed places, then
 * feeds port bits to the right-hand GbicPort views.
 */
package unnamed;

public class ButtonPanel extends PortPanel2
{
  public ButtonPanel(DeviceBase commonSwitch, NodeView view)
  {
    super(commonSwitch, view);
    nextX = 72;
    itemList = commonSwitch.getSlots();
    iterator = itemList.iterator();
    cardSet = ((CommonSlot)iterator.next());
    primaryChildren = new PortComponent[cardSet.getModuleCount()];

    // Even indexes go on the top row (y 23) and odd ones on the bottom row (y 48). x advances only
    // after an odd index, by that module's width plus gap, so modules 0 and 1 share x 72.
    for (int j = 0; j < 12; j++)
    {
      primaryChildren[j] = cardSet.getModule(j).getView(view);

      if (j % 2 == 0)
      {
        rowY = 23;
      }
      else
      {
        rowY = 48;
      }

      primaryChildren[j].itemX = nextX;
      primaryChildren[j].itemY = rowY;

      primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height + 10);

      primaryChildren[j].setBackground(panelColor);

      add(primaryChildren[j]);
      if (j % 2 != 0)
        nextX += primaryChildren[j].width + gap;
    }
    // Modules 12 and 13 get fixed 47 by 38 bounds at y 33, placed at x 471 and 601.
    nextX = 471;
    rowY = 33;

    for (int i = 12; i < 14; i++)
    {
      primaryChildren[i] = cardSet.getModule(i).getView(view);
      primaryChildren[i].itemX = nextX;
      primaryChildren[i].itemY = rowY;

      primaryChildren[i].setBounds(nextX, rowY, 47, 38);

      primaryChildren[i].setBackground(panelColor);
      add(primaryChildren[i]);
      nextX += 130;
    }
  }

  public void loadState(ModuleInfo moduleInfo)
  {
    super.loadState(moduleInfo);

    int j = 0;
    // j advances only for GbicPort views, so bits are consumed in pairs by those views alone. If
    // only module 13 is a GbicPort, it gets bits 0 and 1.
    for (int i = 12; i < 14; i++)
    {
      if (!(primaryChildren[i] instanceof GbicPort))
        continue;
      primaryChildren[i].setPortStatus(bits[j], bits[(j + 1)]);
      j += 2;
    }
  }
}
