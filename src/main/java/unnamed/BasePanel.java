/*
 * Draws one device's chassis panel and handles its mouse selection and right-click menu. The
 * constructor fetches LED and mode images through the chassis's help session, fills the shared
 * static ledImages slots, and builds the popup model once. paintComponent draws the chassis image,
 * two face polygons shifted by xOffset, and text for role, model, name and read-only or down
 * state. mouseReleased either ends a drag, changes the selection, or calls showPopup, which first
 * selects this device if needed and then builds a fresh popup from popupModel. As a ClusterStore
 * it is attached as item data to the properties entry of that popup.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class BasePanel extends SelectablePanel implements ClusterStore
{
    public Color highlightColor;
    public Color selectedColor;
    /**
     * Static, so every BasePanel shares one array, and each new instance overwrites slots 1, 2, 4,
     * 5 and 6 with its own images; the constructor sets no other index.
     */
    public static Image[] ledImages = new Image[7];

    Image blackLedImage;
    Image greenLedImage;
    Image amberLedImage;
    Image blinkGreenLedImage;
    Image blinkAmberLedImage;
    byte[] statuses;
    byte[] speeds;
    byte[] duplexes;
    byte[] amberCodes;
    byte[] greenCodes;
    byte[] blackCodes;
    byte[] redCodes;
    private static PrintMenu sharedMenu;
    /**
     * Created once per panel in the constructor; createPopupMenu loads it into a new MenuTree on
     * every right click.
     */
    private ReplacedIdSet popupModel;

    private final String[] fullMenuItems = {
        ">Device>Device Manager...",
        ">Device>Host Name...",
        ">Cluster>Delete Cluster...",
        ">Cluster>Remove From Cluster...",
        ">Reports>Bandwidth Graphs...",
        ">Device>Properties...",
        ">Device>-----"
    };

    private final String[] reducedMenuItems = {
        ">Device>Device Manager...",
        ">Device>Host Name...",
        ">Cluster>Delete Cluster...",
        ">Reports>Bandwidth Graphs...",
        ">Device>Properties..."
    };

    /**
     * chassis is inherited and read right after super returns; every image lookup and the popup
     * model go through chassis.getHelpSession(), so it must be non-null by then.
     */
    public BasePanel( DeviceBase sw, NodeView v )
    {
        super( sw, v );
        // With no layout manager, any child component placed on this panel needs explicit bounds.
        setLayout( null );
        setBackground( Color.black );
        toggleButton.setToolTipText( "Mode" );
        toggleButton.setBorder( BorderFactory.createRaisedBevelBorder() );
        // The panel listens to its own events, so in mouseReleased getSource() is this panel and
        // passes the BasePanel check.
        addMouseListener( this );

        blackLedImage = chassis.getHelpSession().getListener().getImage( "blackled.gif" );
        greenLedImage = chassis.getHelpSession().getListener().getImage( "greenled.gif" );
        amberLedImage = chassis.getHelpSession().getListener().getImage( "amberled.gif" );
        blinkGreenLedImage = chassis.getHelpSession().getListener().getImage( "blinkgreenled.gif" );
        blinkAmberLedImage = chassis.getHelpSession().getListener().getImage( "rpsblinkamber.gif" );
        // The default ledState of 4 selects this slot, the black LED image.
        ledImages[ 4 ] = blackLedImage;
        ledImages[ 1 ] = greenLedImage;
        ledImages[ 2 ] = amberLedImage;
        ledImages[ 5 ] = blinkGreenLedImage;
        ledImages[ 6 ] = blinkAmberLedImage;
        modeStatusImage = chassis.getHelpSession().getListener().getImage( "modestat.gif" );
        modeDupImage = chassis.getHelpSession().getListener().getImage( "modedup.gif" );
        modeSpeedImage = chassis.getHelpSession().getListener().getImage( "modespd.gif" );
        popupModel = new ReplacedIdSet( chassis.getHelpSession() );
    }

    public int getSelectionMode()
    {
        return imageHeight;
    }

    public int getLayer()
    {
        return imageWidth;
    }

    int slot;
    byte ledState = 4;

    // -- drawing code

    public int panelWidth;
    public int panelHeight;
    Image modeImage;
    Image modeStatusImage;
    Image modeDupImage;
    Image modeSpeedImage;
    int ledX;
    int ledY;
    int ledWidth;
    int ledHeight;
    int stateX;
    int stateY;
    int blackX;
    int blackY;
    int dupX;
    int dupY;
    int speedX;
    int speedY;
    int duplexX;
    int duplexY;
    int modeX;
    int modeY;
    int dataX;
    int dataY;
    int dataWidth;
    int ledOffset;
    /**
     * Top face: with xOffset 0 the points are (0,10), (10,0), (710,0) and (700,10), a strip 700
     * wide and 10 high.
     */
    int[] polyX = {0, 10, 710, 700};
    int[] polyY = {10, 0, 0, 10};
    int[] sideXs = {10, 0, 69, 79};
    int[] defaultPolyY2 = {10, 0, 104, 114};
    int[] bottomXs = {10, 0, 135, 145};
    /**
     * Right face: the points (700,10), (710,0), (710,104) and (700,114), paired with polyY2.
     */
    int[] polyX2 = {700, 710, 710, 700};
    /**
     * polyY2 refers to the same array object as defaultPolyY2, not a copy.
     */
    int[] polyY2 = defaultPolyY2;
    JButton toggleButton = new JButton();
    // Layout and state read by the model panels; each model sets the positions it draws at.
    int baseIconX, baseIconY, iconWidth, iconHeight, imageWidth, imageHeight, borderWidth, leftInset, lastX, lastY;
    int ledOneX, ledOneY, ledTwoX, ledTwoY, ledThreeX, ledThreeY, ledFourX, ledFourY, ledFiveX, ledFiveY, extraX, extraY;
    int toggleX, toggleY, toggleWidth, toggleHeight, buttonX, buttonY, buttonWidth, buttonHeight, modeButtonX, modeButtonY;
    int statusX, statusY, firstX, firstY, secondX, secondY, slot0X, slot0Y, slot1X, slot1Y, slot2X, slot2Y, subModeX, subModeY;
    int mode, viewMode, displayMode, initialMode, savedMode, config, baseView, currentSetting, defaultSetting;
    byte rpsState, statusValue, subMode;
    byte[] duplexStates, ledBits, ledStates, modules, razorStates, portBytes, portStatuses;
    byte[] bits, zeroBits, oneBits, threeBits, utilizationStates, buffer;
    Color backgroundColor, borderColor, buttonColor, panelColor;
    Image backgroundImage, state1Image, state2Image, state5Image, state6Image, unknownImage, statusImage0, statusImage1, statusImage2;
    java.util.Iterator iter, next;
    java.util.List firstSlot;
    CommonSlot currentSlot;
    NodeView view, listener, defaultListener;

    public void paintComponent( Graphics g )
    {
        super.paintComponent( g );
        g.drawImage( image, xOffset + 2, 10, this );
        // Shifting a copy keeps polyX unshifted; writing the offset into the field would add
        // xOffset again on every repaint.
        int[] tempXs = polyX.clone();
        for( int i = 0; i < 4; i++ )
            tempXs[ i ] = polyX[ i ] + xOffset;
        g.setColor( new Color( 112, 145, 170 ) );
        g.fillPolygon( tempXs, polyY, 4 );
        // tY holds the shifted x coordinates for polyX2, while the y coordinates come from polyY2.
        int[] tY = polyX2.clone();
        for( int j = 0; j < 4; j++ )
            tY[ j ] = polyX2[ j ] + xOffset;
        g.setColor( new Color( 52, 85, 110 ) );
        g.fillPolygon( tY, polyY2, 4 );
        // With xOffset 0 and imageWidth 200, the command-switch note starts at x = 35 and the
        // standby note at x = 95.
        int notes = xOffset + ( imageWidth / 2 ) - 65;
        int notesStd = xOffset + ( imageWidth / 2 ) - 5;
        // Role labels appear for any chassis that is not a StackDevice, and for a StackDevice only
        // when its stack name equals "Master", ignoring case.
        if( !( chassis instanceof StackDevice ) || ( ( StackDevice )chassis ).getStackName().equalsIgnoreCase( "Master" ) )
        {
            if( chassis.isCommandSwitch() )
            {
                g.setColor( Color.yellow );

                // Drawn as "Command Switch - " followed by the member index, at the notes position
                // on baseline 21.
                g.drawString( ( ( "Command Switch" + " - " ) + ( ( chassis ).getMemberIndex() ) ), notes, 21 );
            }
            if( chassis.isStandbySwitch() )
            {
                g.setColor( Color.yellow );
                g.drawString( ( "Standby" ), notesStd, 21 );
            }
        }

        g.setColor( Color.white );

        // Model is drawn at xOffset + 560 and the display name at xOffset + 70, both on baseline
        // 21.
        g.drawString( chassis.getModel(), xOffset + 560, 21 );
        String chassisName = chassis.getDisplayName();
        g.drawString( chassisName, xOffset + 70, 21 );
        // Read-only is checked first, so a read-only chassis that is also down shows only the
        // read-only warning.
        if( !chassis.isWritable() )
        {
            g.setColor( Color.red );
            g.drawString( ( "Not Supported in Read-Only Mode" ), xOffset + 330, 23 );
        }
        else if( !chassis.isUp() )
        {
            g.setColor( Color.red );
            g.drawString( ( "Switch is Down" ), xOffset + 330, 23 );
        }
    }

    /**
     * Goes straight to paintComponent, so an update call skips paint's border and child painting.
     */
    public void update( Graphics g )
    {
        paintComponent( g );
    }

    // -- action

    public void actionPerformed( ActionEvent e )
    {
    }

    // -- mouse

    public void mouseClicked( MouseEvent e )
    {
    }

    public void mousePressed( MouseEvent e )
    {
    }

    public void mouseReleased( MouseEvent e )
    {
        // A release that ends a drag is handed to the superclass and clears the selection, and no
        // click or popup handling follows.
        if( dragging )
        {
            super.mouseReleased( e );
            selectionManager.clearSelection();
            dragging = false;
            return;
        }

        // Runs on every release that is not a drag end, before the source check can return.
        selectionManager.clearCache();
        if( !( e.getSource() instanceof BasePanel || e.getSource() instanceof ClickablePanel ) )
        {
            return;
        }

        // Either test sends the event to the popup, since isPopupTrigger is true on press on some
        // platforms and on release on others; the button-3 mask covers a release where it is
        // false.
        if( ( !e.isPopupTrigger() ) && ( ( e.getModifiers() & InputEvent.BUTTON3_MASK ) == 0 ) )
        {
            Vector myList = selectionManager.getDevices();
            if( e.isControlDown() )
            {
                boolean deselected = false;
                // Matches by reference; the first match is deselected and the loop stops, so a
                // Ctrl-click on a selected device removes it and on an unselected one adds it.
                for( int i = 0; i < myList.size(); i++ )
                {
                    if( myList.get( i ) == chassis )
                    {
                        selectionManager.deselect( ( DeviceBase )myList.get( i ) );
                        deselected = true;
                        break;
                    }
                }
                if( !deselected )
                { 
                    selectionManager.highlight( chassis, Color.yellow );
                }
                return;
            }
            // A plain left click leaves this device as the only selection.
            selectionManager.clearSelection();
            selectionManager.highlight( chassis, Color.yellow );
        }
        else
        { 
            showPopup( e );
        }
    }

    public void mouseEntered( MouseEvent e )
    {
        if( e.getSource() instanceof JButton )
            setCursor( new Cursor( Cursor.HAND_CURSOR ) );
    }

    public void mouseExited( MouseEvent e )
    {
        setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }

    // -- Active Interface

    public boolean isPortConnected( int slot )
    {
        // Returns false when statuses is null. A slot outside the array throws. Only codes 1, 8
        // and 14 count as active.
        return ( statuses != null && ( statuses[ slot ] == 1 || statuses[ slot ] == 8 || statuses[ slot ] == 14 ) );
    }

    // -- ClusterStore Interface
    public ManagedWindow lookup( String clazz )
    {
        // With null here, MenuEntry.initComponent never registers a window for a BasePanel
        // component.
        return null;
    }

    public boolean isRegistered( String cl )
    {
        // MenuEntry.isComponentActive is therefore false whenever its component is a BasePanel.
        return false;
    }

    public void unregister( String classname )
    {
        // The first call loads unnamed.PropertiesMenu into menuClassCache. The != compares String
        // references, so the method goes on only when classname is the same String object as that
        // class's name.
        if( classname != ( ( menuClassCache == null ) ? ( menuClassCache = loadClass( "unnamed.PropertiesMenu" ) ) : menuClassCache ).getName() ) //$NON-NLS-1$
            return;

        // A new DeviceInfoTask is made on each call to unregister the ">Device>Properties..."
        // path.
        new DeviceInfoTask( chassis.getHelpSession() ).unregister( ">Device>Properties..." ); //$NON-NLS-1$
    }

    public void store( String classname, String text )
    {
    }
    // ---- popup menu

    private void showPopup( MouseEvent e )
    {
        // active is inherited; when it is false a right click neither changes the selection nor
        // shows a menu.
        if( !active )
            return;

        // The whole list is scanned and found only records whether chassis appears in it.
        boolean found = false;
        Vector myList = selectionManager.getDevices();
        for( int i = 0; i < myList.size(); i++ )
        {
            if( myList.get( i ) == chassis )
            {
                found = true;
            }
        }
        if( !found ) //if the right mouse click is rendered against a device that is not part of the selection, then this device
        {            // is selected first.
            // With Ctrl held the current selection is kept and this device is added to it.
            if( !e.isControlDown() )
                selectionManager.clearSelection();
            selectionManager.highlight( chassis, Color.yellow );
        }
        // A new menu is built on every right click, so it reflects popupModel and the selection as
        // they are now.
        JPopupMenu rightButtonMenu = createPopupMenu();
        rightButtonMenu.show( e.getComponent(), e.getX(), e.getY() );
    }

    /**
     * Loads popupModel into a new MenuTree, wraps it in a PopupMenuController and refreshes it,
     * then sets this panel as the item data for the PropertiesMenu class name before returning the
     * controller's menu.
     */
    private JPopupMenu createPopupMenu()
    {
        HelpSession session = chassis.getHelpSession();
        MenuTree model = new MenuTree( session );
        model.loadItems( popupModel );
        PopupMenuController tree = new PopupMenuController( session, model );
        tree.refresh();
        model.setItemData( ( ( menuClassCache == null ) ? ( menuClassCache = loadClass( "unnamed.PropertiesMenu" ) ) : menuClassCache ).getName(), this );
        return tree.getPopupMenu();
    }

    // ---- static

    protected static CmsLogger logger = CmsLogger.getLogger( 2 );

    public static void clearSharedMenu()
    {
        sharedMenu = null;
    }
    /**
     * Filled on first use by unregister or createPopupMenu and reused afterwards.
     */
    static Class menuClassCache;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * such as unregister need no throws clause.
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException cnfe )
        {
            throw new NoClassDefFoundError( cnfe.getMessage() );
        }
    }
}
