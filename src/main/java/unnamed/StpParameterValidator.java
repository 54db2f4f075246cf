/*
 * Builds range validators and matching label texts for spanning-tree bridge and port parameters
 * entered in form rows. Each factory returns a RowEditor holding an inclusive integer range, an
 * error message and a flag that says whether an empty value is accepted. editRow reads the row's
 * value and flags the row with that message when inRange rejects it. Each label method repeats its
 * validator's bounds as text, so a label and its validator must be changed together.
 */
package unnamed;

class StpParameterValidator implements RowEditor
{
    /**
     * The range is inclusive at both ends. allowEmpty decides whether a null or empty value
     * passes.
     */
    private int min = 0;
    private int max = 0;
    private String errorMessage = null;
    private boolean allowEmpty = false;

    /**
     * Private, so instances come only from create and the named factories.
     */
    private StpParameterValidator(int min, int max, String message, boolean allowEmpty)
    {
        this.min = min;
        this.max = max;
        this.errorMessage = message;
        this.allowEmpty = allowEmpty;
    }

    /**
     * The DeviceBase parameter of the factories below selects a range only for max age and
     * forward delay.
     */
    static RowEditor create(int min, int max, String message, boolean allowEmpty)
    {
        return new StpParameterValidator(min, max, message, allowEmpty);
    }

    public boolean isEditing()
    {
        return true;
    }

    /**
     * Only ever sets a warning; a valid value leaves any earlier warning on the row as it was. The
     * casts assume the row is a ConfigurableItem holding a String value.
     */
    public void editRow(FormComponent comp)
    {
        ConfigurableItem ci = (ConfigurableItem) comp;
        String value = (String) ci.getValue();

        if (!(inRange(value, this.min, this.max)))
        {
            ci.setWarning(true, errorMessage);
        }
    }

    static RowEditor bridgePriorityValidator(DeviceBase s, boolean allowEmpty)
    {
        return create(0, 65535, "Bridge Priority must be between 0 and 65535", allowEmpty);
    }

    /**
     * Each one-argument factory passes false for allowEmpty, so an empty field is rejected.
     */
    static RowEditor bridgePriorityValidator(DeviceBase s)
    {
        return bridgePriorityValidator(s, false);
    }

    static String bridgePriorityLabel(DeviceBase s)
    {
        return "Priority (0-65535)";
    }

    static RowEditor maxAgeValidator(DeviceBase s, boolean allowEmpty)
    {
        // With the menu enabled, max age accepts 6 to 200; otherwise it accepts 6 to 40.
        // maxAgeLabel makes the same choice, so the label matches the check.
        if (s.isMenuEnabled("stp_classic_bridge_setting"))
        {
            return
                create(6, 200, "Bridge Max Age must be between 6 and 200", allowEmpty);
        }
        else
        {
            return create(6, 40, "Bridge Max Age must be between 6 and 40", allowEmpty);
        }
    }

    static RowEditor maxAgeValidator(DeviceBase s)
    {
        return maxAgeValidator(s, false);
    }

    static String maxAgeLabel(DeviceBase s)
    {
        if (s.isMenuEnabled("stp_classic_bridge_setting"))
        {
            return "Max Age (6-200)";
        }
        else
        {
            return "Max Age (6-40)";
        }
    }

    static RowEditor helloTimeValidator(DeviceBase s, boolean allowEmpty)
    {
        return create(1, 10, "Bridge Hello Time must be between 1 and 10", allowEmpty);
    }

    static RowEditor helloTimeValidator(DeviceBase s)
    {
        return helloTimeValidator(s, false);
    }

    static String helloTimeLabel(DeviceBase s)
    {
        return "Hello Time (1-10 Seconds)";
    }

    static RowEditor forwardDelayValidator(DeviceBase s, boolean allowEmpty)
    {
        // Forward delay accepts 4 to 200 with the menu enabled, or 4 to 30 otherwise, mirrored by
        // forwardDelayLabel.
        if (s.isMenuEnabled("stp_classic_bridge_setting"))
        {
            return create(4, 200, "Bridge Forward Delay must be between 4 and 200", allowEmpty);
        }
        else
        {
            return create(4, 30, "Bridge Forward Delay must be between 4 and 30", allowEmpty);
        }

    }

    static RowEditor forwardDelayValidator(DeviceBase s)
    {
        return forwardDelayValidator(s, false);
    }

    static String forwardDelayLabel(DeviceBase s)
    {
        if (s.isMenuEnabled("stp_classic_bridge_setting"))
        {
            return "Forward Delay (4-200)";
        }
        else
        {
            return "Forward Delay (4-30)";
        }
    }

    /**
    * Port Priority, in the range of 0 to 255.
    */
    static RowEditor portPriorityValidator(DeviceBase s, boolean allowEmpty)
    {
        return create(0, 255, "Port Priority must be between 0 and 255", allowEmpty);
    }

    static RowEditor portPriorityValidator(DeviceBase s)
    {
        return portPriorityValidator(s, false);
    }

    static String portPriorityLabel(DeviceBase s)
    {
        return "Priority (0-255)";
    }

    // Port path cost: 1..65535
    static RowEditor pathCostValidator(DeviceBase s, boolean allowEmpty)
    {
        return create(1, 65535, "Port Path Cost must be between 1 and 65535", allowEmpty);
    }

    static RowEditor pathCostValidator(DeviceBase s)
    {
        return pathCostValidator(s, false);
    }

    static String pathCostLabel(DeviceBase s)
    {
        return "Path Cost (1-65535)";
    }

    /**
     * Uses the min and max passed in, not the fields. Null or empty input returns allowEmpty.
     * Otherwise the text must parse as a decimal int within the bounds. With bounds 6 to 40, the
     * value 40 passes, while 41 and 5 fail. Text such as 12a, or a number with surrounding spaces,
     * fails through NumberFormatException.
     */
    boolean inRange(String sValue, int min, int max)
    {
        if ((sValue == null) || (sValue.length() == 0))
        {
            if (allowEmpty)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        try
        {
            int value = Integer.parseInt(sValue);

            if ((value < min) || (value > max))
            {
                return false;
            }

            return true;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
}
