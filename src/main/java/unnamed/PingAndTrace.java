/*
 * Page that runs a ping, a layer 3 trace or a layer 2 trace from cluster devices and shows the
 * output. editingStarted acts on the widget that fired. The trace choice swaps between a
 * source-device combo and a typed source field. Advanced opens a Layer2TracePanel on the shared
 * mirrorConfig. Start validates the inputs, sets the device session on mirrorConfig and hands a
 * PingTraceTask to the session's thread pool. buttonLabel doubles as the run state, and each
 * create method opens one kind of reader on a given device, returning null after showing an error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ping and Trace object
 *  
 */
public class PingAndTrace extends PageBase {

    /**
     * Index 1, MAC, is the choice that makes editingStarted set mirrorConfig connected.
     */
    final String[] targetTypes = { "IP Address/Host Name", "MAC" };

    /**
     * Entry order matches PING_MODE, L3_MODE and L2_MODE, which the code uses to compare against
     * the current choice.
     */
    protected String[] traceTypes = { "Ping", "Layer 3 Trace", "Layer 2 Trace" };

    /**
     * Replaces traceTypes in buildContent when Layer 2 Trace is not to be offered.
     */
    protected String[] pingTypes = { "Ping", "Layer 3 Trace" };

    final int PING_INDEX = 0;

    final int L3_INDEX = 1;

    /**
     * The mode constants double as indexes into traceTypes and as the return values of
     * indexForType.
     */
    final int PING_MODE = 0;

    final int L3_MODE = 1;

    final int L2_MODE = 2;

    final boolean showAdvanced = true;

    /**
     * Cleared by whichever of loadData and validateInputs runs first.
     */
    boolean firstRun = true;

    StringField destinationField;

    StringField sourceField;

    ComboBoxWidget sourceLabel;

    ThreadPool taskHandle;

    /**
     * Set TRUE when Start submits a task, and FALSE on Stop or when the trace type changes during
     * a run.
     */
    Boolean running = Boolean.FALSE;

    LabeledButton startButton;

    /**
     * Holds the Start/Stop text; whether it contains "Start" or "Stop" is the page's run state.
     */
    String buttonLabel = "Start";

    FormPanel endpointsPanel;

    LabeledButton advancedButton;

    MessageBox resultArea;

    RadioOptionGroup typeChoice;

    RadioOptionGroup traceChoice;

    FormPanel bottomPanel = new FormPanel();

    // settings for the layer 2 trace panel, passed on whenever the user
    // presses the advanced button
    CommandContext mirrorConfig = new CommandContext();

    protected static CmsLogger logger = CmsLogger.getLogger(2);

    static Class routeOutputReaderClass;

    static Class pingReaderSourceClass;

    static Class abstractTraceReaderClass;

    public PingAndTrace(HelpSession context) {
        super(context);
    }

