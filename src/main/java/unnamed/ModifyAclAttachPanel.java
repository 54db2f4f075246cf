/*
 * Applies one ACL attachment to every selected row of aclEntries at once. loadData picks a mode
 * from config's menu flags, fills the combos with names of the AccessList objects in interfaces
 * and preselects the value all selected rows share, or an empty item when they differ.
 * applyChanges writes the combo values into each selected row with the matching save method and
 * then calls deleteSelected. Populate and save for the same mode share the row type,
 * ifNames/aclTypes and, in per-port mode, the visibility chosen during loading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Panel for attaching ACLs to the selected rows of aclEntries. Three feature flags on config
 * choose the row type: AclTableRow for per-port ingress, FieldRecord for mask-restricted, and
 * AclRecord otherwise. loadData and save must use the same branch.
 */
public class ModifyAclAttachPanel extends PageBase 
{
	/**
	 * Holds, in order, the inbound combo, the IP/MAC group and the outbound combo; loadData hides
	 * whichever part the current mode does not use.
	 */
	protected FormPanel outerPanel;
	protected ComboBoxWidget inboundCombo;
	protected ComboBoxWidget outboundCombo;

	protected FormPanel inboundGroup;
	protected ComboBoxWidget ipAclCombo;
	protected ComboBoxWidget macAclCombo;

	protected DataTablePanel aclEntries;

	protected String[] noneOptions = {"none"};

	/**
	 * Holds AccessList objects despite its name; every populate loop reads it by index and casts
	 * each entry.
	 */
	protected Vector interfaces;
	/**
	 * Supplies the menu flags that decide the mode in both loadData and applyChanges.
	 */
	protected DeviceBase config;

	/**
	 * Filled by populateMaskRestricted and populatePerPortLists and read only by
	 * saveMaskRestricted, so they are null until one of those has run.
	 */
	protected List ifNames;
	protected List aclTypes;

	/**
	 * paramVector holds AccessList objects. The populate methods read them in order and cast each
	 * one.
	 */
	public ModifyAclAttachPanel(HelpSession paramHelpSession, DeviceBase paramCommonSwitch, DataTablePanel paramObjectTable, Vector paramVector)
	{
		super(paramHelpSession);
		this.aclEntries = paramObjectTable;
		this.interfaces = paramVector;
		this.config = paramCommonSwitch;
	}

	/**
	 * Every combo starts with only "none". The populate methods append the real choices during
	 * loadData, so this must run first.
	 */
	public void buildContent()
	{
		setCaption("Attach/Detach ACL");
		setTitle2("aclattch");

		// All three combos sit in outerPanel, and the IP/MAC pair is nested in inboundGroup so it
		// can be hidden as one unit.
		this.outerPanel = new FormPanel(3);

		this.inboundCombo = new ComboBoxWidget("On inbound packets:", this.noneOptions);
		this.inboundCombo.addEditorListener((EditorEventListener)this);
		this.outerPanel.addComponent(this.inboundCombo);

		this.inboundGroup = new FormPanel(2);
		this.inboundGroup.setTitledBorder("On inbound packets");

		this.ipAclCombo = new ComboBoxWidget("IP ACL:", this.noneOptions);
		this.ipAclCombo.addEditorListener((EditorEventListener)this);
		this.inboundGroup.addComponent(this.ipAclCombo);

		this.macAclCombo = new ComboBoxWidget("MAC ACL:", this.noneOptions);
		this.macAclCombo.addEditorListener((EditorEventListener)this);
		this.inboundGroup.addComponent(this.macAclCombo);

		this.outerPanel.addComponent(this.inboundGroup);

		this.outboundCombo = new ComboBoxWidget("On outbound packets:", this.noneOptions);
		this.outboundCombo.addEditorListener((EditorEventListener)this);
		this.outerPanel.addComponent(this.outboundCombo);

		// the panel that holds all the combos gets this page as its change listener, so a change
		// in any of them is saved
		this.outerPanel.addChangeListener((LoadApplyListener)this);
		addComponent(this.outerPanel);
	}

	/**
	 * Each combo is handed its own key when the panel is disposed. ipAclCombo and macAclCombo
	 * share a common prefix with separate a/b suffixes.
	 */
	protected void onDispose()
	{
		this.inboundCombo.accept("aclatt2");
		this.outboundCombo.accept("aclatt3");

		this.ipAclCombo.accept("aclatt4a");
		this.macAclCombo.accept("aclatt4b");
	}

