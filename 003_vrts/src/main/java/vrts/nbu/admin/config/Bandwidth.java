/*
 * Edits each host's LIMIT_BANDWIDTH property, shown as table rows of server, start address, end
 * address and kbps. refreshPanel splits each host's property into rows. The Add button checks the
 * two address fields, puts them in order, and appends one row for each host whose existing ranges
 * the new range does not overlap. Remove deletes the selected rows, and selecting a row copies it
 * back into the editors. updateChangedProperties joins the rows back into each host's property,
 * and the static helpers turn dotted text into four octets, compare addresses and pack one into a
 * number for range tests.
 */
package vrts.nbu.admin.config;

import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.JCIPAddress;
import com.klg.jclass.util.value.IPAddressValueModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;

class Bandwidth extends ConfigObject implements ActionListener, TableSelectionListener, LocalizedConstants{
	private String title = SS_Bandwidth;
	private CommonLabel clServer;
	private CommonLabel clFrom;
	private CommonLabel clTo;
	private CommonLabel clBandwidth;
	private CommonLabel clKbps;
	private CommonLabel clComment;

	private CommonTable ctBandwidth;
	private CommonImageButton cbAdd;
	private CommonImageButton cbRemove;
	private JCTextField ctfFrom;
	private JCTextField ctfTo;
	private AutoNumberSpinner cnsBandwidth;
	private String strAdd    = BT_New;
	private String strRemove = BT_Rem;

	/**
	 * The column order set here is the order refreshPanel fills and the index (0 to 3) that every
	 * getValueAt call reads.
	 */
	private String[] columns = {CH_Server, CH_IPFrom, CH_IPTo, SS_Bandwidth};

	/**
	 * One validator is shared by both address fields; the four integer validators built in
	 * getMyDisplayComponent hold each octet to 0..255.
	 */
	private JCIPAddressValidator ipv;

	protected int getNodeID(){
		return 5;
	}

	/** for return the global  title */
	String getDisplayName(){
		return title;
	}

	protected void refreshPanel(boolean flag){
		// A single array is refilled for every entry before each addRowLast call.
		String[] rcd = new String[4];
		ctBandwidth.removeRows();
		for (Enumeration ee = HPD.getHostNamesEnum(); ee.hasMoreElements();){
			String server = (String)ee.nextElement();
			String ipbu = HPD.getProperty(server+"."+"LIMIT_BANDWIDTH");
			for (StringTokenizer stp = new StringTokenizer(ipbu, "\t"); stp.hasMoreTokens(); ){
				// Each entry is read as three space-separated fields: extra fields are ignored,
				// and fewer make nextToken throw NoSuchElementException.
				StringTokenizer stp2 = new StringTokenizer(stp.nextToken(), " ");
				rcd[0] = server;
				rcd[1] = stp2.nextToken(); // IP From
				rcd[2] = stp2.nextToken(); // IP To
				rcd[3] = stp2.nextToken(); // kbs
				ctBandwidth.addRowLast(rcd, true);
			}
		}

		ctfFrom.setValue(new JCIPAddress("0.0.0.0"));
		ctfTo.setValue(new JCIPAddress("0.0.0.0"));
		cnsBandwidth.setCurrentValue(100);

		if(ctBandwidth.getRowCount() > 0){
			ctBandwidth.setRowSelectionInterval(0, 0);
		}
	}

	protected void setBtnsState(){
		btn_reset.setEnabled(false);
		btn_resetAll.setEnabled(true);
		btn_defaults.setEnabled(false);
	}