    public void buildContent() {

        setTitle("Ping and Trace");
        setTitle2("pngtrcdg");

        setButtonFlags(33);

        // The target type choice starts hidden and is shown only when Layer 2 Trace is picked.
        typeChoice = new RadioOptionGroup(targetTypes, false);
        typeChoice.setSelectedValue(targetTypes[PING_INDEX]);
        typeChoice.setVisibleSafe(false);
        typeChoice.onSelectionChange(false);
        typeChoice.setPainter(this);

        traceChoice = new RadioOptionGroup(traceTypes, false);
        traceChoice.setSelectedValue(traceTypes[PING_INDEX]);
        traceChoice.onSelectionChange(false);
        traceChoice.setPainter(this);

        // Source
        sourceField = new StringField("Source: ", 15);
        // Spaces and question marks are excluded from the typed source, as from the destination.
        sourceField.setExcludedCharacters(" ?");
        sourceField.onSelectionChange(false);
        sourceLabel = new ComboBoxWidget("Source: ");
        sourceLabel.onSelectionChange(false);

        // destination
        destinationField = new StringField("Destination (IP Address/Host Name): ", 15);
        destinationField.setExcludedCharacters(" ?");
        destinationField.onSelectionChange(false);

        FormPanel endpointsGroup = new FormPanel(1);
        endpointsGroup.setTitledBorder("Endpoints:");
        endpointsGroup.setConstraints(new ValueTriple(10, 2, 0));

        FormPanel typeRow = new FormPanel(3);
        typeRow.setConstraints(new ValueTriple(10, 2, 0));
        typeRow.addChild(typeChoice);

        endpointsPanel = new FormPanel(6);
        endpointsPanel.setConstraints(new ValueTriple(10, 2, 0));
        endpointsPanel.addChild(sourceField);
        // The typed source stays hidden until Layer 2 Trace is chosen; the device combo is used
        // instead.
        sourceField.setVisibleSafe(false);
        endpointsPanel.addChild(sourceLabel);
        endpointsPanel.addChild(destinationField);

        endpointsGroup.addChild(typeRow);
        endpointsGroup.addChild(endpointsPanel);

        FormPanel buttonRow = new FormPanel(3);
        startButton = new LabeledButton(buttonLabel, "");
        advancedButton = new LabeledButton("Advanced...");

        // Disabled until Layer 2 Trace is picked.
        advancedButton.setEditable2(false);
        buttonRow.setConstraints(new ValueTriple(10, 2, 0));
        buttonRow.addChild(startButton);
        buttonRow.addChild(advancedButton);

        resultArea = new MessageBox("Result");
        resultArea.setMinimumSize(500, 150);
        resultArea.setPreferredSize(500, 150);
        resultArea.onSelectionChange(false);

        startButton.onSelectionChange(false);

        bottomPanel.setConstraints(new ValueTriple(10, 2, 0));
        bottomPanel.addChild(traceChoice);

        try {
            Cluster clApp = (Cluster) context.getSession().lookup("clusterdata");
            // When the level is not restricted or the command switch lacks the pingl3trace menu,
            // the three-way choice is swapped for the two-way one, so checks against
            // traceTypes[L2_MODE] never match. A failed lookup only logs and keeps the three-way
            // choice.
            if (!context.isLevelRestricted() || !clApp.getCommandSwitch().isMenuEnabled("pingl3trace")) {
                bottomPanel.refreshNode(traceChoice);
                traceChoice = new RadioOptionGroup(pingTypes, false);
                traceChoice.setPainter(this);
                traceChoice.onSelectionChange(false);
                bottomPanel.addChild(traceChoice);
            }

        }
        catch (Exception e) {
            logger.error("L2Trace: getClusterFramework failed - " + e.getMessage());
        }

        addChild(bottomPanel);
        addChild(endpointsGroup);
        addChild(buttonRow);
        setConstraints(new ValueTriple(10, 2, 0));
        addChild(resultArea);

        startButton.setPainter(this);
        startButton.setController(this);
        advancedButton.setPainter(this);

        startButton.setAccessLevel(1);
        sourceLabel.setAccessLevel(1);
        destinationField.setAccessLevel(1);
        traceChoice.setAccessLevel(1);
        setAccessLevel(1);
        setLayout(this);

        // Runs go to the session's thread pool, not to a new thread per press.
        taskHandle = context.getSession().getThreadPool();
        taskHandle.setName("TracePingTask");
        setLayout(this);

    }

    /**
     * Flips by whether the label contains "Start": Start becomes Stop, and anything else becomes
     * Start.
     */
    public void toggleStartStop() {
        if (buttonLabel.indexOf("Start") != -1)
            buttonLabel = "Stop";
        else
            buttonLabel = "Start";
        startButton.setText(buttonLabel);
    }