	/**
	 * Flag order matters: per_port_acl_only_ingress wins over mask_restricted_acl. The branches
	 * here must stay in step with save so each one writes back the same record type it read.
	 */
	public void loadData(FormComponent paramFormComponent)
		throws ValueFormatException
	{
		if (this.config.isMenuEnabled("per_port_acl_only_ingress")) {
			populatePerPortLists();
		}
		else if (this.config.isMenuEnabled("mask_restricted_acl")) {
			// Mask-restricted mode uses only inboundCombo.
			this.outboundCombo.setVisibleAsync(false);
			this.inboundGroup.setVisibleAsync(false);
			populateMaskRestricted();
		} else {
			// Ingress mode shows only the inbound and outbound combos.
			this.inboundGroup.setVisibleAsync(false);
			populateIngressLists();
		}
	}

	/**
	 * Fills the inbound and outbound combos from every AccessList whose type is not 2. It then
	 * preselects the values shared by the selected AclRecords. The selection must not be empty,
	 * because the first next() call would throw NoSuchElementException.
	 */
	private void populateIngressLists()
	{
		List localList1 = new ArrayList();
		List localList2 = new ArrayList();

		// localList1 and localList2 mirror what is added to the inbound and outbound combos. They
		// make the contains checks below possible without querying the widgets.
		localList1.add("none");
		localList2.add("none");

		// Rows are visited in the order getSelectedItems returns them; the first one supplies the
		// reference values for all comparisons.
		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		AclRecord localObject = null;
		String str1 = "";
		// i stays 1 only while every selected row has the same source as the first row. j does the
		// same for target. Once a flag is cleared it stays 0.
		int i = 1;
		int j = 1;
		String str2 = "";
		String str3 = "";

		// The multi-row path also runs for a selection of size 0. In that case next() throws.
		if (this.aclEntries.getSelectedItems().size() != 1) {
			// str2, str3 and str1 take the first row's source, target and detail, and later rows
			// are compared against them.
			localObject = (AclRecord)localIterator.next();
			str2 = localObject.getSource();
			str3 = localObject.getTarget();
			str1 = localObject.getDetail();

			while (localIterator.hasNext()) {
				localObject = (AclRecord)localIterator.next();
				if (!localObject.getDetail().equals(str1))
				{
					// Once any detail differs, str1 becomes "mixed". A later row that matches the
					// first detail does not reset it, because the comparison is against "mixed"
					// from then on.
					str1 = "mixed";
				}

				if ((i == 0) || (!str2.equals(localObject.getSource())))
				{
					i = 0;
				}

				// Same idea as i, written with continue: a matching target skips the reset, and
				// once j is 0 it stays 0.
				if ((j == 0) || (str3.equals(localObject.getTarget())))
					continue;
				j = 0;
			}
		}
		else {
			localObject = (AclRecord)localIterator.next();
			str1 = localObject.getDetail();
		}

		AccessList localAccessList = null;
		// Each offered list is added to both combos and both mirror lists together, so each mirror
		// matches its combo's items.
		for (int k = 0; k < this.interfaces.size(); k++) {
			localAccessList = (AccessList)this.interfaces.get(k);

			// Type 2 lists never appear in this mode. In the mask-restricted path they are
			// labelled "MAC".
			if (localAccessList.type == 2)
				continue;
			// For "interface" rows, an unnamed list is still offered if isValidName accepts its
			// name. Any other detail offers only named lists.
			if (str1.equals("interface")) {
				if ((localAccessList.named) || (isValidName(localAccessList.name))) {
					this.inboundCombo.addItem(localAccessList.name);
					localList1.add(localAccessList.name);

					this.outboundCombo.addItem(localAccessList.name);
					localList2.add(localAccessList.name);
				}
			} else if (localAccessList.named) {
				this.inboundCombo.addItem(localAccessList.name);
				localList1.add(localAccessList.name);

				this.outboundCombo.addItem(localAccessList.name);
				localList2.add(localAccessList.name);
			}
		}

		// With exactly one row, its own source and target are preselected, but only when getLabel
		// is non-null. A value missing from the combo is added first so that setInitialValue can
		// select it.
		if ((localObject != null) && (this.aclEntries.getSelectedItems().size() == 1)) {
			// getLabel only gates the preselection; its value is not used otherwise.
			String str4 = localObject.getLabel();
			String str5 = localObject.getSource();
			String str6 = localObject.getTarget();

			if (str4 != null) {
				if (str5 != null) {
					if (localList1.contains(str5)) {
						this.inboundCombo.setInitialValue(str5);
					}
					else {
						this.inboundCombo.addItem(str5);
						this.inboundCombo.setInitialValue(str5);
					}
				}

				if (str6 != null)
				{
					if (localList2.contains(str6)) {
						this.outboundCombo.setInitialValue(str6);
					}
					else {
						this.outboundCombo.addItem(str6);
						this.outboundCombo.setInitialValue(str6);
					}
				}
			}
		}
		else
		{
			// With several rows, a shared value is preselected. If the rows differ, an empty item
			// is added and selected. Example: sources "a","a","b" give i = 0, so "" is shown.
			if (i != 0) {
				if (!localList1.contains(str2)) {
					// A shared value missing from the offered lists, such as a name of an unnamed
					// list, is appended so it can be selected.
					this.inboundCombo.addItem(str2);
				}
				this.inboundCombo.setInitialValue(str2);
			} else {
				this.inboundCombo.addItem("");
				this.inboundCombo.setInitialValue("");
			}

			if (j != 0) {
				if (!localList2.contains(str3)) {
					this.outboundCombo.addItem(str3);
				}
				this.outboundCombo.setInitialValue(str3);
			} else {
				this.outboundCombo.addItem("");
				this.outboundCombo.setInitialValue("");
			}
		}
	}