	String updateChangedProperties(){
		StringBuffer newValue = new StringBuffer("");
		for (Enumeration ee = HPD.getHostNamesEnum(); ee.hasMoreElements();){
			String hostname = (String)ee.nextElement();
			// The buffer is cleared for each host, so a host with no matching rows has an empty
			// property written.
			newValue.setLength(0);
			for(int i=0; i<ctBandwidth.getRowCount(); i++){
				try{
					// Rows are matched to the host with isSameHost, not plain string equality.
					if(HostnameValidator.isSameHost(hostname, ctBandwidth.getValueAt(i,0))){
						String ipFrom = ctBandwidth.getValueAt(i,1);
						String ipTo   = ctBandwidth.getValueAt(i,2);
						String kbs    = ctBandwidth.getValueAt(i,3);
						// A tab goes only between entries, which gives the same layout that
						// refreshPanel parses.
						if(newValue.length() != 0){
							newValue.append("\t");
						}
						newValue.append(ipFrom).append(" ").append(ipTo).append(" ").append(kbs);
					}
				}catch(InvalidRowColumnException e){
					e.printStackTrace();
				}
			}
			HPD.setProperty(hostname+"."+"LIMIT_BANDWIDTH", newValue.toString());
		}
		// Always returns null; ClientName uses this return value to carry an error message, and no
		// message is produced here.
		return null;
	}

	ImageIcon getImageIcon(){
		return new ImageIcon(URL_GF_Bandwidth);
	}

	protected JPanel  getMyDisplayComponent(){

		clServer    = new CommonLabel(LB_Server);
		clFrom      = new CommonLabel(LB_From);
		clTo        = new CommonLabel(LB_To);
		clBandwidth = new CommonLabel(LB_Bandwidth);
		clKbps      = new CommonLabel(LB_KB_Sec);
		clComment   = new CommonLabel(LB_Bandwidth_settings_for_these_NetBackup_Client_Machines);
		cbAdd    = new CommonImageButton(strAdd);
		cbRemove = new CommonImageButton(strRemove);
		ctfFrom = new JCTextField("999.999.999.999", 10);
		ctfTo = new JCTextField("999.999.999.999", 10);
		IPFocusListener flIPFocusListener = new IPFocusListener();
		ctfFrom.addFocusListener(flIPFocusListener);
		ctfTo.addFocusListener(flIPFocusListener);
		cnsBandwidth = new AutoNumberSpinner(7, 100, 0, 32767);

		ctBandwidth = new SwingTable();
		ctBandwidth.addColumns(columns);
		// The saved table layout is loaded under a key made of this class name plus "Bandwidth".
		ctBandwidth.loadPersistence(this.getClass().getName()+"Bandwidth");
		ctBandwidth.addSelectionListener(this);
		// With sorting off, a newly added row stays last, and addClicked's selection of the final
		// row depends on that.
		ctBandwidth.setSortable(false);

		ipv = new JCIPAddressValidator();
    	// One 0..255 integer validator per octet; all four share the same min and max Integer
    	// objects.
    	JCIntegerValidator jciv[] = new JCIntegerValidator[4];
		Integer min, max;
		min = new Integer(0);
		max = new Integer(255);
		jciv[0] = new JCIntegerValidator();
		jciv[0].setMin(min);
		jciv[0].setMax(max);

		jciv[1] = new JCIntegerValidator();
		jciv[1].setMin(min);
		jciv[1].setMax(max);

		jciv[2] = new JCIntegerValidator();
		jciv[2].setMin(min);
		jciv[2].setMax(max);

		jciv[3] = new JCIntegerValidator();
		jciv[3].setMin(min);
		jciv[3].setMax(max);

		ipv.setIPValidators(jciv);
		// Both fields use an IP address value model and the shared validator, so their values are
		// addresses rather than free text.
		ctfFrom.setValueModel(new IPAddressValueModel());
		ctfFrom.setValidator(ipv);

		ctfTo.setValueModel(new IPAddressValueModel());
		ctfTo.setValidator(ipv);

		cbAdd.addActionListener(this);
		cbRemove.addActionListener(this);

		// Top panel: labels in row 0 above the from and to fields; the spinner, its unit label and
		// the Add button follow in row 1.
		JPanel  mp1 = new JPanel(new GridBagLayout());
		mp1.setBorder(new TitledBorder(SS_IPAddress));
    	Insets o_1=new Insets(1,1,1,1);
    	Insets o_10=new Insets(10,1,1,1);

    	GUIHelper.addTo(mp1  ,  clFrom   ,0 ,0,1,1,0,0,
			   GridBagConstraints.SOUTHWEST,
			   GridBagConstraints.NONE,
			   o_1,0,0);
    	GUIHelper.addTo(mp1  ,  clTo ,1 ,0,1,1,0,0,
			   GridBagConstraints.SOUTHWEST,
			   GridBagConstraints.NONE,
			   o_1,0,0);

    	GUIHelper.addTo(mp1  ,  clBandwidth ,2 ,0,1,1,0,0,
			   GridBagConstraints.SOUTHWEST,
			   GridBagConstraints.NONE,
			   o_1,0,0);

    	GUIHelper.addTo(mp1  ,  ctfFrom   ,0 ,1,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.VERTICAL,
			   o_1,0,0);
    	GUIHelper.addTo(mp1  ,  ctfTo ,1 ,1,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.VERTICAL,
			   o_1,0,0);
		GUIHelper.addTo(mp1  ,  cnsBandwidth ,2 ,1,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.VERTICAL,
			   o_1,0,0);
    	GUIHelper.addTo(mp1  ,  clKbps ,3 ,1,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.NONE,
			   o_1,0,0);

		GUIHelper.addTo(mp1  ,  cbAdd   ,4 ,1,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.NONE,
			   new Insets(1,10,1,1),0,0);

		// Lower panel: the note label sits above the table, which takes all spare space (weights
		// 1,1, fill BOTH), with Remove to its right.
		JPanel mp2 = new JPanel(new GridBagLayout());

		GUIHelper.addTo(mp2  ,  clComment ,0 ,0,1,1,0,0,
			   GridBagConstraints.WEST,
			   GridBagConstraints.NONE,
			   o_10,0,0);
    	GUIHelper.addTo(mp2  ,  ctBandwidth  ,0 ,1,1,1,1,1,
			   GridBagConstraints.WEST,
			   GridBagConstraints.BOTH,
			   o_1,0,0);
		GUIHelper.addTo(mp2  ,  cbRemove  ,1 ,1,1,1,0,0,
			   GridBagConstraints.NORTHWEST,
			   GridBagConstraints.NONE,
			   new Insets(5,5,5,5),0,0);

		JPanel  myCPpane = new JPanel(new BorderLayout());
		myCPpane.setBorder(new EmptyBorder(2,2,2,2));
		myCPpane.add(mp1,BorderLayout.NORTH);
		myCPpane.add(mp2);
		return myCPpane;
	}