    public void editingStarted(FormComponent comp) {

        if (comp == startButton) {
            // Invalid inputs block only a start; with Stop showing, the press still goes through
            // so a run can be stopped. Layer 2 Trace takes the session from the cluster's command
            // switch; Ping and Layer 3 take the device picked in the source combo.
            try {
                // validate this input, show warning
                if (!(validateInputs()) && (buttonLabel.indexOf("Start") != -1))
                    return;

                // update mirrorConfig if the layer2 trace has been chosen
                if (!(traceChoice.getCurrentValue().equals(traceTypes[PING_MODE])) && !(traceChoice.getCurrentValue().equals(traceTypes[L3_MODE])))
                // get clusterapp and switch object
                {
                    // A session set earlier, for example by Advanced, is kept; a failed lookup is
                    // only logged.
                    if (mirrorConfig.getSession() == null) {
                        try {
                            Cluster clApp = (Cluster) context.getSession().lookup("clusterdata");
                            mirrorConfig.setSession(clApp.getCommandSwitch());
                        }
                        catch (Exception e) {
                            logger.error("L2TraceTask: updateMirrorFromDevice failed - " + e.getMessage());
                        }
                    }
                }
                else {
                    // if the l3 or ping trace is selected, use the cluster
                    // member selected in the source combo
                    mirrorConfig.setSession((DeviceBase) sourceLabel.getSelectedValue());
                }
                // start pingtrace task
                runPingTrace(comp);
            }
            catch(Exception e) { e.printStackTrace();}
        }

        // Advanced button invoke layer 2 mirror configuration panel
        if (comp == advancedButton)
        // get clusterapp and switch object
        {
            // Advanced always resets the session to the command switch before opening the panel.
            try {
                Cluster clApp = (Cluster) context.getSession().lookup("clusterdata");
                mirrorConfig.setSession(clApp.getCommandSwitch());
            }
            catch (Exception e) {
                logger.error("L2TraceTask: updateMirrorFromDevice failed - " + e.getMessage());
            }

            // The panel gets this same mirrorConfig object, so its edits are seen by later
            // createPingTask calls.
            Layer2TracePanel myPanel = new Layer2TracePanel(context, mirrorConfig);
            attachPage(myPanel);
        }

        if (comp == traceChoice) {

            // if user has changed the trace type while running the task, we
            // will cool down the page to the stop state.
            if (buttonLabel.indexOf("Stop") != -1) {
                // Changing the trace type mid-run drops the page back to the Start state.
                running = Boolean.FALSE;
                toggleStartStop();
            }

            resultArea.clearSaved();
            // Neither Ping nor Layer 3 means Layer 2 Trace: Advanced and the target type become
            // available, and the typed source replaces the device combo.
            if (!(traceChoice.getCurrentValue().equals(traceTypes[PING_MODE])) && !(traceChoice.getCurrentValue().equals(traceTypes[L3_MODE]))) {
                advancedButton.setEditable2(true);
                typeChoice.setVisibleSafe(true);

                // disable the source combo and enable the source field
                sourceLabel.setVisibleSafe(false);
                sourceField.setVisibleSafe(true);
                destinationField.setLabel("Destination:");

            }

            else {
                // Ping and Layer 3 use a cluster device as source, so the combo is shown and
                // refilled.
                typeChoice.setVisibleSafe(false);
                sourceField.setVisibleSafe(false);
                sourceLabel.setVisibleSafe(true);

                // populate the combo
                try {
                    Cluster clApp = (Cluster) context.getSession().lookup("clusterdata");
                    Iterator devicesList = clApp.getMembers().iterator();
                    List l = new ArrayList();
                    while (devicesList.hasNext()) {
                        DeviceBase myCommonSwitch = (DeviceBase) devicesList.next();

                        // && binds tighter than ||: a member is listed if it has l3trace and Layer
                        // 3 is chosen, or has the Ping and Trace menu and Ping is chosen.
                        if (myCommonSwitch.isMenuEnabled("l3trace") && traceChoice.getCurrentValue().equals(traceTypes[L3_MODE]) || myCommonSwitch.isMenuEnabled(">Tools>Ping and Trace...") && traceChoice.getCurrentValue().equals(traceTypes[PING_MODE])) {
                            l.add(myCommonSwitch);
                        }

                    }
                    // If the cluster lookup throws, this is skipped and the combo keeps its
                    // previous items.
                    sourceLabel.setItems(l);
                }
                catch (Exception e) {
                    logger.error("L2TraceTask: updateMirrorFromDevice failed - " + e.getMessage());
                }

                advancedButton.setEditable2(false);
                destinationField.setLabel("Destination (IP Address/Host Name):");
            }
            runAsync();
        }

        // record whether the target is given as a MAC address
        if (comp == typeChoice) {
            // Picking MAC sets mirrorConfig connected; the other target type clears it.
            if (typeChoice.getCurrentValue().equals(targetTypes[1]))
                mirrorConfig.setConnected(true);
            else
                mirrorConfig.setConnected(false);
        }

    } // end editingStarted()