	/**
	 * Single inbound combo for FieldRecord rows; outbound and the inbound group are hidden by
	 * loadData. Besides the combo, this rebuilds ifNames and aclTypes for saveMaskRestricted.
	 */
	private void populateMaskRestricted()
	{
		List localList1 = new ArrayList();
		List localList2 = new ArrayList();

		localList1.add("none");
		localList2.add("none");

		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		FieldRecord localObject = null;
		String str1 = "";
		// i tracks whether every row shares the first row's getSecond value, and str1 combines
		// getThird the same way the ingress path combines detail.
		int i = 1;
		String str2 = "";

		if (this.aclEntries.getSelectedItems().size() != 1) {
			localObject = (FieldRecord)localIterator.next();
			str2 = localObject.getSecond();
			str1 = localObject.getThird();

			while (localIterator.hasNext()) {
				localObject = (FieldRecord)localIterator.next();
				if (!localObject.getThird().equals(str1))
				{
					str1 = "mixed";
				}

				// Example: seconds "x", "x" keep i at 1 and "x" is preselected; "x", "y" set i to
				// 0 and "" is shown.
				if ((i == 0) || (str2.equals(localObject.getSecond())))
					continue;
				i = 0;
			}
		}
		else
		{
			localObject = (FieldRecord)localIterator.next();
			str1 = localObject.getThird();
		}

		// ifNames and aclTypes are parallel lists with one entry per interface, in the same order.
		// saveMaskRestricted maps a chosen name to its type through indexOf, so both must be
		// appended together.
		this.ifNames = new ArrayList();
		this.aclTypes = new ArrayList();

		AccessList localAccessList = null;
		for (int j = 0; j < this.interfaces.size(); j++) {
			localAccessList = (AccessList)this.interfaces.get(j);

			// Every list is recorded, even when it is not offered in the combo, so
			// saveMaskRestricted can still resolve a stored name to its type.
			this.ifNames.add(localAccessList.name);
			// Type 2 is recorded as "MAC" and every other type as "IP". Example: types 1, 2, 1
			// give "IP", "MAC", "IP".
			if (localAccessList.type != 2) {
				this.aclTypes.add("IP");
			}
			else
			{
				this.aclTypes.add("MAC");
			}

			// For "interface", type-2 lists can also be offered if named or if isValidName accepts
			// them. Otherwise only named non-type-2 lists are offered.
			if (str1.equals("interface")) {
				if ((localAccessList.named) || (isValidName(localAccessList.name))) {
					this.inboundCombo.addItem(localAccessList.name);
					localList1.add(localAccessList.name);

				}

			}
			else if ((localAccessList.named) && (localAccessList.type != 2)) {
				this.inboundCombo.addItem(localAccessList.name);
				localList1.add(localAccessList.name);
			}
		}

		// With one row, getFirst only gates the preselection; getSecond is the value that is
		// selected.
		if ((localObject != null) && (this.aclEntries.getSelectedItems().size() == 1)) {
			String str3 = localObject.getFirst();
			String str4 = localObject.getSecond();

			// The single-row value is preselected only when both getFirst and getSecond are
			// non-null.
			if ((str3 != null) && (str4 != null)) {
				if (localList1.contains(str4)) {
					this.inboundCombo.setInitialValue(str4);
				}
				else {
					this.inboundCombo.addItem(str4);
					this.inboundCombo.setInitialValue(str4);
				}
			}
		}
		else
		{
			if (i != 0) {
				if (!localList1.contains(str2)) {
					this.inboundCombo.addItem(str2);
				}
				this.inboundCombo.setInitialValue(str2);
			} else {
				this.inboundCombo.addItem("");
				this.inboundCombo.setInitialValue("");
			}
		}
	}

