package vrts.nbu.admin.common;

import javax.swing.JPanel;

import vrts.common.utilities.Debug;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.nbu.admin.MediaType;

/**
 * This class creates combo box with a list of various mappings between
 * one vendor types and the corresponding NBU types.
 *
 */
public class MappingsChoice extends JPanel
implements MediaManagerConstants {

    private LightComboBox         choice_ = new LightComboBox();
    private VendorMediaType       vendorMediaType_ ;
    private MediaType[]           mediaTypes_ ;
    private MediaType             defaultMediaType_ ;

    /**
     * Creates the mapping dialog box specifying the vendor and NBU type.
     * This combo box has a list of NBU types that are possible, and supported
     * by the master media server. From the list is selected the default
     * NBU type is shown selected.
     *
     * @param vendorMediaType The vendor media type.
     * @param masterServer    Master media server name.
     */
    public MappingsChoice(VendorMediaType vendorMediaType,
			  String masterServer ) {
	choice_.setEditable(false);
	choice_.setLightWeightPopupEnabled(false);
	// With a null argument the panel gets no layout and no combo box, getLabel returns "", and
	// every selection lookup returns null.
	if ( vendorMediaType == null ) {
	    errorPrint("CONSTRUCTOR(): ERROR - null VendorMediaType argument.");
	    return;
	}
	vendorMediaType_ = vendorMediaType;

	// get the valid NBU types for this vendor type
	mediaTypes_ = vendorMediaType.getValidMMMediaTypes(masterServer);

	// get the default NBU type for this vendor type
	defaultMediaType_ = vendorMediaType.getDefaultMMMediaType(masterServer);

	// Add the NBU type(s) to the mapping option and select
	// default NBU type.
	if (mediaTypes_ != null) {
	    for (int i=0; i < mediaTypes_.length; i++) {
		choice_.addItem(mediaTypes_[i].getFullDisplayName());
	    }
	    // This runs only after all items are added, so the default can be found by its name.
	    initialize();
	}
	else {
	    errorPrint("CONSTRUCTOR(): WARNING - VendorMediaType "+
		       vendorMediaType.getDisplayName() +
		       " has no valid MM media types." );
	}
	
	setLayout(new StackLayout(0));

	add(choice_, "Left Top Wide");       // left-justified on one line
    }


    public String getLabel() {
	return ((vendorMediaType_!=null) ? vendorMediaType_.getDisplayName() : "");
    }

    /**
     * Get the NBU type selected in the combo box.
     *
     * @return The selected MediaType if success, null otherwise.
     */
    private MediaType getSelectedMediaType() {

	MediaType    selectedMediaType = null;
	int index = choice_.getSelectedIndex();
	try {
	    // Combo item k was added from mediaTypes_[k], so the selected index maps straight into the
	    // array, and reordering or filtering the items breaks that. An index of -1 (nothing
	    // selected) or a null array lands in the catch, and the method returns null.
	    selectedMediaType = mediaTypes_[index];
	}
	catch (Exception ex) {
	    ex.printStackTrace(Debug.out);
	    debugPrint("getSelectedMediaType(): ERROR - Unable to get MediaType at index "+
		       index);
	    return null;
	}
	return selectedMediaType;
    }

    /**
     * Get the full display name of the NBU media type currently
     * selected in the combo box.
     *
     * @return The name if successful; empty string otherwise.
     */
    public String getMappingDisplayName() {

	MediaType selectedMediaType = getSelectedMediaType();
	if (selectedMediaType == null) {
	    return "";
	}
	return selectedMediaType.getFullDisplayName();
    }

    /**
     * Get the mapping option to view in the mappings panel.
     *
     * @return The mapping option as a string.
     */
    public String getMappingOption() {

	MediaType selectedMediaType = getSelectedMediaType();
	// The default mapping yields "", so an unchanged choice adds nothing to the options saved to
	// the server.
	if (selectedMediaType == null || isDefaultMediaType(selectedMediaType)) {
	    return "";
	}

	// construct: <vendorID> <mediatype>
	StringBuffer sb = new StringBuffer(25);
	// The result is the vendor CLI option, one space, then the media type identifier; for example,
	// option "X" and identifier "Y" give "X Y".
	sb.append(vendorMediaType_.getCLIMappingOption());
	sb.append(" ");
	sb.append(selectedMediaType.getIdentifier());

	return sb.toString();
    }
    
    /**
     * Test if a media type is the default media type.
     *
     * @param mediaType The MediaType to test
     *
     * @return TRUE if the given mediatype is the DEFAULT for this type
     *         FALSE otherwise.
     */
    private boolean isDefaultMediaType(MediaType mediaType) {
	// Types are compared by identifier, not by object identity; a null on either side counts as
	// not default.
	if (mediaType != null && defaultMediaType_ != null &&
	    mediaType.getIdentifier() != null) {
	    // check if this media type is the the default
	    return mediaType.getIdentifier().equals(defaultMediaType_.getIdentifier());
	}
	return false;
    }
    
    /*
     * Initialize the mapping panel to show the default MediaType.
     */
    public void initialize() {
	
	if (defaultMediaType_ == null) {
	    return;
	}
	String label = defaultMediaType_.getFullDisplayName();
	// The default is selected by display name, not by index, so its full display name has to match
	// one of the added items.
	choice_.setSelectedItem(label);
	String desc = "Showing picklist entry: "+ label;
	debugPrint("initialize(): "+ desc );
    }



    /**
     * Set to the combo box to default value.
     *
     * @param desc the entry to select
     */
    protected void resetSelection(String desc) {
	choice_.setSelectedItem(desc);
    }
    
    private void debugPrint( String message ) {
	Debug.println(4, "MM.MappingsChoice-> "+ message, true);
    }
    
    private void errorPrint( String message ) {
	Debug.println(4, "MM.MappingsChoice-> "+ message, true);
    }
        
} // MappingsChoice
