/*
 * Shows help pages by cluster key in one HelpWindow, which ensurePage builds lazily and subscribes
 * this controller to as its listener. The constructor, setTarget and putParam pass this controller
 * to the session through setPage. unregister picks what to show: the key stored by setTarget
 * refreshes the current frame, and any other key navigates to the tag putParam stored for it. When
 * ManagedWindow.fireClosed reaches onFrameResized, the window reference is dropped, so the next
 * call builds a fresh HelpWindow.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;

/*******************************************************************************
 * Shows the pages registered for keys in a HelpWindow which is
 * created on first use.
 * 
 *******************************************************************************/
public class HtmlPageController implements ClusterStore, ManagedWindowListener
{
	private HelpSession desktop;
	private String baseName;
	private String basePath;
	/**
	 * Maps a target name to the tag shown for it; a later putParam with the same name overwrites
	 * the earlier tag.
	 */
	private HashMap params;
	private String currentKey;
	private HelpWindow page;

	public HtmlPageController(HelpSession desktop, String baseName,
							  String basePath)
   {
   page = null;
   this.desktop = desktop;
   this.baseName = baseName;
   this.basePath = basePath;
	params = new HashMap();
	desktop.setPage(this);
   }

	public void putParam(
		String targetName, String targetKey)
	{
	// A null name is ignored, but a null key is stored and later falls back to an empty string in
	// unregister.
	if (targetName == null) return;
	params.put(targetName, targetKey);
	desktop.setPage(this);
	}

	public void setTarget(
		String targetKey)
	{
	currentKey = targetKey;
	desktop.setPage(this);
	}

	public void navigate(
		String targetKey)
	{
   ensurePage();
   page.showHelpTag(targetKey);
   page.show();
	}

	public void load(
		URL url, URL refUrl)
	{
   	ensurePage();
	if (page.handleLink(url, refUrl))
		{
		page.show();
		}
	}

	public URL getUrl(String key)
	{
	ensurePage();
	return page.getUrlForTag(key);
	}

	private void ensurePage()
	{
	// Creates the window at most once until onFrameResized clears page; addState routes that
	// window's events back to this controller.
	if (page == null)
		{
		page = new HelpWindow(desktop,
		baseName, basePath);
		page.addState(this);
		}
	}

/*******************************************************************************
 * Refreshing the current frame, or showing the empty tag if there
 * is none.
 * 
 *******************************************************************************/

	private void refresh()
	{
	ManagedWindow f = desktop.getFrame();
	if (f == null)
		{
		navigate("");
		}
	else f.refresh();
	}

/*******************************************************************************
 * Showing the page registered for the given key.
 * 
 *******************************************************************************/

	public void unregister(String clusterKey)
	{
	// The key given to setTarget refreshes the current frame.
	if (clusterKey.equals(currentKey))
		{
		refresh();
		return;
		}
	String target = (String) params.get(clusterKey);
	if (target == null)
		{
		// no page registered for this key
		target = "";
		}
	navigate(target);
	}

	public ManagedWindow lookup(String targetKey)
	{
	return null;
	}

	public boolean isRegistered(String targetKey)
	{
	// Reports false before the window exists or after it was dropped, and otherwise its
	// visibility.
	if (page == null) return false;
	return page.isVisible();
	}

	public void store(String targetKey, String targetName)
	{
	if (page != null) page.setVisible(false);
	}

    public void onFrameClosed(ManagedWindow e)
	{
    }

    public boolean canClose(final ManagedWindow f)
	{
	return true;
    }

    public void onFrameResized(ManagedWindow e)
	{
    page = null;
    }

    public void onFrameActivated(ManagedWindow e)
	{
    }

    public void onFrameDeactivated(ManagedWindow e)
	{
    }

    public void onFrameOpened(ManagedWindow e)
	{
    }

    public void onFrameMoved(ManagedWindow e)
	{
    }
}