	/**
	 * Per-port mode. A row whose dest wildcard is "N/A" is edited through the inbound/outbound
	 * combos. Any other row is edited through the IP/MAC group. The other set of widgets is hidden
	 * so that saveInbound can tell from visibility which fields to write.
	 */
	private void populatePerPortLists()
	{
		// localList1 to localList4 mirror the inbound, outbound, IP ACL and MAC ACL combos, in
		// that order.
		List localList1 = new ArrayList();
		List localList2 = new ArrayList();
		List localList3 = new ArrayList();
		List localList4 = new ArrayList();

		localList3.add("none");
		localList4.add("none");

		localList1.add("none");
		localList2.add("none");

		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		AclTableRow localObject = null;
		// i is 1 when the group view applies, meaning the dest wildcard is not "N/A". In the
		// multi-row loop it takes the value of the last "interface" row seen.
		int i = 0;
		String str1 = "";
		// All four equality flags start true and, like i1, never return to 1 once cleared.
		int j = 1;
		int k = 1;
		int m = 1;
		int n = 1;
		String str2 = "";
		String str3 = "";
		String str4 = "";
		String str5 = "";
		String str6 = "";
		// i1 tracks whether every row shares the first row's effective ACL, str6. That is the dest
		// address for group-style interface rows and the source address for all others.
		int i1 = 1;

		// Set only on the single-row path, where they hold the row's dest address and dest
		// wildcard for the preselection step.
		String str7 = "";
		String str8 = "";

		if (this.aclEntries.getSelectedItems().size() != 1) {
			localObject = (AclTableRow)localIterator.next();
			str2 = localObject.getSourceAddress();
			str3 = localObject.getDestAddress();
			str4 = localObject.getDestWildcard();
			str5 = localObject.getSourceWildcard();
			str1 = localObject.getDetail();

			// str6 comes from the first row with the same rule the loop applies to later rows. A
			// change here must be mirrored in the loop below.
			if (str1.equals("interface")) {
				if (str4.equals("N/A"))
					str6 = str2;
				else
					str6 = str3;
			}
			else {
				str6 = str2;
			}
			while (localIterator.hasNext()) {
				localObject = (AclTableRow)localIterator.next();

				if (localObject.getDetail().equals("interface")) {
					if (localObject.getDestWildcard().equals("N/A")) {
						// The first row does not set i; only later interface rows do. Example: two
						// interface rows with dest wildcards "x" then "N/A" end with i = 0.
						i = 0;

						if ((i1 == 0) || (!str6.equals(localObject.getSourceAddress())))
						{
							i1 = 0;
						}
					}
					else
					{
						i = 1;

						if ((i1 == 0) || (!str6.equals(localObject.getDestAddress())))
						{
							i1 = 0;
						}
					}
				}
				else if ((i1 == 0) || (!str6.equals(localObject.getSourceAddress())))
				{
					i1 = 0;
				}

				if (!localObject.getDetail().equals(str1))
				{
					str1 = "mixed";
				}

				if ((j == 0) || (!str2.equals(localObject.getSourceAddress())))
				{
					j = 0;
				}

				if ((k == 0) || (!str3.equals(localObject.getDestAddress())))
				{
					k = 0;
				}

				if ((m == 0) || (!str4.equals(localObject.getDestWildcard())))
				{
					m = 0;
				}

				// j, k, m and n record whether source address, dest address, dest wildcard and
				// source wildcard are the same across all selected rows.
				if ((n == 0) || (str5.equals(localObject.getSourceWildcard())))
					continue;
				n = 0;
			}

			// Visibility is chosen from the combined detail. "line" rows always use the
			// inbound/outbound combos. In a mixed group view, only the IP ACL combo stays visible.
			if (str1.equals("interface")) {
				if (i != 0) {
					// Group view hides the pair, and saveInbound later checks these visibility
					// states to decide which fields to write.
					this.inboundCombo.setVisibleAsync(false);
					this.outboundCombo.setVisibleAsync(false);
				} else {
					this.inboundGroup.setVisibleAsync(false);
				}
			}
			else if (str1.equals("line")) {
				this.inboundGroup.setVisibleAsync(false);
			}
			else if (str1.equals("mixed")) {
				if (i != 0) {
					this.inboundCombo.setVisibleAsync(false);
					this.outboundCombo.setVisibleAsync(false);
					this.macAclCombo.setVisibleAsync(false);
				} else {
					this.inboundGroup.setVisibleAsync(false);
				}
			}

		}
		else
		{
			// The single-row path reads the dest fields here because the preselection step below
			// needs them after the interface loop.
			localObject = (AclTableRow)localIterator.next();
			str1 = localObject.getDetail();
			str7 = localObject.getDestAddress();
			str8 = localObject.getDestWildcard();

			// Any dest wildcard other than "N/A", including "", selects the group view; the row
			// must return a non-null wildcard.
			if (!str8.equals("N/A")) {
				i = 1;
			}
			if (i != 0) {
				this.inboundCombo.setVisibleAsync(false);
				this.outboundCombo.setVisibleAsync(false);
			} else {
				this.inboundGroup.setVisibleAsync(false);
			}
		}

		AccessList localAccessList = null;

		// ifNames gets every list name below, but aclTypes is left empty in this mode; saveInbound
		// does not read either.
		this.ifNames = new ArrayList();
		this.aclTypes = new ArrayList();

		for (int i2 = 0; i2 < this.interfaces.size(); i2++) {
			localAccessList = (AccessList)this.interfaces.get(i2);

			this.ifNames.add(localAccessList.name);
			// Non-type-2 lists go to the inbound/outbound combos or to the IP ACL combo, depending
			// on i. Type-2 lists go only to the MAC ACL combo, and only for "interface" rows in
			// group view.
			if (localAccessList.type != 2)
			{
				if (str1.equals("interface")) {
					if ((localAccessList.named) || (isValidName(localAccessList.name))) {
						if (i == 0) {
							this.inboundCombo.addItem(localAccessList.name);
							localList1.add(localAccessList.name);

							this.outboundCombo.addItem(localAccessList.name);
							localList2.add(localAccessList.name);
						}
						else {
							this.ipAclCombo.addItem(localAccessList.name);
							localList3.add(localAccessList.name);
						}
					}

				}
				else if (str1.equals("mixed"))
				{
					// For a mixed selection only named lists are offered, and i decides whether
					// they go to the IP ACL combo or to the inbound/outbound pair.
					if (localAccessList.named)
					{
						if (i != 0) {
							this.ipAclCombo.addItem(localAccessList.name);
							localList3.add(localAccessList.name);
						}
						else {
							this.inboundCombo.addItem(localAccessList.name);
							localList1.add(localAccessList.name);

							this.outboundCombo.addItem(localAccessList.name);
							localList2.add(localAccessList.name);
						}
					}
				} else if (localAccessList.named) {
					// "line" and any other detail offer named lists only to the inbound and
					// outbound combos.
					this.inboundCombo.addItem(localAccessList.name);
					localList1.add(localAccessList.name);

					this.outboundCombo.addItem(localAccessList.name);
					localList2.add(localAccessList.name);
				}

			}
			else if (str1.equals("interface")) {
				// MAC lists are offered only in group view, so with i = 0 the MAC combo stays at
				// "none".
				if ((localAccessList.named) || (isValidName(localAccessList.name)))
				{
					if (i != 0) {
						this.macAclCombo.addItem(localAccessList.name);
						localList4.add(localAccessList.name);
					}
				}
			}
		}

		if ((localObject != null) && (this.aclEntries.getSelectedItems().size() == 1)) {
			// Example: a single row with dest address "ipA" and dest wildcard "macB" preselects
			// "ipA" and "macB" in the IP and MAC combos, while the inbound combo is skipped
			// because the wildcard is not "N/A".
			String str9 = localObject.getName();
			String str10 = localObject.getSourceAddress();
			String str12 = localObject.getSourceWildcard();

			if (str9 != null) {
				// The inbound source is preselected only for rows whose dest wildcard is "N/A".
				// The outbound, IP and MAC combos are preselected from their fields whenever those
				// fields are non-null, even on hidden widgets.
				if ((str10 != null) && (str8.equals("N/A"))) {
					if (localList1.contains(str10)) {
						this.inboundCombo.setInitialValue(str10);
					}
					else {
						this.inboundCombo.addItem(str10);
						this.inboundCombo.setInitialValue(str10);
					}
				}
				if (str12 != null)
				{
					if (localList2.contains(str12)) {
						this.outboundCombo.setInitialValue(str12);
					}
					else {
						this.outboundCombo.addItem(str12);
						this.outboundCombo.setInitialValue(str12);
					}
				}
				if (str7 != null) {
					if (localList3.contains(str7)) {
						this.ipAclCombo.setInitialValue(str7);
					}
					else {
						this.ipAclCombo.addItem(str7);
						this.ipAclCombo.setInitialValue(str7);
					}
				}

				if (str8 != null)
				{
					if (localList4.contains(str8)) {
						this.macAclCombo.setInitialValue(str8);
					}
					else {
						this.macAclCombo.addItem(str8);
						this.macAclCombo.setInitialValue(str8);
					}
				}
			}
		}
		else if (str1.equals("interface")) {
			// Multi-row interface selection: the widgets left visible by i get the shared value,
			// or "" when rows differ.
			if (i == 0) {
				if (j != 0) {
					if (!localList1.contains(str2)) {
						this.inboundCombo.addItem(str2);
					}
					this.inboundCombo.setInitialValue(str2);
				} else {
					this.inboundCombo.addItem("");
					this.inboundCombo.setInitialValue("");
				}

				if (n != 0) {
					if (!localList2.contains(str5)) {
						this.outboundCombo.addItem(str5);
					}
					this.outboundCombo.setInitialValue(str5);
				} else {
					this.outboundCombo.addItem("");
					this.outboundCombo.setInitialValue("");
				}
			} else {
				if (k != 0) {
					if (!localList3.contains(str3)) {
						this.ipAclCombo.addItem(str3);
					}
					this.ipAclCombo.setInitialValue(str3);
				} else {
					this.ipAclCombo.addItem("");
					this.ipAclCombo.setInitialValue("");
				}

				if (m != 0) {
					if (!localList4.contains(str4)) {
						this.macAclCombo.addItem(str4);
					}
					this.macAclCombo.setInitialValue(str4);
				} else {
					this.macAclCombo.addItem("");
					this.macAclCombo.setInitialValue("");
				}
			}

		}
		else if (str1.equals("line")) {
			// "line" selections always preselect through the inbound and outbound combos, using
			// the source address and source wildcard flags.
			if (j != 0) {
				if (!localList1.contains(str2)) {
					this.inboundCombo.addItem(str2);
				}
				this.inboundCombo.setInitialValue(str2);
			} else {
				this.inboundCombo.addItem("");
				this.inboundCombo.setInitialValue("");
			}

			if (n != 0) {
				if (!localList2.contains(str5)) {
					this.outboundCombo.addItem(str5);
				}
				this.outboundCombo.setInitialValue(str5);
			} else {
				this.outboundCombo.addItem("");
				this.outboundCombo.setInitialValue("");
			}

		}
		else if (str1.equals("mixed")) {
			// In a mixed group view only ipAclCombo is preselected, from the shared effective ACL
			// str6 that i1 tracks.
			if (i == 0) {
				if (j != 0) {
					if (!localList1.contains(str2)) {
						this.inboundCombo.addItem(str2);
					}
					this.inboundCombo.setInitialValue(str2);
				} else {
					this.inboundCombo.addItem("");
					this.inboundCombo.setInitialValue("");
				}

				if (n != 0) {
					if (!localList2.contains(str5)) {
						this.outboundCombo.addItem(str5);
					}
					this.outboundCombo.setInitialValue(str5);
				} else {
					this.outboundCombo.addItem("");
					this.outboundCombo.setInitialValue("");
				}
			} else { if (i1 != 0) {
					if (!localList3.contains(str6)) {
						this.ipAclCombo.addItem(str6);
					}
					this.ipAclCombo.setInitialValue(str6);
				}
				else {
					this.ipAclCombo.addItem("");
					this.ipAclCombo.setInitialValue("");
				}
			}
		}
	}

