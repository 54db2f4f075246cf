/*
 * Renders one firmware record as a table row with a primary half and a secondary half, each made
 * of a status label, an enable check box and an action cell. The constructor fills the cells from
 * a PortRecord, optional saved UpgradeInfo choices and a PortDetails progress snapshot, and copies
 * six record values for the getters. Later snapshots pass through updatePrimaryStatus and
 * updateSecondaryStatus. These swap the action cell between a progress cell and a text label, lock
 * the check box while work is Active or Pending, and then flag the owning LreUpgradePage as
 * changed.
 */
package unnamed;

class FirmwareUpgradeRow extends RowContainer
{
	private CheckBoxField primaryEnabled;
	private LabelCellComponent primaryStatus;
	private LabelCellComponent primaryAction;
	private CheckBoxField secondaryEnabled;
	private LabelCellComponent secondaryStatus;
	private LabelCellComponent secondaryAction;
	
	private String firmwareName;
	private String firmwareType;
	private String currentVersion;
	private String latestVersion;
	private String fileName;
	private String releaseDate;

	private PortRecord firmwareInfo;
	
	/**
	 * Page passed to LreUpgradePage.setChanged by the update methods.
	 */
	private final LreUpgradePage owner2;
	
	private FirmwareUpgradeRow(LreUpgradePage p1, String p2, PortRecord p3, PortDetails p4, UpgradeInfo p5)
	{
		// Column order is label p2, then the record name, then status, check box and action for
		// the primary half, then the same three for the secondary half; the casts below expect
		// getPort(i) to return item i.
		super(
			new ConfigurableItem[]
			{
	            new LabelCellComponent(p2),
				new LabelCellComponent(p3.getName()),
				new LabelCellComponent(""),
				new CheckBoxField(),
				new LabelCellComponent("None"),
				new LabelCellComponent(""),
				new CheckBoxField(),
				new LabelCellComponent("None")
			}
		);		

		owner2 = p1;
		firmwareInfo = p3;
		
		primaryStatus = (LabelCellComponent)this.getPort(2);
		primaryEnabled = (CheckBoxField)this.getPort(3);
		
		// An upgrade is offered only when the record's type and state differ; with p5 null the box
		// defaults to checked, otherwise the saved primaryAvailable choice is restored.
		if(p3.getType().equals(p3.getState()))
		{
			primaryStatus.updateText("No upgrade available");
			primaryEnabled.setChecked2(false);
		}
		else
		{
			primaryStatus.updateText("Upgrade available");

			if(p5 == null)
			    primaryEnabled.setChecked2(true);
			else
			{
				primaryEnabled.setChecked2(p5.primaryAvailable);				
			}
		}
		
		primaryAction = (LabelCellComponent)this.getPort(4);
		// Set before the progress check so that a Pending state can still lock the box.
		primaryEnabled.setEditable2(true);
						
		// Active swaps cell 4 for a progress cell showing p4.getSpeed(); any status other than
		// Active, Cmplt or Pending leaves the initial "None" text.
		if(p4.getStatus().equals("Active"))
		{
			ProgressCellComponent w1 = new ProgressCellComponent();
			w1.setValueText(p4.getSpeed());
			setPort(4, w1);			
			LreUpgradePage.setChanged(p1, true);
		}
		else if(p4.getStatus().equals("Cmplt"))
			primaryAction.updateText("Completed");
		else if(p4.getStatus().equals("Pending"))
		{
			primaryAction.updateText("Pending");			
			primaryEnabled.setChecked2(true);
			primaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(p1, true);
		}

		secondaryStatus = (LabelCellComponent) getPort(5);
		secondaryEnabled = (CheckBoxField)getPort(6);
		
		// An id of "None" means there is no secondary part: the status reads N/A, and the
		// editability call after these branches keeps the box locked.
		if(p3.getId().equals("None"))
		{
			secondaryStatus.updateText("N/A");
			secondaryEnabled.setEditable2(false);
		}
		else if(p3.getSpeed().equals(p3.getDuplex()))
		{
			secondaryStatus.updateText("No upgrade available");
			secondaryEnabled.setChecked2(false);
		}
		else
		{
			secondaryStatus.updateText("Upgrade available");
			
			if(p5 == null)
			    secondaryEnabled.setChecked2(true);
			else
			{
				secondaryEnabled.setChecked2(p5.secondaryAvailable);			
			}
		}		
		secondaryAction = (LabelCellComponent)getPort(7);
		secondaryEnabled.setEditable2(!p3.getId().equals("None"));
		
		// Secondary progress comes from getMode and getDuplex, where the primary half used
		// getStatus and getSpeed.
		if(p4.getMode().equals("Active"))
		{
			ProgressCellComponent w1 = new ProgressCellComponent();
			w1.setValueText(p4.getDuplex());
			setPort(7, w1);
			LreUpgradePage.setChanged(p1, true);
		}
		else if(p4.getMode().equals("Cmplt"))
			secondaryAction.updateText("Completed");
		else if(p4.getMode().equals("Pending"))
		{
			secondaryAction.updateText("Pending");
			secondaryEnabled.setChecked2(true);
			secondaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(p1, true);
		}
		
		firmwareName = p3.getName();
		firmwareType = p3.getId();
		currentVersion = p3.getType();
		latestVersion = p3.getState();
		fileName = p3.getSpeed();
		releaseDate = p3.getDuplex();
	}
	