    /**
     * Starts or stops by the label. With Stop showing, it flips to Start, clears running and notes
     * the stop in the result area. With Start showing, it flips to Stop, sets running and submits
     * a PingTraceTask, which gets this page, the wait state and the Start button.
     */
    public void runPingTrace(FormComponent comp) {
        StateHolder waitState = new StateHolder(this, true);

        if (buttonLabel.indexOf("Stop") != -1) {
            synchronized (waitState) {
                toggleStartStop();
            }
            running = Boolean.FALSE;
            resultArea.appendText("Ping/Trace has been stopped.");
            synchronized (waitState) {
                waitState.notify();
            }
            return;
        } // end Stop

        // Ping/Trace Start
        else if (buttonLabel.indexOf("Start") != -1) {
            // toggle the state
            synchronized (waitState) {
                toggleStartStop();
            }
            running = Boolean.TRUE;
            // initiate the task and gen. callback
            PingTraceTask logTask = new PingTraceTask(this, waitState, startButton);
            taskHandle.execute(logTask);

            // wake up whoever waits on the state
            synchronized (waitState) {
                waitState.notify();
            }

        } // end Start session

    } // end runPingTrace()

    /**
     * Checks run in order and each failure sets its own field warning, so one call can flag both
     * fields.
     */
    public boolean validateInputs() {
        boolean validData = true;

        // The first check fails even with valid input unless loadData has already cleared
        // firstRun.
        if (firstRun) {
            validData = false;
            firstRun = false;
        }

        // check if the IP address is empty
        if (destinationField.getText2().equals("")) {
            // An empty destination fails for every trace type.
            destinationField.setWarning(true, "Enter destination.");
            validData = false;
        }

        // The typed source is required only for Layer 2 Trace; Ping and Layer 3 take their source
        // from the combo.
        if ((sourceField.getText2().equals("")) && (traceChoice.getCurrentValue().equals(traceTypes[L2_MODE]))) {
            sourceField.setWarning(true, "Enter source/destination.");
            validData = false;
        }

        return validData;
    }

    public void loadData(FormComponent comp) throws ValueFormatException {
        // Refills the combo on the first load and whenever the trace choice is reloaded, but only
        // while the combo is visible, with the same menu filter as editingStarted.
        if ((comp == traceChoice) || firstRun) {
            try {
                if (sourceLabel.isVisible()) {
                    Cluster clApp = (Cluster) context.getSession().lookup("clusterdata");
                    Iterator devicesList = clApp.getMembers().iterator();
                    List l = new ArrayList();
                    while (devicesList.hasNext()) {
                        DeviceBase myCommonSwitch = (DeviceBase) devicesList.next();

                        // add the member to the combo based on role.
                        if (myCommonSwitch.isMenuEnabled("l3trace") && traceChoice.getCurrentValue().equals(traceTypes[L3_MODE]) || myCommonSwitch.isMenuEnabled(">Tools>Ping and Trace...") && traceChoice.getCurrentValue().equals(traceTypes[PING_MODE])) {
                            l.add(myCommonSwitch);

                        }

                    }
                    sourceLabel.setItems(l);
                    // Keeps the typed source hidden whenever the combo is in use.
                    sourceField.setVisibleSafe(false);
                }
            }
            catch (Exception e) {
                logger.error("L2TraceTask: updateMirrorFromDevice failed - " + e.getMessage());
            }
            // Clearing firstRun here also spares the next validateInputs call its first-run
            // failure.
            firstRun = false;
        }
    }