	// Accepts only names that do not start with (or, for some characters, contain) special characters.
	private boolean isValidName(String paramString)
	{
		if (paramString == null) {
			return false;
		}

		// This exact name is always refused, so it is never offered as an unnamed list.
		if (paramString.equals("CMP-NAT-ACL")) {
			return false;
		}
		// An embedded space is rejected, but a leading space passes this particular check. A name
		// made only of permitted characters returns true. The empty string also returns true,
		// because every indexOf call returns -1.
		if ((paramString.indexOf(96) != 0) && (paramString.indexOf(126) != 0) && 
				(paramString.indexOf(33) != 0) && (paramString.indexOf(64) != 0) &&
				(paramString.indexOf(35) != 0) && 
				(paramString.indexOf(36) != 0) && 
				(paramString.indexOf('%') < 0) && 
				(paramString.indexOf(94) != 0) && 
				(paramString.indexOf(38) != 0) && 
				(paramString.indexOf(42) != 0) &&
				(paramString.indexOf(40) != 0) && 
				(paramString.indexOf(41) != 0) && 
				(paramString.indexOf(45) != 0) &&
				(paramString.indexOf(95) != 0) && 
				(paramString.indexOf(43) != 0) &&
				(paramString.indexOf('+') < 0) && 
				(paramString.indexOf(91) != 0) && 
				(paramString.indexOf(123) != 0) && 
				(paramString.indexOf(93) != 0) && 
				(paramString.indexOf(125) != 0) && 
				(paramString.indexOf('\\') < 0) && 
				(paramString.indexOf(124) != 0) && 
				(paramString.indexOf(32) <= 0) && 
				(paramString.indexOf(58) != 0) && 
				(paramString.indexOf(59) != 0) && 
				(paramString.indexOf(34) != 0) && 
				(paramString.indexOf(39) != 0) && 
				(paramString.indexOf(60) != 0) && 
				(paramString.indexOf(62) != 0) &&
				(paramString.indexOf(44) != 0) && 
				(paramString.indexOf(46) != 0) && 
				(paramString.indexOf(63) != 0) &&
				(paramString.indexOf(47) < 0))
			return true;
		else {
			return false;
		}
	}

