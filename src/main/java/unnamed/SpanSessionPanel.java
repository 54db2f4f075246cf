package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SpanSessionPanel extends PageBase {
    static final List sessionNumbers;
    protected final String[] directionLabels;
    static final String[] encapsulationTypes = {
            "", "Native", "DOT1Q"
    };

    private List sessions;

    private List interfaces;

    private static String selectPrompt = "Select one";

    private DeviceBase device;

    private ComboBoxWidget sessionNumberBox;

    private LabelCellComponent sessionTypeLabel;

    private FormPanel spanPanel;

    private FormPanel configGroup;

    private FormPanel sourceGroup;

    private FormPanel ingressSourcePanel;

    private DataTablePanel ingressTable;

    private LabelCellComponent noConfigLabel;

    private ComboBoxWidget destinationBox;

    private ComboBoxWidget encapsulationBox;

    String selectedSession;

    static {
        sessionNumbers = Arrays.asList(new String[] {
                "1", "2"
        });
    }

    public SpanSessionPanel(HelpSession context) {
        super(context);
        directionLabels = ( new String[] {
                "None", "Ingress", "Egress", "Both"
        } );
    }

    public void buildContent() {
        spanPanel = new FormPanel();
        spanPanel.setTitledBorder("SPAN Sessions");
        addSection(spanPanel);

        // top panel - session number and type
        FormPanel sessionPanel = new FormPanel(4);
        sessionPanel.setTitledBorder("");
        spanPanel.add(sessionPanel);

        sessionNumberBox = new ComboBoxWidget("Session Number:");
        sessionNumberBox.setEditable(false);
        sessionPanel.add(sessionNumberBox);

        sessionTypeLabel = new LabelCellComponent("             Session Type:", "       ");
        sessionPanel.add(sessionTypeLabel);

        // Config group shows configuration items or no-config warnings
        configGroup = new FormPanel();
        spanPanel.add(configGroup);

        // source group has all ingress and destination items
        sourceGroup = new FormPanel();
        configGroup.add(sourceGroup);

        // Ingress source ports
        ingressSourcePanel = new FormPanel();
        ingressSourcePanel.setTitledBorder("Ingress Source (Monitored) Interfaces");
        sourceGroup.add(ingressSourcePanel);

        ingressTable = new DataTablePanel(new String[]
        {"Interface",
         "Ingress/Egress"});
        ingressTable.setSelectionMode(1);
        ingressTable.setColumnFlags(new boolean[] {
                false, true
        });
        ingressTable.setColumns(new ValueEditorHost[] {
                null, new ComboBoxWidget(directionLabels)
        });
        ingressSourcePanel.add(ingressTable);
        noConfigLabel = new LabelCellComponent("");

        // Destination ports
        FormPanel destinationPanel = new FormPanel(2);
        sourceGroup.add(destinationPanel);

        destinationBox = new ComboBoxWidget("Destination (Monitoring) Interface: ");
        destinationPanel.add(destinationBox);

        encapsulationBox = new ComboBoxWidget("Destination Encapsulation: ", encapsulationTypes);
        destinationPanel.add(encapsulationBox);

        // size the tables
        ingressTable.setPreferredSize(200, 150);

        // listen to changes
        ingressTable.addChangeListener((LoadApplyListener)this);
        sessionNumberBox.addActionListener((EditorEventListener)this);
        registerChangeListener((LoadApplyListener)this);
    }

    /**
     * Set the selected device.
     */
    public void setDevice(DeviceBase device) {
        // Identity comparison: only a different Device object clears the selection, so re-setting
        // the same device keeps the chosen session across refreshes.
        if (this.device != device) {
            // forget the selected session on a new Device.
            selectedSession = null;
        }
        this.device = device;
    }

    /**
     * Refresh components.
     * @exception DeviceException if an error occurs while retrieving data.
     */
    public void loadData(FormComponent repaint) throws ValueFormatException {
        CliDevice device = this.device.getCli();
        String name = this.device.getName();

        // Stored per panel instance; buildIngressRows and availableDestinations read it.
        interfaces = ( device.getInterfaceList(name));

        // encapsulation not supported on older IOS versions
        if (IosVersionHelper.getInstance(this.device).compareVersion("12.1(11)EA1") == -1)
            encapsulationBox.setVisibleAsync(false);
        else
            encapsulationBox.setVisibleAsync(true);

        sessions = (device.getSpanSessions(name));

        List sessionNumberList = null;

        // With sessions present the list holds only the labeled numbers, e.g. "1 (local)", "2";
        // with none it starts with the prompt, so the prompt is selectable only when nothing is
        // configured.
        if (sessions.size() > 0) {
            List merged = mergeSessionLabels(sessionNumbers, sessions);
            sessionNumberList = merged;
        }
        else {
            ArrayList arr = new ArrayList();
            arr.add(selectPrompt);
            arr.addAll(sessionNumbers);
            sessionNumberList = arr;
        }
        sessionNumberBox.setItems(sessionNumberList);

        if (selectedSession == null || selectedSession.equals(selectPrompt)) {
            if (sessions.size() > 0)
                selectedSession = ( (TrunkSession)sessions.get(0)).sessionId;
            else
                selectedSession = selectPrompt;
        }
        else {
            // A remembered selection is dropped to the prompt once the device reports no sessions
            // at all.
            if (sessions.size() == 0)
                selectedSession = selectPrompt;
        }
        // remap the selected session number to a possibly changed name
        selectedSession = resolveSession(selectedSession);

        sessionNumberBox.setInitialValue(selectedSession);
        // the session shown is loaded as when it is picked
        editingStarted(sessionNumberBox);
    }

    /**
     * Save dirty components.
     * @return true if the save was successful, false otherwise.
     * @exception DeviceException if the save causes a device exception.
     */
    public boolean applyChanges(FormComponent repaint) throws ValueFormatException {
        // short circuit if nothing is dirty
        if (!ingressTable.isDirty() &&
            !destinationBox.isDirty() &&
            ! (encapsulationBox.isFieldVisible() && encapsulationBox.isDirty()))
            return true;

        // The prompt is not a session number; parsing it below would throw NumberFormatException.
        if (selectedSession.equals(selectPrompt)) {
            sessionNumberBox.setWarning(true, "Select a value.");
            return false;
        }

        // clear the existing session configuration
        TrunkSession session = ( findSession(stripDescription(selectedSession)));

        // Works on "1 (local)" because stripDescription cuts at the parenthesis, giving "1".
        int selNumber = Integer.parseInt(stripDescription(selectedSession));

        CliDevice cls = device.getCli();
        String name = device.getName();

        // The old session is removed first, then rebuilt from every table row, not just the
        // modified ones, so unchanged sources are re-added too.
        if (session != null)
            cls.removeSpanSession(name, selNumber);

        // map the ports to their modified rows
        List modPorts = ingressTable.getModifiedItems();
        // Keyed by the interface name in column 0 so each row can find its modified entry during
        // the loop below.
        HashMap directionPorts = new HashMap();
        for (Iterator ports = modPorts.iterator(); ports.hasNext(); ) {
            NodePair vh = (NodePair)ports.next();
            directionPorts.put(vh.second.getItem(0), vh);
        }

        // configure the ingress ports
        boolean ingress = false, egress = false;
        for (Iterator ports = ingressTable.getItemList().iterator(); ports.hasNext(); ) {
            ValueList vh = ( (ValueList)ports.next());
            String port = (String)vh.getItem(0);

            // check the port directions
            if ( ( (String)vh.getItem(1)).equals(directionLabels[0])) {
                // neither
                ingress = false;
                egress = false;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[1])) {
                ingress = true;
                egress = false;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[2])) {
                ingress = false;
                egress = true;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[3])) {
                // both
                ingress = true;
                egress = true;
            }

            // ingress and egress carry over from the previous row when a label matches none of the
            // four, so an unknown label repeats the prior row's direction.
            if (ingress || egress)
                cls.addSpanSource(name , selNumber , port , egress , ingress);
            // clear the modified state of the row
            NodePair modified = (NodePair)directionPorts.get(port);
            if (modified != null)
                ingressTable.resetItem(modified, true, null);
        }

        ingressTable.commitChanges(true, null);

        // destinations
        String value = (String)destinationBox.getSelectedItem();
        if (!value.equals("")) {
            String enc = null;
            if (encapsulationBox.isFieldVisible()) {
                enc = (String)encapsulationBox.getSelectedItem();
                // Reference comparison against the empty first entry; an empty selection is sent
                // as null, meaning no encapsulation.
                if (enc == encapsulationTypes[0])
                    enc = null;
                cls.setSpanDestination(name, selNumber, value, enc);
            }
            else
                cls.setSpanDestination(name, selNumber, value, null);
        }

        destinationBox.commitChanges(true, null);
        if (encapsulationBox.isFieldVisible())
            encapsulationBox.commitChanges(true, null);

        // refresh the whole tab in case something changed
        refresh();

        return true;
    }

    /**
     * Resolve the selected session number to an entry of the session number
     * list.  Returns the prompt if there are no sessions, the first session
     * if none was selected, the matching entry if found, or null if the
     * entry is gone.
     */
    private String resolveSession(String session) {
        // no sessions at all
        if (sessions.size() == 0)
            return selectPrompt;

        // select the first session as a default
        if (selectedSession == null)
            if (sessions.size() > 0)
                return ( (TrunkSession)sessions.get(0)).sessionId;
            else
                return selectPrompt;

        // see if the current value is available
        List available = sessionNumberBox.getItems();
        for (int i = 0; available != null && i < available.size(); i++) {
            String value = (String)available.get(i);
            // Matches either the exact entry or its number without the description, e.g. "2"
            // matches "2 (remote)".
            if (session.equals(value) || stripDescription(value).equals(session))
                return value;
        }

        // the old session entry has disappeared
        return null;
    }

    /**
     * Strip the trailing description from the session number.
     */
    private String stripDescription(String session) {
        // "1 (local)" becomes "1"; strings without '(' are returned unchanged.
        int index = session.indexOf('(');
        if (index >= 0)
            return session.substring(0, index).trim();
        return session;
    }

    /**
     * Merge session number list with device retrieved SPAN session list by
     * labeling local and remote sessions.
     */
    private List mergeSessionLabels(List sessionNums, List sessionInfo) {
        ArrayList updatedSessions = new ArrayList(sessionNums);

        // Walks backwards and inserts at the front, so the device sessions end up first in their
        // original order, followed by unconfigured numbers; e.g. sessions [2] gives ["2 (remote)",
        // "1"].
        for (int i = sessionInfo.size() - 1; i >= 0; i--) {
            TrunkSession session = ( (TrunkSession)sessionInfo.get(i));
            // Session ids outside the fixed number list are ignored.
            if (sessionNums.contains(session.sessionId)) {
                updatedSessions.remove(session.sessionId);
                if (StringUtils.indexOfIgnoreCase(session.trunkType, "local") >= 0)
                    updatedSessions.add(0, session.sessionId + " (local)");
                else if (StringUtils.indexOfIgnoreCase(session.trunkType, "remote") >= 0)
                    updatedSessions.add(0, session.sessionId + " (remote)");
                else
                    updatedSessions.add(0, session.sessionId);
            }
        }

        return updatedSessions;
    }

    /**
     * Find the current TrunkSession based on the number.
     */
    private TrunkSession findSession(String sessionId) {
        for (int i = 0; i < sessions.size(); i++) {
            TrunkSession session = ( (TrunkSession)sessions.get(i));
            if (session.sessionId.equals(sessionId))
                return session;
        }
        return null;
    }

    /**
     * Return all the interfaces that can be a span destination port, leaving
     * out channel member ports and port channels.
     */
    private List availableDestinations() throws CliException {
        CliDevice cls = device.getCli();
        String name = device.getName();

        ArrayList interfaceNames = new ArrayList();

        // Ports that belong to a channel group are collected so they can be excluded as
        // destinations.
        ArrayList groups = new ArrayList(cls.getPortGroup(name).groups);
        for (Iterator port_i = groups.iterator(); port_i.hasNext(); ) {
            NamedEntry group = ( (NamedEntry)port_i.next());
            // this device has no group information
            if (group.children == null)
                continue;
            for (Iterator ports = group.children.iterator(); ports.hasNext(); ) {
                interfaceNames.add( ( (ConnectionInfo)ports.next()).name);
            }
        }

        List available = new ArrayList();
        // The leading empty entry means "no destination"; save and isEditing treat "" that way.
        available.add("");

        for (Iterator ports = interfaces.iterator(); ports.hasNext(); ) {
            String item = ( (String)ports.next());
            // Port-channel interfaces are excluded by name substring as well.
            if ( (interfaceNames.contains(item) == false) &&
                 (item.indexOf("Port-channel") == -1))
                available.add(item);
        }

        return available;
    }

    /**
     * Build ingress ValueHolder items from the TrunkSession configuration.
     */
    private List buildIngressRows(TrunkSession session) {
        List rows = new ArrayList();
        for (Iterator ports = interfaces.iterator(); ports.hasNext(); ) {
            String pname = ( (String)ports.next());
            Object[] items = new Object[2];
            items[0] = pname;

            if (session == null) {
                items[1] = directionLabels[0];
            }
            else {
                OptionState vh = ( (OptionState)session.portFlags.get(pname));
                // In OptionState, visible stands for ingress and selected for egress: both gives
                // "Both", visible alone "Ingress", selected alone "Egress".
                if (vh == null)
                    items[1] = directionLabels[0];
                else if (vh.visible == true && vh.selected == true)
                    items[1] = directionLabels[3];
                else if (vh.visible == true)
                    items[1] = directionLabels[1];
                else if (vh.selected == true)
                    items[1] = directionLabels[2];
            }
            rows.add(new ObjectArray(items, new int[] {
                    0
            }));
        }

        return rows;
    }

    /**
     * Show the configuration of the selected session.
     */
    public void editingStarted(FormComponent source) {
        if (source != sessionNumberBox)
            return;

        if (sessions.size() > 0) {
            String item = ( (String)sessionNumberBox.getSelectedItem());
            TrunkSession newSession =  ( (TrunkSession)sessions.get(0));
            // only the first session can be selected
            if (stripDescription(item).equals(newSession.sessionId) == false) {
                showError("Selected device supports only one local SPAN " +
                          "session.");
                refresh();
                return;
            }
        }

        // show the correct configuration panel based on the type of session,
        // check for modification
        selectedSession = ( (String)sessionNumberBox.getSelectedItem());
        TrunkSession session = ( findSession(stripDescription(selectedSession)));
        sessionTypeLabel.setText( (session == null ? "" : session.trunkType));

        // Reference comparison: works because the prompt entry in the list is the same String
        // object as selectPrompt.
        if (selectedSession == selectPrompt) {
            // Show warning that there is no span configuration present on device
            if (configGroup.contains(sourceGroup))
                configGroup.remove(sourceGroup);
            if (configGroup.contains(noConfigLabel) == false) {
                noConfigLabel.setText("<html>No SPAN configuration is present on " +
                                           "the device. " + "<br>Select a number from " +
                                           "Session Number list and then configure ports.</html>");
                configGroup.add(noConfigLabel);
            }
            return;
        }

        if (configGroup.contains(noConfigLabel))
            configGroup.remove(noConfigLabel);
        if (configGroup.contains(sourceGroup) == false)
            configGroup.add(sourceGroup);

        // remote session, show warning
        if (session != null &&
            StringUtils.indexOfIgnoreCase(session.trunkType, "remote") >= 0) {
            if (configGroup.contains(sourceGroup))
                configGroup.remove(sourceGroup);
            if (configGroup.contains(noConfigLabel) == false) {
                noConfigLabel.setText("<html>Selected SPAN Session is a " +
                                           "remote session. " +
                                           "<br>Remote SPAN is currently not supported " +
                                           "in CMS.</html>");
                configGroup.add(noConfigLabel);
            }
            return;
        }

        if (configGroup.contains(noConfigLabel))
            configGroup.remove(noConfigLabel);
        if (configGroup.contains(sourceGroup) == false)
            configGroup.add(sourceGroup);

        // get the session port configuration
        List items = new ArrayList();
        items.addAll(buildIngressRows(session));
        ingressTable.setItems(items);

        // determine the available destinations
        try {
            // On failure the destination list keeps its previous items and the initial values
            // below are not set.
            destinationBox.setItems(availableDestinations());
        }
        catch (Exception e) {
          showError(e.getMessage());
          return;
        }

        // set the current values
        destinationBox.setInitialValue( (session != null ?
                                                session.firstDestinationPort() : "") );

        // encapsulation
        if (encapsulationBox.isFieldVisible())
            encapsulationBox.setInitialValue( (session == null ? "" : session.encapsulation) );
    }

    public boolean isEditing() {
        // don't let them press OK without a selected session
        if (selectedSession.equals(selectPrompt)) {
            sessionNumberBox.setWarning(true, "Select a value.");
            return false;
        }

        // iterate through the ingress ports and show warning if destination
        // port is enabled as a source.
        String message = "";

        // number of configured source interfaces
        int numSources = 0;

        TrunkSession session = findSession(stripDescription(selectedSession));

        // the selected destination port
        String destPort = (String)destinationBox.getSelectedItem();

        boolean ingress = false, egress = false;
        // Stops at the first conflict; message stays empty until one is found.
        for (Iterator ports = ingressTable.getItemList().iterator(); ports.hasNext() && message.length() <= 0; ) {
            ObjectArray vh = ( (ObjectArray)ports.next());
            String port = (String)vh.getItem(0);

            // check the port directions
            if ( ( (String)vh.getItem(1)).equals(directionLabels[0])) {
                // neither
                ingress = false;
                egress = false;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[1])) {
                ingress = true;
                egress = false;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[2])) {
                ingress = false;
                egress = true;
            }
            else if ( ( (String)vh.getItem(1)).equals(directionLabels[3])) {
                // both
                ingress = true;
                egress = true;
            }

            if (ingress || egress)
                numSources++;

            // set a warning if a destination port is enabled as a source
            if (port.equals(destPort) && (egress || ingress)) {
                message = destPort + " cannot be a source and the " +
                        " destination port at the same time.";
                break;
            }
            // check to see that dest ports are unique, and the ports are not in both
            // dest port list and source port list.
            for (int i = 0; message.length() <= 0 && i < sessions.size(); i++) {
                TrunkSession other = ( (TrunkSession)sessions.get(i));
                // skip the current session
                if (session == other)
                    continue;

                if (destPort.equals(other.firstDestinationPort())) {
                    message = destPort + " cannot be the destination port for both sessions 1 and 2.\n";
                    break;
                }

                // don't let the new source be the destination in another session
                if ( (ingress || egress) && port.equals(other.firstDestinationPort())) {
                    message = port + " cannot be source for the session.\n" +
                        "It is already destination port in session " + other.sessionId + ".\n";
                    break;
                }

                // dest port cannot be a monitored port in other session
                OptionState other_vh = ( (OptionState)other.portFlags.get(destPort));
                if (other_vh == null)
                    continue;

                // visible or selected means the port is an ingress or egress source there.
                if (other_vh.visible || other_vh.selected) {
                    message = destPort + " is already configured as source port in" + " session " + other.sessionId + ".\n";
                }
            }
        }
        // check the encapsulation selection

        if (encapsulationBox.isFieldVisible() && encapsulationBox.isDirty()) {
            if (destPort.equals("")) {
                // Reference comparisons with the empty first entry, as in save.
                if (encapsulationBox.getSelectedItem() != encapsulationTypes[0])
                    message += "Can not set encapsulation without destination port in the session.\n";
            }
            else if (encapsulationBox.getSelectedItem() == encapsulationTypes[0])
                message += "Select a value for destination encapsulation.\n";
        }

        if (message.length() > 0) {
            showError(message);
            return false;
        }

        // An empty session passes without prompts; only a partly configured one asks for
        // confirmation.
        if (numSources == 0 && destPort.equals(""))
            return true;

        // display warnings
        if (numSources == 0) {
            if (confirm(
                "There are no source interfaces in the session.\n" +
                "Do you want to continue?") == false)
                return false;
        }

        if (destPort.equals("")) {
            if (confirm(
                "There are no destination interfaces in the session.\n" +
                "Do you want to continue?") == false)
                return false;
        }

        return true;
    }
}