	/**
	 * Both buttons share this listener, and the event source picks the handler.
	 */
	public void actionPerformed(ActionEvent ae){
		Object src = ae.getSource();
		if(src == cbAdd){
			addClicked();
		}else if(src == cbRemove){
			removeClicked();
		}
	}

	 // An IP address has 4 numbers, "." is the delimiter.
	 // The first number can't be 0 or 255, and the second can't be 0.
	public static boolean isValidIPAddress(String IPAddress){

		int[] addr;
		try{
			addr = IPToArray(IPAddress);
		}catch(NumberFormatException e){
			return false;
		}
		if((addr[0] == 0) ||  (addr[0] == 255) || (addr[1] == 0)){
			return false;
		}
		return true;
	}


	public static int[] IPToArray(String IPAddress)throws NumberFormatException{

		if (IPAddress == null){
			throw new NumberFormatException(ERROR_null_IP_address_is_not_valid);
		}
		int[] addr = new int[4];
		int count = 0;
		StringTokenizer st = new StringTokenizer(IPAddress, ".");
		//Must have 4 digits, "." is delimitter.
		if(st.countTokens() != 4){
			throw new NumberFormatException(ERROR_InvalidIPAddressformat);
		}
		while(st.hasMoreTokens()){
			String strDigit = (st.nextToken());
			try{
				addr[count] = Integer.parseInt(strDigit);
			}catch(NumberFormatException e){
				throw new NumberFormatException(ERROR_InvalidIPAddressformat);
			}
			// a byte has a range between 0 and 255.
			if ((addr[count] < 0) ||(addr[count] > 255)){
				throw new NumberFormatException (ERROR_InvalidIPAddressformat);
			}
			count++;
		}
		return addr;
	}