	/**
	 * This must follow the same flag order as loadData, so each save method casts the selected
	 * items to the type that loadData populated.
	 */
	public boolean applyChanges(FormComponent arg1)
		throws ValueFormatException
	{
		if (this.config.isMenuEnabled("per_port_acl_only_ingress"))
			return saveInbound();
		if (this.config.isMenuEnabled("mask_restricted_acl"))
			return saveMaskRestricted();
		return saveIngress();
	}

	/**
	 * Each selected record gets the current combo values, and then deleteSelected is always
	 * called. Null items are skipped.
	 */
	private boolean saveIngress()
	{
		// Every selected row gets the same pair of values, including "" when the combo still shows
		// the placeholder added for differing rows.
		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		AclRecord localAclRecord = null;

		while (localIterator.hasNext()) {
			localAclRecord = (AclRecord)localIterator.next();

			if (localAclRecord != null) {
				localAclRecord.setSource((String)this.inboundCombo.getCurrentValue());
				localAclRecord.setTarget((String)this.outboundCombo.getCurrentValue());
			}
		}
		// Deletion runs after the values are written, and it happens even when nothing was
		// selected.
		this.aclEntries.deleteSelected();
		return true;
	}

	/**
	 * Writes the chosen list name as the second field and its IP/MAC type, taken from the parallel
	 * lists, as the fourth.
	 */
	private boolean saveMaskRestricted() {
		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		FieldRecord localFieldRecord = null;
		String str = "";

		while (localIterator.hasNext()) {
			localFieldRecord = (FieldRecord)localIterator.next();

			if (localFieldRecord != null) {
				// Example: with ifNames ["a", "b"] and aclTypes ["IP", "MAC"], choosing "b" stores
				// "b" and "MAC".
				str = (String)this.inboundCombo.getCurrentValue();
				localFieldRecord.setSecond(str);

				// The type is looked up by the first matching interface name. A name not found,
				// such as "none" or "", stores "none" as the fourth field.
				if (this.ifNames.contains(str))
					str = (String)this.aclTypes.get(this.ifNames.indexOf(str));
				else {
					str = "none";
				}
				localFieldRecord.setFourth(str);
			}
		}
		this.aclEntries.deleteSelected();
		return true;
	}

