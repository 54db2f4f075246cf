/*
 * Page with a single combo box for the "Hop Count" setting of the session's cluster command
 * switch, offering the values 1 to 7. loadData reads the current name from the switch's
 * ModemSetting component and makes it the initial choice. applyChanges writes the chosen value
 * back through resolveName, and only if the choice changed. Failures are logged; a failed load
 * leaves the choices unfilled and a failed apply returns false.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class HopCountTask extends PageBase
{

	List hopChoices = Arrays.asList(new String[]{
		"1", "2", "3", "4", "5", "6", "7"
	});

	ComboBoxWidget hopCountChoice;
	private static CmsLogger logger = CmsLogger.getLogger(1);
	private static CmsLogger defaultMode = CmsLogger.getDefault();

	public void showWaitCursor()
	{
		defaultMode = CmsLogger.getDefault();
	}

	public void showDefaultCursor()
	{
		defaultMode = CmsLogger.getPrimary();
	}

	public HopCountTask(HelpSession host)
	{
		super(host, 2);
	}

	public void buildContent()
	{
		this.setTaskTitle("Hop Count");
		this.setHelpId("hopcount");
		this.hopCountChoice = new ComboBoxWidget("Hop Count : ");

		this.addSection(this.hopCountChoice);
		this.setChangeListener((LoadApplyListener) this);
	}

	public void loadData(FormComponent source)
	{
		Object commandSwitch = null;

		try
		{
			// The session attribute "clusterdata" must hold a Cluster, or the cast fails and the
			// exception is logged. The ModemSetting class is looked up once and cached.
			String string = ((ModemSetting) ((Cluster) super.context.getSession().getAttribute("clusterdata")).getCommandSwitch()
				.getComponent(modemSettingClass == null ? (modemSettingClass = classForName("unnamed.ModemSetting")) : modemSettingClass,
				   this)).getName();
			this.hopCountChoice.setItems(this.hopChoices);
			this.hopCountChoice.setInitialValue(string);
		}
		catch (Exception exception)
		{
			logger.emit("HopCountTask: updateMirrorFromDevice failed - "
			           + exception);
		}
	}

	public boolean applyChanges(FormComponent source)
	{
		if (this.hopCountChoice.hasChanged())
		{
			String string = (String) this.hopCountChoice.getCurrentValue();
			Object commandSwitch = null;

			try
			{
				((ModemSetting) ((Cluster) super.context.getSession().getAttribute("clusterdata")).getCommandSwitch()
					.getComponent(modemSettingClass == null ? (modemSettingClass = classForName("unnamed.ModemSetting")) : modemSettingClass,
					   this)).resolveName(string);
				this.hopCountChoice.setCommitted(true, null);
			}
			catch (Exception exception)
			{
				logger.emit("HopCountTask: updateMirrorFromDevice failed - "
				           + exception);
				// Returning false reports the failed apply to the caller.
				return false;
			}
		}
		return true;
	}

	/**
	 * Filled on first use by loadData or applyChanges.
	 */
	static Class modemSettingClass;

	static Class classForName(String string)
	{
		try
		{
			return Class.forName(string);
		}
		catch (ClassNotFoundException classNotFoundException)
		{
			// NoClassDefFoundError is an Error, so the catch (Exception) blocks in loadData and
			// applyChanges do not catch it.
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