	public static boolean isIPGreater(String IPAddress0, String IPAddress1)
       		throws NumberFormatException{
		int[] addr0 = IPToArray(IPAddress0);
		int[] addr1 = IPToArray(IPAddress1);

		if(addr0[0] > addr1[0]){
			return true;
		}else if(addr0[0] < addr1[0]){
			return false;
		}

		if(addr0[1] > addr1[1]){
			return true;
		}else if(addr0[1] < addr1[1]){
			return false;
		}

		if(addr0[2] > addr1[2]){
			return true;
		}else if(addr0[2] < addr1[2]){
			return false;
		}

		if(addr0[3] > addr1[3]){
			return true;
		}else if(addr0[3] < addr1[3]){
			return false;
		}

	   return false;
    }

	public static long getIPNumber(String IPAddress) throws NumberFormatException{
		int[] a0 = IPToArray(IPAddress);
		long ipNumber;
		StringBuffer str = new StringBuffer();
		if(a0[0] <= 0xf){
			str.append("0");
		}
		str.append(Integer.toHexString(a0[0]));
		if(a0[1] <= 0xf){
			str.append("0");
		}
		str.append(Integer.toHexString(a0[1]));
		if(a0[2] <= 0xf){
			str.append("0");
		}
		str.append(Integer.toHexString(a0[2]));
		if(a0[3] <= 0xf){
			str.append("0");
		}
		str.append(Integer.toHexString(a0[3]));
		ipNumber = Long.parseLong(str.toString(), 16);
		return ipNumber;
	}

	private void addClicked(){
		// The spinner's int is turned into text for the table's bandwidth column.
		String from = ctfFrom.getValue().toString();
		String to = ctfTo.getValue().toString();
		String bandwidth = cnsBandwidth.getCurrentValue() + "";

		if(! isValidIPAddress(from)){
			// For an invalid address, the dialog is shown, focus goes back to that field and
			// nothing is added.
			AttentionDialog dialog = new AttentionDialog(HPD.getInstance(),
												ctfFrom.getValue().toString() +
												ERROR_is_not_a_valid_IP_Address,
												ERROR_Invalid_Input);
			dialog.setVisible(true);
			dialog.dispose();
			ctfFrom.requestFocus();
			return;
		}
		if(! isValidIPAddress(to)){
			AttentionDialog dialog = new AttentionDialog(HPD.getInstance(),
												ctfTo.getValue().toString() +
												ERROR_is_not_a_valid_IP_Address,
												ERROR_Invalid_Input);
			dialog.setVisible(true);
			dialog.dispose();
			ctfTo.requestFocus();
			return;
		}

		if(! isIPGreater(to, from)){
			Object o = ctfFrom.getValue();
			ctfFrom.setValue(ctfTo.getValue());
			ctfTo.setValue(o);
			String temp = from;
			from = to;
			to = temp;
		}
		String values[] = new String[4];
		int count = 0;
		boolean overlapDetected =  false;

		// One row is proposed for every host; count tracks how many rows were added, and
		// overlapDetected records whether any host was skipped.
		Enumeration ee = HPD.getHostNamesEnum();
		hosts:
		for(; ee.hasMoreElements();){
			String hn = (String)ee.nextElement();
			long fromLong = getIPNumber(from);
			long toLong = getIPNumber(to);
			try{
				for(int i=0; i<ctBandwidth.getRowCount(); i++){
					String server = ctBandwidth.getValueAt(i,0);
					long row_fromLong = getIPNumber(ctBandwidth.getValueAt(i,1));
					long row_toLong = getIPNumber(ctBandwidth.getValueAt(i,2));
					if(server.equals(hn)){
						// a range overlapping an existing one of this host is not added for it
						if(((fromLong >= row_fromLong) && (fromLong <= row_toLong)) ||
							((toLong >= row_fromLong) && (toLong <= row_toLong)) ||
			   				((fromLong < row_fromLong) && (toLong > row_toLong))){
							overlapDetected = true;
							// Moves on to the next host without adding a row for this one.
							continue hosts;
						}
					}
				}
			}catch(InvalidRowColumnException e){
				e.printStackTrace();
			}

			values[0] = hn;
			values[1] = from;
			values[2] = to;
			values[3] = bandwidth;
			ctBandwidth.addRowLast(values, true);
			count++;
		}

		// Added rows go last, so selecting the last row shows the newest one.
		if(count > 0){
			int index = ctBandwidth.getRowCount() - 1;
			ctBandwidth.setRowSelectionInterval(index, index);
		}
		if(overlapDetected){
			String msg;
			// The partial message means some hosts got the row; the full-overlap message means
			// none did.
			if(count > 0){
				msg = ERROR_Partial_Overlap;
			}else{
				msg = ERROR_Overlap;
			}
			AttentionDialog dialog = new AttentionDialog(HPD.getInstance(), msg,
												ERROR_Information);
			dialog.setVisible(true);
			dialog.dispose();
			ctfFrom.requestFocus();
		}
	}

