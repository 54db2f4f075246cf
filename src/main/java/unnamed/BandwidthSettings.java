/*
 * Edits per-queue bandwidth weights for the interfaces selected in an ItemListPanel, one table row
 * per queue. The constructor picks the interface speed from the first selected name. buildContent
 * lays out the table and buttons and resolves the QosQueueApi component; this must happen before
 * loadData, because the rows take their value ranges from it. loadData calls rebuildRows, which
 * reads each QueueProfile's inbound and outbound id arrays as shared and shaped weights.
 * editingStarted recomputes normalized shares through computeShares, and applyChanges validates
 * the weights and writes them back into every selected QueueProfile; whether the QoS Traffic
 * Shaping menu is enabled decides the column layout throughout.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class BandwidthSettings extends PageBase {

    private static String helpPath = "/exec/show/mls/qos";
    private static CmsLogger log = CmsLogger.getDefault();
    private static boolean debug = true;

    ItemListPanel interfaces;

    private DeviceBase device;
    private ObjectTable queueTable;
    private LabeledButton normalizeButton, defaultWeightsButton;
    /**
     * Bits per second, used to turn shaped weights into Mbps rates and percentages; it stays at
     * 100 Mbps unless the constructor finds a gigabit interface name.
     */
    private long interfaceSpeed = 100000000L;
    QosQueue configuration;
    QosQueueApi queueParams;
    /**
     * Filled lazily by buildContent with the class passed to device.getComponent, and shared by
     * all instances.
     */
    static Class queueParamsType;


    /**
     * Switches logMessage to the default logger, while showDefaultCursor switches it to the
     * primary one; the field is static, so the switch affects every instance.
     */
    public void showWaitCursor() {
        log = CmsLogger.getDefault();
    }

    public void showDefaultCursor() {
        log = CmsLogger.getPrimary();
    }

    /**
     * Prefixes the message with this class's name and writes it at error level.
     */
    private void logMessage(String str) {
        log.error(getClass().getName() + " : " + str);
    }


    public BandwidthSettings(HelpSession cxt, ItemListPanel interfaces, DeviceBase device, QosQueue qc) {
        super(cxt);
        this.device = device;
        this.interfaces = interfaces;
	configuration = qc;

        // Determine interface speed.
        QueueProfile qi =
                (QueueProfile) interfaces.getSelectedItems().iterator().next();
        // Only the first selected item is used, so a selection of mixed interfaces takes the speed
        // of whichever comes first; an empty selection makes next() throw NoSuchElementException.
        String interfaceName = qi.getName();
        // The prefix match ignores case, so "Gi0/1" gives 1 Gbps and "Fa0/1" gives 100 Mbps; any
        // other name keeps the 100 Mbps default and is only logged.
        if (interfaceName.toUpperCase().startsWith("GI")) {
            interfaceSpeed = 1000000000L; // Giga ethernet interface speed.
        } else if (interfaceName.toUpperCase().startsWith("FA")) {
                interfaceSpeed = 100000000L; // Fast ethernet interface speed.
        } else {
            logMessage("Unable to determine interface speed of - " + interfaceName + ".");
        }
    }

    public void buildContent() {
        setHeading("Bandwidth");
        setTitle2("qosqueue");

        // The column names are fixed here from the current selection; rebuildRows resets them only
        // on its multiple-interface path.
        queueTable = new ObjectTable(context, getColumnNames());
        queueTable.setSelectionMode(1);
        applyColumnEnables();
        queueTable.addChangeListener(this);
        queueTable.setPanelVisible(false);
        setPreferredSize(500, 200);

        FormPanel bandwidth = new FormPanel();
        bandwidth.setTitledBorder("Bandwidths");
        bandwidth.attachNode(queueTable);

        FormPanel buttonPanel = new FormPanel(false);

	// The normalize button exists only without traffic shaping and with exactly one interface; in
	// every other case normalizeButton stays null, and the comparison in editingStarted cannot
	// match a real component.
	if(!device.isMenuEnabled("QoS Traffic Shaping")
		&& (interfaces.getSelectedItems().size() == 1)) {
        	normalizeButton = new LabeledButton("Set Normalized Weights");
        	normalizeButton.setActionListener(this);
        	buttonPanel.attachNode(normalizeButton);
	}

        defaultWeightsButton = new LabeledButton("Set Default Weights");
        defaultWeightsButton.setActionListener(this);
        buttonPanel.attachNode(defaultWeightsButton);

        bandwidth.attachNode(buttonPanel);
        setRootPanel(bandwidth);

        // Look up the queue parameters component of the device.
        try {
	    // Resolves the "QosQueueApi" class once and caches it in the static field; on load failure
	    // queueParams is null and row creation will fail later.
	    queueParams = (QosQueueApi)device.getComponent(queueParamsType == null ?
				(queueParamsType = loadClass("unnamed.QosQueueApi")) : queueParamsType, this);
        } catch (AclLoadException e) {
	    queueParams = null;
	    e.printStackTrace();
	}
    }

    /**
     * The column count and order match the ports that createRowShaped and createRowSimple fill:
     * shaped1 lines up with ports 0-4 and simple1 with ports 0-2. The multiple-interface sets drop
     * the derived columns, which editingStarted does not recompute for several interfaces.
     */
    String[] getColumnNames() {
        // Get column names depending on whether traffic shaping is enabled or not.
        String[] simple1 = { "Queue ID", "Weights", "Normalized Weights"};
        // Create array of column headings for traffic shaping enabled.
        String[] shaped1 = { "Queue ID", "Shared Weights", "Shaped Weights", "Normalized Weights", "Max Rate of Queue"};
        // Create array of column headings for multiple interface selection.
        String[] simple2 = { "Queue ID", "Weights"};
        // Create array of column headings for traffic shaping enabled.
        String[] shaped2 = { "Queue ID", "Shared Weights", "Shaped Weights"};

	List interfaceList = interfaces.getSelectedItems();

	if (device.isMenuEnabled("QoS Traffic Shaping")) {
		if(interfaceList.size() == 1) {
			return shaped1;
		} else {
			return shaped2;
		}
	} else {
                if(interfaceList.size() == 1) {
			return simple1;
                } else {
			return simple2;
                }
	}
    }

    // Set which columns of the queue table are editable.
    void applyColumnEnables() {
	// Only the weight columns accept input: ports 1 and 2 with shaping, port 1 without. The
	// normalized and rate columns are derived by applyValues. The masks keep five entries even for
	// the shorter layouts.
	List interfaceList = interfaces.getSelectedItems();

	if (device.isMenuEnabled("QoS Traffic Shaping")) {
		if(interfaceList.size() == 1) {
                	// Only one interface is selected.
			queueTable.setColumnEditable(new boolean[] {false, true, true, false, false});
		} else {
        		queueTable.setColumnEditable(new boolean[] {false, true, true, false, false});
		}
        } else {
                if(interfaceList.size() == 1) {
                        queueTable.setColumnEditable(new boolean[] {false, true, false, false, false});
                } else {
                	queueTable.setColumnEditable(new boolean[] {false, true, false, false, false});
                }
	}
    }

    /**
     * Recomputes the derived columns from the table contents. It reads shared weights from port 1
     * and, with shaping, shaped weights from port 2, counting a blank as 0. It then runs
     * computeShares and writes each share into the normalized column (port 3 when shaped, port 2
     * when simple), and with shaping writes the queue's rate into port 4.
     */
    private void applyValues() {
	List rows;
	Iterator ri;
	rows = queueTable.getAllRows();
	int i = 0;
	// Fixed at four entries, matching the four slots computeShares works on; each row fills the
	// next index.
	int sharedWeights[] = new int[4];
        int shapedWeights[] = {0,0,0,0};
        for(ri = rows.iterator(); ri.hasNext();) {
		RowContainer rc = (RowContainer)ri.next();
		LongField tf = (LongField)rc.getPort(1);
                Long val = (Long)tf.getValue();
                if(val != null) {
                       	sharedWeights[i] = val.intValue();
		} else {
                       	sharedWeights[i] = 0;
		}
                if (device.isMenuEnabled("QoS Traffic Shaping")) {
                	tf = (LongField)rc.getPort(2);
                       	val = (Long)tf.getValue();
                       	if(val != null) {
                               		shapedWeights[i] = val.intValue();
				} else {
                               		shapedWeights[i] = 0;
				}
                }
                i++;
	}
	int[] shareproportion = computeShares(sharedWeights,shapedWeights);
	RowContainer rc;
	i=0;
	// Fill in the normalized weights and the effective bandwidth.
        for(ri = rows.iterator(); ri.hasNext();) {
                LongField tf;
		rc = (RowContainer)ri.next();
		if (device.isMenuEnabled("QoS Traffic Shaping")) {
			tf = (LongField)rc.getPort(3);
		} else {
			tf = (LongField)rc.getPort(2);
		}
                tf.setIntValue(shareproportion[i]);

                if (device.isMenuEnabled("QoS Traffic Shaping")) {
                	LabelCellComponent tf1 = (LabelCellComponent)rc.getPort(4);
                        String eff_bw = "";
			// A shaped weight w limits the queue to interfaceSpeed / w, so 1 Gbps with w = 4 shows
			// "250 Mbps"; a zero weight means the queue is unshaped, so no rate applies.
			if (shapedWeights[i] != 0) {
				String int_speed = Integer.toString((int)interfaceSpeed/shapedWeights[i]/1000000);
                       		eff_bw = int_speed+" Mbps";
			} else {
				eff_bw = "Not Applicable";
			}
                        tf1.updateText(eff_bw);
                }
                i++;

	}
	queueTable.refreshAllRows();
    }

    /**
     * Copies the normalized column (port 2 of the simple layout) into the weights column (port 1),
     * so the next recompute starts from the normalized values. It is reached only from the
     * normalize button, which buildContent creates only for that layout.
     */
    private void applyWeights() {
	int[] weight = new int[4];
	List rows = queueTable.getAllRows();
	Iterator ri = rows.iterator();
	int i = 0;
	// Read the normalized weights.
	while(ri.hasNext()) {
		RowContainer rc = (RowContainer)ri.next();
		LongField tf = (LongField)rc.getPort(2);
		weight[i] = tf.getTempValue().intValue();
		i++;
	}
	i=0;
	// Copy them into the weights column.
	for(ri = rows.iterator(); ri.hasNext();) {
		RowContainer rc = (RowContainer)ri.next();
		LongField tf = (LongField)rc.getPort(1);
		tf.setValue(new Long(weight[i]));
		i++;
	}
	queueTable.refreshAllRows();
    }

    /**
     * Restores every row to an equal shared weight of 25 and, with shaping, shapes only queue 1 at
     * 25 and leaves the others unshaped (0).
     */
    private void resetWeights() {
	List rows;
	Iterator ri;

	rows = queueTable.getAllRows();
	ri = rows.iterator();
	int i = 0;
	int[] weight = {25,25,25,25};
	int[] shaped_weight = {25,0,0,0};
	while(ri.hasNext()) {
		LongField tf1,tf2;
		RowContainer rc = (RowContainer)ri.next();
		tf1 = (LongField)rc.getPort(1);
		tf1.setValue(new Long(weight[i]));
		if (device.isMenuEnabled("QoS Traffic Shaping")) {
			tf2 = (LongField)rc.getPort(2);
			tf2.setValue(new Long(shaped_weight[i]));
		}
		i++;
	}
	queueTable.refreshAllRows();
    }

    /**
     * With shaping, port 2 holds shaped weights, and each nonzero weight w reserves 1/w of the
     * line; the check fails once those fractions sum past 1. For example, {2, 4, 4, 0} sums to
     * exactly 1 and passes, while {2, 2, 4} reaches 1.25 and fails. Blank and zero cells add
     * nothing.
     */
    boolean weightsValid() {
        float invSum = 0;
        float val = 0;

//  Compute inverse of weights.  Also if weight is zero, don't include it.
//  Don't allow inverse sum to exceed 1 when weight is valid.
        List rows = queueTable.getAllRows();

        for (Iterator ri = rows.iterator(); ri.hasNext(); ) {
            RowContainer rc = (RowContainer) ri.next();
            LongField tf = (LongField) rc.getPort(2);
            Long tl = (Long) tf.getValue();
            if (tl != null) {
                val = tl.intValue();
                if (val != 0) {
                    // Calculate inverse sum for non-zero values.
                    invSum = invSum + (float) 1 / val;
                }
                // The sum is tested after every non-blank row, so the method returns false at the
                // first row that pushes it over 1.
                if (invSum > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles button presses and cell edits alike: a button first rewrites the weights, and then
     * the derived columns are recomputed from the result.
     */
    public void editingStarted(FormComponent c) {
        if (c == normalizeButton) {
	    applyWeights();
        } else if (c == defaultWeightsButton) {
            resetWeights();
        }
	// Accept only a single interface edits.
	if (interfaces.getSelectedItems().size() > 1) {
	    return;
	} else {
		if (device.isMenuEnabled("QoS Traffic Shaping")) {
			// An invalid shaped set is reported, and the derived columns keep their previous
			// values.
			if (weightsValid()) {
				applyValues();
			} else {
				showError("The sum of reciprocals of shaped weights can not exceed 1.");
			}
		} else {
			applyValues();
		}
	}
    }

    /**
     * Builds one shaped-layout row: the queue label, shared and shaped weight fields bounded by
     * the getSummary and getDetails ranges of queueParams, the normalized weight, and the
     * effective rate. A value of -1 means no value: the weight field starts blank, and the
     * normalized cell (port 3) or rate cell (port 4) is left out. queueParams must already be set
     * by buildContent.
     */
    private RowContainer createRowShaped(int id, int sw, int shw, int ns_weight,  boolean isLocked) {
	RowContainer rowContainerEdit = new RowContainer();

        /* Queue ID */
	LabelCellComponent queueId;
	queueId = new LabelCellComponent(new Integer(id).toString());
	rowContainerEdit.setPort(0, queueId);

	// Shared Weights
	Range r = queueParams.getSummary();
	LongField sharedWeights1;
	// -1 is the placeholder that rebuildRows uses for multi-interface rows, so in that case the
	// field is created without an initial value.
	if(sw != -1) {
		sharedWeights1 = new LongField("",(long)sw, r.getLow(), r.getHigh());
	} else {
		sharedWeights1 = new LongField("", r.getLow(), r.getHigh());
	}
	sharedWeights1.setActionListener(this);
	// isLocked is passed straight to setEditable, so fields are editable when it is true and
	// read-only when false.
	sharedWeights1.setEditable(isLocked);
	rowContainerEdit.setPort(1, sharedWeights1);

	// Shaped Weights
	r = queueParams.getDetails();
	LongField shapedWeights;
	if(shw != -1) {
		shapedWeights = new LongField("",(long)shw,r.getLow(),r.getHigh());
	} else {
		shapedWeights = new LongField("",r.getLow(),r.getHigh());
	}
	shapedWeights.setActionListener(this);
	shapedWeights.setEditable(isLocked);
	rowContainerEdit.setPort(2, shapedWeights);

	// Normalized weights
	LongField normalizedWeight;
	if(ns_weight != -1) {
		normalizedWeight = new LongField("",(long)ns_weight);
	}
	else {
		normalizedWeight = null;
	}
	if(ns_weight != -1) {
		rowContainerEdit.setPort(3, normalizedWeight);
	}

	// Effective bandwidth
	LabelCellComponent tf1 = null;
	// Uses the same rate rule as applyValues: 100 Mbps with shw = 3 gives 100000000 / 3 / 1000000
	// = 33 Mbps after integer truncation.
	if(shw != -1) {
		String eff_bw = "";
		if (shw != 0) {
			String int_speed = Integer.toString((int)interfaceSpeed/shw/1000000);
			eff_bw = int_speed+" Mbps";
		} else {
			eff_bw = "Not Applicable";
		}
		tf1 = new LabelCellComponent(eff_bw);
		rowContainerEdit.setPort(4, tf1);
	}
	return rowContainerEdit;
    }

    /**
     * Builds one simple-layout row: the queue label, the shared weight bounded by getSummary
     * (blank when sw is -1), and at port 2 the normalized weight, which both callers pass as a
     * real number.
     */
    private RowContainer createRowSimple(int id, int sw, int ns_weight,  boolean isLocked) {
	RowContainer rowContainerEdit = new RowContainer();

        /*Queue ID*/
	LabelCellComponent queueId;
	queueId = new LabelCellComponent(new Integer(id).toString());
	rowContainerEdit.setPort(0, queueId);

	/*Shared Weights*/
	LongField sharedWeights = new LongField("", (long)sw);
	sharedWeights.setActionListener(this);
	Range r = queueParams.getSummary();
	LongField sharedWeights1;
	if(sw != -1) {
		sharedWeights1 = new LongField("",(long)sw, r.getLow(), r.getHigh());
	} else {
		sharedWeights1 = new LongField("", r.getLow(), r.getHigh());
	}
	sharedWeights1.setActionListener(this);
	sharedWeights1.setEditable(isLocked);
	rowContainerEdit.setPort(1, sharedWeights1);

	LongField normalizedWeight = new LongField("",(long)ns_weight);
        rowContainerEdit.setPort(2, normalizedWeight);
	return rowContainerEdit;
    }


    /**
     * Turns shared weights (priority) and shaped weights into percentage shares for four queues. A
     * shaped queue with weight w gets 100 / w, truncated. The remainder is split among the
     * unshaped queues in proportion to their shared weights, and the highest-numbered unshaped
     * queue then takes whatever brings the total to 100. For example, shared {25,25,25,25} with
     * shaped {25,0,0,0}: queue 1 gets 4, queues 2 and 3 get 25*96/75 = 32 each, and queue 4 gets
     * 100-68 = 32.
     */
    private int[] computeShares(int priority[], int weights[]) {
        int proportion[] = {0,0,0,0};
        int inv_sum=0;
        int burst_sum = 0;
	// A null shaped array is treated as all queues unshaped.
	if(weights == null) {
		weights = new int[] {0,0,0,0};
	}
	float bw = interfaceSpeed;

	// Compute percentage bandwidth for shaped priorities.
	for (int i=0;i<proportion.length;i++) {
        	if (weights[i] != 0) {
			// The interface speed cancels out of this expression: with 100 Mbps and w = 3,
			// 33333333 * 100 / 100000000 gives 33.
			proportion[i] = (int) ((int) bw / weights[i] * 100.0F / bw);
			inv_sum+=proportion[i];
		    } else {
			    burst_sum += priority[i];
		    }
	}

	// Compute percentage bandwidth for non-shaped priorities.
	int balanceBW = 100-inv_sum;
	// Integer division truncates each unshaped share. If every unshaped queue has shared weight 0,
	// burst_sum is 0 and those queues stay at 0 here; the next loop then gives the whole remainder
	// to the last of them.
	for (int i=0;i<proportion.length;i++) {
		if ((weights[i] == 0) && burst_sum != 0) {
			// Don't allow zero divide if all priorities are zero.
			proportion[i] = (int)((float)(priority[i]*balanceBW))/burst_sum;
		}
	}

        // Adjust for percentage rounding error.
	for (int i=proportion.length - 1;i >= 0;i--) {
        	// The scan runs from the last queue down and stops at the first unshaped one; when
        	// every queue is shaped, nothing is adjusted and the shares need not sum to 100.
        	if (weights[i] == 0) {
			// Ajust last non-shaped priority bandwidth to
			// insure total percentage bandwidth is 100%.
			proportion[i] = 0;
			int percent = 0;
			for (int p=0; p<proportion.length; p++) {
				percent+=proportion[p];
			}
			proportion[i] = 100 - percent;
			break;
		}
	}
        return proportion;
    }

    /**
     * Fills the table for the current selection. With one interface, its inbound and outbound id
     * arrays supply the shared and shaped weights, computeShares supplies the normalized shares,
     * and one row is made per entry of the inbound array. With several interfaces, four rows start
     * blank (-1) with a placeholder normalized share of 25, and the column names and editability
     * are reset for the multiple-interface layout.
     */
    public void rebuildRows(){

	List interfaceList = interfaces.getSelectedItems();
	if(interfaceList.size() == 1) {
		// Passed as true to setEditable in the row builders, so every weight field is editable.
		boolean isLocked = true;
		// Only one interface is selected.
        	QueueProfile qi =
                        (QueueProfile) interfaceList.get(0);
        	int[] sw = qi.getInboundIds();
        	int[] shaped_weight = qi.getOutboundIds();

        	int[] ns_weights = computeShares(sw,shaped_weight);

        	// Displayed queue ids start at 1; the shaped array is indexed in step with sw, so it
        	// must be at least as long.
        	for (int i=0;i<sw.length;i++) {

			RowContainer tableRow;

			if (device.isMenuEnabled("QoS Traffic Shaping")) {
				tableRow = createRowShaped(i+1,sw[i],shaped_weight[i],ns_weights[i],isLocked);
			} else {
				tableRow = createRowSimple(i+1,sw[i],ns_weights[i],isLocked);
			}

			queueTable.insertRow(tableRow);
		}
	} else {
		// Multiple interfaces are selected.
		boolean isLocked = true;
		queueTable.setColumnNames(getColumnNames());
        	applyColumnEnables();
        	int sw[] = {-1,-1,-1,-1};
        	int shaped_weight[] = {-1,-1,-1,-1};
        	int ns_weights[] = {25,25,25,25};

        	for (int i=0;i<sw.length;i++) {
			RowContainer tableRow;

			if (device.isMenuEnabled("QoS Traffic Shaping")) {
				tableRow = createRowShaped(i+1,sw[i],shaped_weight[i],ns_weights[i],isLocked);
			} else {
				tableRow = createRowSimple(i+1,sw[i],ns_weights[i],isLocked);
			}

			queueTable.insertRow(tableRow);
		}
	}
    }

    /**
     * Only the queue table triggers a rebuild. Any exception is printed and swallowed, so loading
     * never fails outward, and the table may be left partly filled.
     */
    public void loadData(FormComponent c) {
	try {
	    if(c == queueTable) {
		rebuildRows();
	    }
	} catch(Exception e) {
		e.printStackTrace();
	}

    }

    /**
     * Writes the table back to every selected interface. With shaping and one interface, an
     * invalid shaped set blocks the save. Otherwise each row's port 1 and port 2 values are
     * collected, with blanks staying -1, and copied into each QueueProfile only where the row had
     * a value. A multi-interface edit therefore changes just the cells the user filled and keeps
     * each interface's own values elsewhere. Shaped values are written only with shaping on.
     */
    public boolean applyChanges(FormComponent c) {
	if(c != queueTable) return true;

	if(device.isMenuEnabled("QoS Traffic Shaping")
	   && (interfaces.getSelectedItems().size() == 1) && !weightsValid()) {
		showError("The sum of reciprocals of shaped" +
								 " weights can not exceed 1.");
	        return false;
	} else {
	       Iterator ri = queueTable.getAllRows().iterator();
	       int i = 0;
	       int[] sw = { -1, -1, -1, -1 };
	       int[] shaped_weight = { -1, -1, -1, -1 };
	       while (ri.hasNext()) {
                  Long val;
                  RowContainer rc = (RowContainer) ri.next();
                  LongField tf = (LongField) rc.getPort(1);
                  if ( (val = (Long) tf.getValue()) != null) {
                     sw[i] = val.intValue();
                  }
                  tf = (LongField) rc.getPort(2);
                  if ( (val = (Long) tf.getValue()) != null) {
                     shaped_weight[i] = val.intValue();
                  }
                  i++;
               }

        	Iterator vi = interfaces.getSelectedItems().iterator();
        	while (vi.hasNext()) {
            		QueueProfile qi = (QueueProfile) vi.next();
            		int[] tmp = qi.getInboundIds();
            		for (int j = 0; j < tmp.length; j++) {
                		if(sw[j]!= -1) {
                    			tmp[j] = sw[j];
                		}
            		}
			qi.setInboundIds(tmp);
			if (device.isMenuEnabled("QoS Traffic Shaping")) {
				tmp = qi.getOutboundIds();
				for (int j=0; j<tmp.length; j++) {
					if(shaped_weight[j]!= -1) {
						tmp[j] = shaped_weight[j];
					}
				}
				qi.setOutboundIds(tmp);
			}
        	}
	    configuration.onSectionSelected(1);
	}
	return true;
    }


    /**
     * Wraps Class.forName so that the checked ClassNotFoundException surfaces as a
     * NoClassDefFoundError, an Error that callers need not declare or catch.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