	/**
	 * Updates each selected AclTableRow from whichever widgets populatePerPortLists left visible,
	 * so it depends on that method having run on the same selection.
	 */
	private boolean saveInbound()
	{
		Iterator localIterator = this.aclEntries.getSelectedItems().iterator();
		AclTableRow localAclTableRow = null;
		// Both start as "none" but are overwritten for every group-style row before they are used.
		String str1 = "none";
		String str2 = "none";

		while (localIterator.hasNext()) {
			localAclTableRow = (AclTableRow)localIterator.next();

			if (localAclTableRow != null) {
				// Rows with "N/A" take values only from the visible widgets. When inboundCombo is
				// visible, its value wins over ipAclCombo.
				if (localAclTableRow.getDestWildcard().equals("N/A")) {
					if (this.inboundCombo.isVisible())
						localAclTableRow.setSourceAddress((String)this.inboundCombo.getCurrentValue());
					else if (this.ipAclCombo.isVisible())
						localAclTableRow.setSourceAddress((String)this.ipAclCombo.getCurrentValue());
					if (this.outboundCombo.isVisible())
						localAclTableRow.setSourceWildcard((String)this.outboundCombo.getCurrentValue());
				}
				else
				{
					str1 = (String)this.ipAclCombo.getCurrentValue();
					str2 = (String)this.macAclCombo.getCurrentValue();

					// Only combos the user changed are written back. Untouched combos fall back to
					// the row's stored value, so the summary below always reflects the final pair.
					if (this.ipAclCombo.isDirty())
						localAclTableRow.setDestAddress(str1);
					else {
						str1 = localAclTableRow.getDestAddress();
					}
					if (this.macAclCombo.isDirty())
						localAclTableRow.setDestWildcard(str2);
					else {
						str2 = localAclTableRow.getDestWildcard();
					}

					// The source address becomes a summary string. Example: IP "a" and MAC "b"
					// give "IP ACL:a, MAC ACL:b". Here "none" and "" both count as empty.
					if ((!str1.equals("none")) && (!str1.equals("")) && (!str2.equals("none")) && (!str2.equals("")))
						localAclTableRow.setSourceAddress("IP ACL:" + str1 + ", MAC ACL:" + str2);
					else if (((str1.equals("none")) || (str1.equals(""))) && (!str2.equals("none")) && (!str2.equals("")))
						localAclTableRow.setSourceAddress("MAC ACL:" + str2);
					else if ((!str1.equals("none")) && ((str2.equals("none")) || (str2.equals(""))))
						localAclTableRow.setSourceAddress("IP ACL:" + str1);
					else if (((str1.equals("none")) || (str1.equals(""))) && ((str2.equals("none")) || (str2.equals(""))))
						localAclTableRow.setSourceAddress("none");
				}
			}
		}
		// deleteSelected runs only after every selected row has been written, as in the other save
		// methods.
		this.aclEntries.deleteSelected();
		return true;
	}

	public void editingStarted(FormComponent arg1)
	{
	}

	public void editingStopped(FormComponent arg1)
	{
	}

	public void editRow(FormComponent arg1)
	{
	}

	public boolean isEditing()
	{
		return true;
	}
}