	private void removeClicked(){
		// Each removal shifts the later rows up by one, so each selected index is reduced by the
		// number of rows already removed. For example, selection {2, 5} removes row 2 and then row
		// 4, which was formerly row 5.
		int[] selectedRows = ctBandwidth.getSelectedRows();
		int count = 0;

		if(selectedRows.length > 0){
			for(int i=0; i<selectedRows.length; i++){
				try{
					ctBandwidth.removeRowAt(selectedRows[i]-count);
				}catch(InvalidRowColumnException e){
					e.printStackTrace();
				}
				count++;
			}
			// Afterwards the row now at the first removed position is selected, or the last row if
			// that position is past the end. If the first row was removed, row 0 is selected when
			// any rows remain.
			int index = selectedRows[0];
			int rowcount = ctBandwidth.getRowCount();
			if(index > 0){
				if(rowcount >= (index+1)){
					ctBandwidth.setRowSelectionInterval(index, index);
				}else {
					index = rowcount - 1;
					ctBandwidth.setRowSelectionInterval(index, index);
				}
			}else{
				if(rowcount > 0)
				ctBandwidth.setRowSelectionInterval(0, 0);
			}
		}

	}

	public void selectionChanged(){
		// Copies the selected row into the editors; if the bandwidth text fails to parse, the
		// spinner is set to 0.
		if(ctBandwidth.getRowCount() <= 0){
			return;
		}
		int index = ctBandwidth.getSelectedRow();
		if(index != -1){
			try{
				ctfFrom.setValue(new JCIPAddress(ctBandwidth.getValueAt(index, 1)));
				ctfTo.setValue(new JCIPAddress(ctBandwidth.getValueAt(index, 2)));
				int value = 0;
				try{
					value = Integer.parseInt(ctBandwidth.getValueAt(index, 3));
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				cnsBandwidth.setCurrentValue(value);
			}catch(InvalidRowColumnException e){
				e.printStackTrace();
			}
		}
	}

    /**
     * Both resets apply to the property of every host.
     */
    protected void resetAllToSaved(){
		HPD.resetPropertyForAllHosts("LIMIT_BANDWIDTH");
    }

    protected void resetToDefaults(){
		HPD.resetToDefaultForAllHosts("LIMIT_BANDWIDTH");
    }

	/**
	 * One instance serves both address fields and finds the right field from the event source.
	 */
	private class IPFocusListener implements FocusListener{
		public void focusGained(FocusEvent event){
		}
		// re-set the field's own value when it loses focus
		public void focusLost(FocusEvent event){
			JCTextField textfield = (JCTextField)event.getSource();
			textfield.setValue(textfield.getValue());
		}
	}
}
