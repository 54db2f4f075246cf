/*
 * Base for switch device models. The constructor adjusts the excluded-menu list and registers
 * helper objects, and the CLI and cluster CLI connections are created on first use. updateMenus
 * sets exclusions from markers such as WC, SA, XP and XU in the string getIpAddress returns.
 * getLedStatus reads hardware LED lines through the CLI into a ModuleInfo and returns null
 * whenever the help session turns modal.
 */
package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public abstract class SwitchModelBase extends DeviceBase {
	public SwitchModelBase(HelpSession helpSession) {
		super(helpSession);
		// These adds and removes adjust the list DeviceBase set up before this constructor body
		// runs.
		super.excludedMenus.add("modular_slots");
		super.excludedMenus.add(">VLAN>VMPS...");
		super.excludedMenus.add(">VLAN>Management VLAN...");
		super.excludedMenus.add(">Port>EtherChannels...");
		super.excludedMenus.add(">Device>CGMP...");
		super.excludedMenus.remove(">Device>STP Backbone Fast...");
		super.excludedMenus.remove("stp_bpdu_guard");
		super.excludedMenus.remove("stp_backbone_link_fast");
		super.excludedMenus.add("stp_classic_bridge_setting");
		super.excludedMenus.add(">Tools>Ping and Trace...");
		super.excludedMenus.add("l3trace");
		super.register(new ClusterMapping());
		super.register(new QosDefaultsSetup());
		super.register(new ObjectAliasMap());
		super.register(new ModifyAction());
		super.register(new ServiceBindings());
		super.register(new IpRoutingConfigDefaults());
		super.register(new CoreIdSet(this));
	}

	/**
	 * The reader is created once and reused. With a null or empty host, null is returned and
	 * nothing is cached, so a later call tries again. A WC release that is neither WC(1) nor WC2
	 * gets an InterfaceStatusReader, and every other release gets a SwitchStatus. For example,
	 * "12.0(5)WC3" gets InterfaceStatusReader and "12.0(5)WC2" gets SwitchStatus.
	 */
	public CliDevice getCliDevice() {
		if (super.cliDevice == null) {
			if (super.host == null || super.host.equals("")) {
				return null;
			}

			String version = this.getIpAddress();
			if (version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1) {
				super.cliDevice = new InterfaceStatusReader(super.host, super.port, super.file, this);
			} else {
				super.cliDevice = new SwitchStatus(super.host, super.port, super.file, this);
			}
		}

		return super.cliDevice;
	}

	/**
	 * Same lazy rule as getCliDevice, without any version check.
	 */
	public ClusterCli getClusterCli() {
		if (super.clusterCli == null) {
			if (super.host == null || super.host.equals("")) {
				return null;
			}

			super.clusterCli = new ClusterCli(super.host, super.port, super.file);
		}

		return super.clusterCli;
	}

	public SelectablePanel getView(NodeView view) {
		return null;
	}

	/**
	 * A null from CommonSlot.create means the type string was not recognized and is reported as
	 * SlotException. Otherwise the slot is inserted at position slotNumber in slots.
	 */
	public void addSlot(int slotNumber, String type) throws SlotException {
		CommonSlot slot = CommonSlot.create(type, slotNumber, this);
		if (slot == null) {
			throw new SlotException(new StringBuffer().append("Slot type [").append(type).append("] is not recognized.").toString());
		} else {
			super.slots.add(slotNumber, slot);
		}
	}

	/**
	 * port_uplinkfast is enabled for any version containing "wc" in either case, 802Dot1p follows
	 * isUplinkFastCapable, and every other name is left to DeviceBase.
	 */
	public boolean isMenuEnabled(String menu) {
		if (menu.equals("port_uplinkfast")) {
			return this.getIpAddress().toLowerCase().indexOf("wc") != -1;
		} else {
			return menu.equals("802Dot1p") ? this.isUplinkFastCapable() : super.isMenuEnabled(menu);
		}
	}

	/**
	 * True only for an enterprise edition whose IOS version contains XP or XU. It reads cliDevice
	 * directly rather than through getCliDevice, so the connection must already exist.
	 */
	public boolean isUplinkFastCapable() {
		String version = super.cliDevice.getIosVersion(super.esn);
		return version.indexOf("XP") == -1 && version.indexOf("XU") == -1 ? false : (super.enterpriseEdition ? true : false);
	}

	/**
	 * Green means no warning, yellow a warning and red a device that is down. A command switch
	 * never gets red here, because its branch does not check isUp.
	 */
	public ImageIcon getStatusIcon() {
		Object icon = null;
		if (this.isCommandSwitch()) {
			if (this.hasWarning()) {
				icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
			} else {
				icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
		} else if (this.isStandbySwitch()) {
			if (this.isUp()) {
				if (this.hasWarning()) {
					icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
				} else {
					icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
				}
			} else {
				icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
			}
		} else if (this.isUp()) {
			if (this.hasWarning()) {
				icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
			} else {
				icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
		} else {
			icon = (ImageIcon)super.helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
		}

		return (ImageIcon)icon;
	}

	public void updateMenus() {
		String version = this.getIpAddress();
		// hardware_led is added both before and after super.updateMenus(), so it is excluded while
		// the parent updates and stays excluded afterwards.
		if (version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1) {
			super.excludedMenus.add("hardware_led");
		}

		// The adds and removes below run after the parent's update, so they have the last word.
		super.updateMenus();
		// SA, XP or XU releases allow MAC_Vlan_Filtering again.
		if (version.indexOf("SA") != -1 || version.indexOf("XP") != -1 || version.indexOf("XU") != -1) {
			super.excludedMenus.remove("MAC_Vlan_Filtering");
		}

		if (version.indexOf("XP") == -1) {
			super.excludedMenus.add("StormControlInfo");
		}

		if (version.indexOf("SA") == -1 && version.indexOf("XP") == -1) {
			super.excludedMenus.add("storm action cli is action");
		}

		// For "12.0(5)WC3", hardware_led is excluded and HTTP Port allowed, while root guard
		// status, the trap entry and BPDU guard are not added. For "12.0(5)WC5", all three are
		// added.
		if (version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1) {
			super.excludedMenus.add("hardware_led");
			super.excludedMenus.remove(">Administration>HTTP Port...");
			if (version.indexOf("WC3") == -1 && version.indexOf("WC4") == -1) {
				super.excludedMenus.add("STP_Root_Guard_Status");
				super.excludedMenus.add("snmp_trap_with_manager");
			}

			if (version.indexOf("WC3") == -1) {
				super.excludedMenus.add("stp_bpdu_guard");
			}
		}

		// Voice VLAN, CoS and voice wizard entries stay available only for SA or XP releases.
		if (version.indexOf("SA") == -1 && version.indexOf("XP") == -1) {
			super.excludedMenus.add(">VLAN>Voice VLAN...");
			super.excludedMenus.add("CoS Priority");
			super.excludedMenus.add(">Device>Voice Wizard...");
			super.excludedMenus.add(">Device>AVVID Wizards>Voice...");
		}

		// Device Manager is allowed only when the help session is not level-restricted and the
		// version has XP, XU, XW or WC(1).
		if (!super.helpSession.isLevelRestricted() && (version.indexOf("XP") != -1 || version.indexOf("XU") != -1 || version.indexOf("XW") != -1 || version.indexOf("WC(1)") != -1)) {
			super.excludedMenus.remove(">Device>Device Manager...");
		}

		if (version.indexOf("SA") != -1) {
			super.excludedMenus.remove("ntp_round_trip_delay");
		}

		// Root guard and uplink fast are allowed again when isPost12Version() is false or the
		// version contains SA.
		if (!this.isPost12Version() || version.indexOf("SA") != -1) {
			super.excludedMenus.remove("stp_root_guard");
			super.excludedMenus.remove("stp_uplink_fast");
		}

		// Designation 4 discards every exclusion made so far and replaces them with a fixed list
		// that starts with device_not_supported and shuts off the help, view, print, preferences
		// and device-manager entries.
		if (super.designation == 4) {
			super.excludedMenus.removeAll(super.excludedMenus);
			super.excludedMenus.add("device_not_supported");
			super.excludedMenus.add(">Help>About...");
			super.excludedMenus.add(">View>Front Panel...");
			super.excludedMenus.add(">View>Refresh");
			super.excludedMenus.add(">Help>Contents...");
			super.excludedMenus.add(">Help>Overview...");
			super.excludedMenus.add(">Help>What's New?...");
			super.excludedMenus.add(">Help>Legend...");
			super.excludedMenus.add(">CMS>Page Setup...");
			super.excludedMenus.add(">CMS>Print Preview...");
			super.excludedMenus.add(">CMS>Print...");
			super.excludedMenus.add(">Device>Device Manager...");
			super.excludedMenus.add(">CMS>Preferences...");
			super.excludedMenus.add("FPV Device");
		}

	}

	public ModuleInfo getLedStatus(HelpSession helpSession) {
		this.getIpAddress();
		if (!this.isMenuEnabled("hardware_led")) {
			return super.getLedStatus(helpSession);
		} else {
			ModuleInfo info = new ModuleInfo();
			info.active = false;
			this.initLedData(info);
			// A down switch gets the initialized info back unfilled, with active still false.
			if (!this.isUp()) {
				super.LOG.emit("CommonSwitch: No LED data because switch is down");
				return info;
			} else if (helpSession.isModal()) {
				return null;
			} else {
				String[] ledLines = this.getCliDevice().getHardwareLeds(this.getHost(), null, null);
				if (ledLines == null || ledLines[0] == null) {
					info.active = true;
					info.description = new StringBuffer().append("Failed to obtain LEDs for device [").append(this.getDeviceName()).append("] because CLI failed.").toString();
					return info;
				} else {
					// Each line has the form "label: value"
					String systemLed = ledLines[0].substring(ledLines[0].indexOf(':') + 1);
					if (systemLed.trim().equals("GREEN")) {
						info.linkState = 1;
					} else {
						info.linkState = 2;
					}

					// Values are whitespace-separated tokens, one per port.
					StringTokenizer tokenizer = new StringTokenizer(ledLines[4].substring(ledLines[4].indexOf(':') + 1));
					String[] statusValues = new String[tokenizer.countTokens()];

					int i;
					for(i = 0; i < statusValues.length; ++i) {
						statusValues[i] = tokenizer.nextToken();
					}

					tokenizer = new StringTokenizer(ledLines[6].substring(ledLines[6].indexOf(':') + 1));
					String[] duplexValues = new String[tokenizer.countTokens()];

					for(i = 0; i < duplexValues.length; ++i) {
						duplexValues[i] = tokenizer.nextToken();
					}

					tokenizer = new StringTokenizer(ledLines[7].substring(ledLines[7].indexOf(':') + 1));
					String[] speedValues = new String[tokenizer.countTokens()];

					for(i = 0; i < speedValues.length; ++i) {
						speedValues[i] = tokenizer.nextToken();
					}

					if (helpSession.isModal()) {
						return null;
					} else {
						this.adjustLedColors(statusValues, helpSession);
						// The status token count must equal info.statuses.length. Speed and duplex
						// tokens are read with the same index, so each of those lines needs at
						// least that many tokens.
						if (info.statuses.length != statusValues.length) {
							info.active = true;
							info.description = new StringBuffer().append("Device [").append(this.getDeviceName()).append("] has a ").append("port count mismatch. Network: ").append(info.statuses.length).append(" LED: ").append(statusValues.length).append(".").toString();
							return info;
						} else {
							for(i = 0; i < statusValues.length; ++i) {
								info.statuses[i] = ModuleInfo.parseColor(statusValues[i]);
								info.speeds[i] = ModuleInfo.parseColor(speedValues[i]);
								info.duplexes[i] = ModuleInfo.parseColor(duplexValues[i]);
							}

							// razorIndex advances by two for each combo port whose factory is a
							// GbicCxPort, storing the first two entries of that port's module LED
							// lines.
							int razorIndex = 0;
							Iterator slotIterator = this.getSlots().iterator();

							// This loop pair walks every slot and scans its ports for razor LEDs.
							// It records a module color only for slots other than 0. When the
							// slots run out, the RPS line is decoded and the method returns.
							while(true) {
								CommonSlot slot;
								int slotNumber;
								do {
									if (!slotIterator.hasNext()) {
										String rpsColor = ledLines[1].substring(ledLines[1].indexOf(':') + 1).trim();
										// BLACK, GREEN and AMBER pass through. ALT_GREEN_BLACK
										// becomes BLINKGREEN, ALT_AMBER_BLACK becomes BLINKAMBER,
										// and anything else becomes BLACK.
										if (!rpsColor.equals("BLACK") && !rpsColor.equals("GREEN") && !rpsColor.equals("AMBER")) {
											if (rpsColor.equals("ALT_GREEN_BLACK")) {
												rpsColor = "BLINKGREEN";
											} else if (rpsColor.equals("ALT_AMBER_BLACK")) {
												rpsColor = "BLINKAMBER";
											} else {
												rpsColor = "BLACK";
											}
										}

										// The RPS color goes through setLedStatus, then
										// updatePowerStatus, then setLedInfo, before info is
										// returned.
										info.rpsStates[0] = ModuleInfo.parseColor(rpsColor);
										this.setLedStatus(info.rpsStates[0]);
										this.updatePowerStatus();
										this.setLedInfo(info);
										return info;
									}

									slot = (CommonSlot)slotIterator.next();
									Iterator portIterator = slot.getModuleList().iterator();

									while(portIterator.hasNext()) {
										// The modal check is repeated before every port, because
										// each GbicCxPort costs another CLI call.
										if (helpSession.isModal()) {
											return null;
										}

										AbstractPort port = (AbstractPort)portIterator.next();
										if (port instanceof ComboPort) {
											GbicModuleFactory module = ((ComboPort)port).getGbicFactory();
											if (module != null && module instanceof GbicCxPort) {
												String[] portLeds = this.getCliDevice().getModuleLeds(this.getHost(), port.getSlot(), port.getPortCount());
												info.razorStates[razorIndex++] = ModuleInfo.parseColor(portLeds[0]);
												info.razorStates[razorIndex++] = ModuleInfo.parseColor(portLeds[1]);
											}
										}
									}

									slotNumber = slot.getSlot();
								} while(slotNumber == 0);

								info.modules[slotNumber - 1] = ModuleInfo.parseColor(ledLines[slotNumber + 1].substring(ledLines[slotNumber + 1].indexOf(':') + 1).trim());
							}
						}
					}
				}
			}
		}
	}
}