    /**
     * Matches substrings in this order; for example "Layer 2 Trace" gives L2_MODE (2). Unknown
     * text falls back to PING_MODE, and null throws NullPointerException.
     */
    public int indexForType(String type) {
        if (type.indexOf("Ping") != -1)
            return PING_MODE;
        else if (type.indexOf("Layer 3 Trace") != -1)
            return L3_MODE;
        else if (type.indexOf("Layer 2 Trace") != -1)
            return L2_MODE;

        // default
        return PING_MODE;
    }

    /**
     * Gets the device's RouteOutputReader and opens it on mirrorConfig, after setting its address
     * from the typed source and its mask from the destination text.
     */
    public FormTerminatingReader createPingTask(DeviceBase myCommonSwitch) {
        FormTerminatingReader myPingTask = null;
        try {
            // Each reader class is resolved once and cached in a static field shared by all pages.
            if (routeOutputReaderClass == null)
                routeOutputReaderClass = loadClass("unnamed.RouteOutputReader");
            RouteOutputReader myRouteOutputReader = (RouteOutputReader) myCommonSwitch.getComponent(routeOutputReaderClass, this);
            mirrorConfig.setAddress(sourceField.getTempValue());
            mirrorConfig.setMask(destinationField.getTempValue());
            myPingTask = new FormTerminatingReader(myRouteOutputReader.openReader(mirrorConfig));
        }
        catch (Exception e) {
            // Any failure shows the message and returns null, so callers must check for null.
            showError(e.getMessage());
        }
        return myPingTask;
    }

    /**
     * Opens a ping stream for the destination text through the device's PingReaderSource; returns
     * null after a shown error.
     */
    public FormTerminatingReader createL3TraceTask(DeviceBase myCommonSwitch) {
        FormTerminatingReader myL3Task = null;
        try {
            if (pingReaderSourceClass == null)
                pingReaderSourceClass = loadClass("unnamed.PingReaderSource");
            PingReaderSource myL3TraceReader = (PingReaderSource) myCommonSwitch.getComponent(pingReaderSourceClass, this);
            myL3Task = new FormTerminatingReader(myL3TraceReader.openPingStream(destinationField.getTempValue()));
        }
        catch (Exception e) {
            showError(e.getMessage());
        }

        return myL3Task;
    }

    /**
     * Opens the device's AbstractTraceReader on the destination text, wrapped the same way;
     * returns null after a shown error.
     */
    public FormTerminatingReader createL2TraceTask(DeviceBase myCommonSwitch) {
        FormTerminatingReader myL2Task = null;
        try {
            if (abstractTraceReaderClass == null)
                abstractTraceReaderClass = loadClass("unnamed.AbstractTraceReader");
            AbstractTraceReader myL2TraceReader = (AbstractTraceReader) myCommonSwitch.getComponent(abstractTraceReaderClass, this);
            myL2Task = new FormTerminatingReader(myL2TraceReader.openReader(destinationField.getTempValue()));
        }
        catch (Exception e) {
            showError(e.getMessage());
        }

        return myL2Task;
    }

    // XXX dummy verification
    public boolean applyChanges(FormComponent comp) throws ValueFormatException {
        return true;
    }

    public void showWaitCursor() {
        logger = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor() {
        logger = CmsLogger.getLogger(2);
    }

    /**
     * Static accessor for the page's HelpSession.
     */
    static HelpSession getContext(PingAndTrace page) {
        return page.context;
    }

    // resolves a class by name on first use
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so callers need not catch
            // it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