	public String getFirmwareName()
	{
	    return firmwareName;
	}
	
	public String getFirmwareType()
	{
	    return firmwareType;
	}
	
	public String getCurrentVersion()
	{
	    return currentVersion;
	}
	
	public String getLatestVersion()
	{
	    return latestVersion;
	}
	
	public String getFileName()
	{
	    return fileName;
	}
	
	public String getReleaseDate()
	{
	    return releaseDate;
	}
	
	public boolean isPrimaryChecked()
	{
	    return primaryEnabled.getPendingValue();
	}
	
	public boolean isSecondaryChecked()
	{
	    return secondaryEnabled.getPendingValue();
	}
	
	/**
	 * Addresses cell 4 by position rather than through primaryAction, because an earlier Active
	 * state may have replaced that label with a progress cell, which is then updated in place.
	 * Cmplt unchecks and unlocks the box; unknown statuses are shown verbatim.
	 */
	public void updatePrimaryStatus(PortDetails p1)
	{
		if(p1.getStatus().equals("Active"))
		{
			if(getPort(4) instanceof ProgressCellComponent)
				((ProgressCellComponent)getPort(4)).setValueText(p1.getSpeed());
			else
			{
				ProgressCellComponent w1 = new ProgressCellComponent();
				w1.setValueText(p1.getSpeed());
				setPort(4, w1);
			}
			
			primaryEnabled.setChecked2(true);
			primaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(owner2, true);			
		}
		else if(p1.getStatus().equals("Cmplt"))
		{
			setPort(4, new LabelCellComponent("Completed"));
			primaryEnabled.setChecked2(false);
			primaryEnabled.setEditable2(true);			
		}
		else if(p1.getStatus().equals("Pending"))
		{
			setPort(4, new LabelCellComponent("Pending"));
			primaryEnabled.setChecked2(true);
			primaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(owner2, true);
		}
		else
			setPort(4, new LabelCellComponent(p1.getStatus()));			
	}
	
	/**
	 * Same transitions as updatePrimaryStatus, applied to cell 7 and the secondary box.
	 */
	public void updateSecondaryStatus(PortDetails p1)
	{
		if(p1.getMode().equals("Active"))
		{
			if(getPort(7) instanceof ProgressCellComponent)
				((ProgressCellComponent)getPort(7)).setValueText(p1.getDuplex());
			else
			{
				ProgressCellComponent w1 = new ProgressCellComponent();
				w1.setValueText(p1.getDuplex());
				setPort(7, w1);
			}
			
			secondaryEnabled.setChecked2(true);	
			secondaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(owner2, true);
		}
		else if(p1.getMode().equals("Cmplt"))
		{
			setPort(7, new LabelCellComponent("Completed"));
			secondaryEnabled.setChecked2(false);
			secondaryEnabled.setEditable2(true);			
		}
		else if(p1.getMode().equals("Pending"))
		{
			setPort(7, new LabelCellComponent("Pending"));
			secondaryEnabled.setChecked2(true);
			secondaryEnabled.setEditable2(false);
			LreUpgradePage.setChanged(owner2, true);
		}
		else
			setPort(7, new LabelCellComponent(p1.getMode()));		
	}
	
	@Override
    public void editingStarted(FormComponent p1)
	{
		
	}
	
	/**
	 * The Object argument is ignored; this constructor only makes the private one reachable from
	 * the package.
	 */
	FirmwareUpgradeRow(LreUpgradePage p1, String p2,  PortRecord p3, PortDetails p4, UpgradeInfo p5, Object p6)
	{
		this(p1, p2, p3, p4, p5);
	}
}
