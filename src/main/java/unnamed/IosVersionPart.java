package unnamed;

// Represents IOS version inner object.
class IosVersionPart
{  
    // Full string minus the code.
    private String version;
    /**
     * Set when the string contains ':' or two dots. Only number and patch parts are compared in
     * that case.
     */
    private boolean multiPart;
    private String numberPart;
    private String minorPart;
    private String patchPart;
    private char suffixLetter;
    private boolean hasSuffix;
    private final IosVersionHelper owner;
    
    // Constructor
    IosVersionPart (IosVersionHelper object, String full, Object marker)
    {
        owner = object;
        hasSuffix = false;
        version = full;
        parse();
    }
    
    // Compares this version object to other. Values are compared based on
    // the owner's settings.
    private int compareTo (IosVersionPart other)
    {        
        // A multipart version compares greater than any simple version, whichever side it is on.
        if (multiPart)
        {
            // Compare multipart numbers and comletely disregard the
            // minor part and alpha letter used in the simple comparison.
            if (!other.multiPart)
                return 1;
            
            int returnCode = IosVersionHelper.compareNumericPair (owner,
                    numberPart, other.numberPart);
            
            if (returnCode != 0)
                return returnCode;
            
            return IosVersionHelper.compareNumericPair (owner, patchPart, other.patchPart);
        }
        
        // Common form : Swap and redirect.
        if (other.multiPart)
            return -other.compareTo (this);
        
        // Order of comparison: number, then minor, then suffix letter. A missing part sorts lower,
        // for example "12" < "12.1".
        int returnCode = compareNumber (other);
        
        if (returnCode == 0)
            returnCode = compareMinor (other);
        
        if (returnCode == 0)
            returnCode = compareSuffix (other);
        
        return returnCode;
    }
    
    // Compares the number part with another version.
    private int compareNumber (IosVersionPart other)
    {
        // Unlikely.
        if (numberPart == null)
            if (other.numberPart == null)
                return 0;
            else
                return -1;
        
        // Other has no number part.
        if (other.numberPart == null)
            if (numberPart != null)
                return 1;
            else
                return 0;
        
        return IosVersionHelper.compareNumericPair (owner, numberPart, other.numberPart);
    }
    
    // Compares the minor part with another version.
    private int compareMinor (IosVersionPart other)
    {
        // Unlikely.
        if (minorPart == null)
            if (other.minorPart == null)
                return 0;
        	else
                return -1;
        
        // Other has no minor part.
        if (other.minorPart == null)
            if (minorPart != null)
                return 1;
            else
                return 0;
        
        return IosVersionHelper.compareNumericPair (owner, minorPart, other.minorPart);
    }
    
    // Compares suffixes of several versions.
    private int compareSuffix (IosVersionPart other)
    {
        if (!hasSuffix && !other.hasSuffix)
            return 0;
        
        // A suffix ranks above no suffix, so "12a" > "12". Letters compare by char code.
        if (hasSuffix)
        {
            // This has a suffix and other does not.
            if (!other.hasSuffix)
                return 1;
            
            // Compare characters.
            return (suffixLetter == other.suffixLetter) ? 0 :
                ((suffixLetter > other.suffixLetter) ? 1 : -1);
        }
        
        // Swap and redirect.
        return -other.compareSuffix (this);
    }
    
    // Parses internal string and sorts v.minor portions off.
    private void parse()
    {
        // This is a reference comparison, so only the interned "" literal returns early here.
        if (version == "")
            return;
        
        if (version.indexOf (':') != -1)
        {
            // Multipart number: the number before the ':' and the patch after it.
            multiPart = true;
            numberPart = version.substring (0, version.indexOf (':'));
            patchPart = version.substring (version.indexOf (':') + 1);
            return;
        }
        
        // For "12.1", numberPart is "12" and minorPart is "1". For "12.1.3", patchPart is "3" and
        // multiPart is true.
        int ix = version.indexOf ('.');

        if (ix == -1)
        {
            // Only major version.
            numberPart = version;
            parseSuffix();
            return;
        }
        
        // Extract version.
        numberPart = version.substring (0, ix);
        
        // Parse for alpha suffix.
        parseSuffix();
        
        // Extract minors.
        int ix2 = version.indexOf ('.', ix + 1);
        
        if (ix2 == -1)
        {
            // Only major and minor.
            minorPart = version.substring (ix + 1);
            return;
        }
        
        // Multipart number.
        multiPart = true;
        
        // Extract minor and patch.
        minorPart = version.substring (ix + 1, ix2);
        patchPart = version.substring (ix2 + 1);
    }
    
    // Parses the numberPart for letter suffixes.
    private void parseSuffix()
    {
        if (numberPart == null || numberPart == "")
            return;
        
        char last = numberPart.charAt (numberPart.length() - 1);
        
        if (Character.isDigit (last))
            return;
        
        // This is a suffix letter.
        suffixLetter = last;
        hasSuffix = true;
        // For "12a", suffixLetter is 'a' and numberPart becomes "12". Only the last non-digit is
        // stripped.
        numberPart = numberPart.substring (0, numberPart.length() - 1);
    }
    
    // Compares two versions.
    static int compare (IosVersionPart subject, IosVersionPart object)
    {
        return subject.compareTo (object);
    }
}
