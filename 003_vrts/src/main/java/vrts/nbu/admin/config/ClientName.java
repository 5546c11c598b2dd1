/*
 * Edits CLIENT_NAME, which is written with one value to every host. refreshPanel shows the value
 * only when all hosts agree, and a blank field otherwise. focusLost and updateChangedProperties
 * both check the text with a HostnameValidator and put back the first host's value when the check
 * fails. A blank entry is written only when the hosts already agree, so a field left blank because
 * the hosts differ keeps each host's own value.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;

class ClientName extends ConfigObject implements LocalizedConstants{
	private String title = SS_Client_Name;
	private CommonLabel clWarning1;
	private CommonLabel clWarning2;
	private CommonLabel clWarning3;
	private CommonLabel clClientName;
	private CommonTextField ctfClientName;

	/**
	 * Both are set from the first host on each refresh; hNameDot is the prefix for that host's
	 * property keys.
	 */
	private String hName;
	private String hNameDot;
	private HostnameValidator hv = new HostnameValidator();

	/** for return the global window title */
	String getDisplayName(){
		return title;
	}

	 ImageIcon getImageIcon(){
		return new ImageIcon(URL_GF_ClientName);
	}

	protected JPanel  getMyDisplayComponent(){
		final Insets o=new Insets(0,1,0,1);

		JPanel  spane = new JPanel(new GridBagLayout());

		clClientName = new CommonLabel(LB_ClientName);
		ctfClientName = new CommonTextField("",30);
		clWarning1 = new CommonLabel(LB_Warning);
		clWarning2 = new CommonLabel(LB_Changing_Client_Name);
		clWarning3 = new CommonLabel(LB_Netbackup_Unusable);

    	GUIHelper.addTo(spane, clWarning1,  0,0,4,1,0,0,
			GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,20,5),0,0);

    	GUIHelper.addTo(spane, clWarning2,0,1,4,1,0,0,
		   GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0);

    	GUIHelper.addTo(spane, clWarning3,0,2,4,1,0,0,
		   GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,50,5),0,0);

    	GUIHelper.addTo(spane,clClientName,0,3,4,1,0,0,
		   GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,1,5),0,0);
    	GUIHelper.addTo(spane,ctfClientName,0,4,3,1,0,0,
               GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,5,0),0,5);

		return spane;
	}

	protected int getNodeID(){
		return 16;
	}

	protected void setBtnsState(){
		btn_reset.setEnabled(true);
		btn_resetAll.setEnabled(false);
		btn_defaults.setEnabled(false);
	}

	protected void refreshPanel(boolean flag){
		hName = HPD.getFirstHostName();
		hNameDot = hName+".";

		// The text is reloaded on a full refresh (flag true) or when the name field was the last
		// to have focus.
		if(flag || (lastFocus == ctfClientName)){
			if(HPD.isPropertySame("CLIENT_NAME")){
				ctfClientName.setText(HPD.getProperty(hNameDot+"CLIENT_NAME"));
			}else{
				ctfClientName.setText("");
			}
			if(! flag){
				return;
			}
		}
	}

	/** This is called when focus is lost. */
	public void focusLost(FocusEvent ae) {
		// super.focusLost runs first; then an invalid name is replaced by the first host's value,
		// a dialog is shown and focus goes back to the field.
		super.focusLost(ae);
		if(ae.getSource()== ctfClientName){
			String value = ctfClientName.getText().trim();
			if(! hv.isValid(value)){
				ctfClientName.setText(HPD.getProperty(HPD.getFirstHostName()+"."+"CLIENT_NAME"));
				AttentionDialog dialog = new AttentionDialog(HPD.getInstance(), ERROR_Invalid_host_name_Please_enter_again,
											DG_InvalidClientName);
				dialog.setVisible(true);
				dialog.dispose();
				ctfClientName.requestFocus();
            }
		}
	}

	String updateChangedProperties(){
		String ret = null;
		String value = ctfClientName.getText().trim();
		// An invalid name reverts the field and returns the error message; a valid name returns
		// null.
		if(! hv.isValid(value)){
			ctfClientName.setText(HPD.getProperty(HPD.getFirstHostName()+"."+"CLIENT_NAME"));
			ret = ERROR_Invalid_host_name_Please_enter_again;
        }else{
			if(value.length() == 0){
				if(HPD.isPropertySame("CLIENT_NAME")){
					HPD.setPropertyForAllHosts("CLIENT_NAME", value);
				}
			}else{
				HPD.setPropertyForAllHosts("CLIENT_NAME", value);
			}
		}
		return ret;
	}

    protected void resetToSaved()
    {
		// Acts only when the name field last had focus; btn_reset is the only reset button
		// setBtnsState enables.
		if(lastFocus == ctfClientName){
			HPD.resetPropertyForAllHosts("CLIENT_NAME");
		}
    }

    protected void resetAllToSaved()
    {
		HPD.resetPropertyForAllHosts("CLIENT_NAME");
    }

    protected void resetToDefaults()
    {
		HPD.resetToDefaultForAllHosts("CLIENT_NAME");
    }
}
