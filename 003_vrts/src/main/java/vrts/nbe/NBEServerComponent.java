/*
 * Represents one server as a tree node whose children are built once, on first request, from the
 * supplier's server type, whether the server is the local host, and what the server's version file
 * reports. The display component is a scroll pane around an assistant that is created lazily and
 * refreshed with connection data on every request. Each child gets this node as parent and is
 * closed by close. The node registers itself as context provider under key 0 and reports itself as
 * non-collapsible and auto-expanded.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import vrts.common.fsanalyzer.FSAUIObject;
import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ContextProvider;
import vrts.common.launch.ContextRegistry;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.hsm.admin.HSMAdminObj;
import vrts.hsm.admin.HSMFileBrowserObj;
import vrts.nbu.NBEAssistant;
import vrts.nbu.Troubleshooter;

public class NBEServerComponent extends NBEObject 
	implements 			
			ContextConstants,
			ContextProvider	
{
	/**
	 * Server name is captured once at construction, and getDisplayName uses this copy.
	 */
	private String	name = null;
	private	NBEAssistant	assistant_ = null;
	private	JScrollPane	assistantPane_ = null;
	private UIArgumentSupplier argumentSupplier_ =null;

	public NBEServerComponent( UIArgumentSupplier obj) {
		super(obj);
		argumentSupplier_=obj;
		name = obj.getServerName();
	}

	public
	Component		getDisplayComponent() {
		// The assistant and its pane are created together on the first call, so both getters
		// return null until this method has run once.
		if (assistant_ == null)
		{
			assistant_ = new NBEAssistant(argumentSupplier_);
			assistantPane_ = new JScrollPane(assistant_);
		}
		// This runs on every request, not only on creation, so a reused assistant picks up the
		// supplier's current connection data.
		assistant_.setConnectionData();
		return assistantPane_;
	}

	public NBEAssistant getAssistant() {
		return assistant_;
	}

	public JScrollPane getAssistantPane() {
		return assistantPane_;
	}

	public
	boolean			hasChildren() {
		return true;
	}

	public 
	UIObject[]	getChildren() {
		// Children are built once and cached; later calls return the same array without re-running
		// the troubleshooter setup or re-reading the version file.
		if (children_ == null )
		{
			Troubleshooter.initTroubleshooter(argumentSupplier_);

			Vector vtChild = new Vector(10);
			int serverType = argumentSupplier_.getServerType();

			// 3: Backup Exec server
			if (serverType != 3) 
			{
				//If this is on the same machine as the original, then
				//bring up the local restore
				if (NBEMain.sameHost(
						argumentSupplier_.getServerName(), 
						argumentSupplier_.getServerRequest().getHost()))
				{
					vtChild.addElement( new NBERestoreObject(argumentSupplier_ ));
				}

				// Type 2 skips the monitor and media entries but can still get the restore,
				// file-system and version-dependent entries.
				if (serverType != 2)
				{
					vtChild.addElement( new NBEMonitorObject(argumentSupplier_ ));

					// 0: master server
					if (serverType == 0 )
					{
						vtChild.addElement( new NBENetBackupMgmt(argumentSupplier_ ));
					}
					vtChild.addElement( new NBEMediaMgmt(argumentSupplier_ ));
				}

				if (serverType == 0 )
				{
					vtChild.addElement( new NBEVaultObject(argumentSupplier_ ));
				}

				// Find out whether this object is hosted inside an AdminConsole.
				boolean hasControlPanelParent=false;
				// Requires the supplier to be an NBEMain; this cast sits outside the try blocks,
				// so any other supplier type makes this method throw.
				Container tmp=((NBEMain)argumentSupplier_).getParent();
				while (tmp!=null) {
					if (tmp instanceof AdminConsole) {
						hasControlPanelParent=true;
						break;
					}
					tmp=tmp.getParent();
				}

				try
				{
					try 
					{
						// The file-system entry is added only on the same host, and only when no
						// windows are counted or the node sits inside an AdminConsole. An Error
						// while constructing it is swallowed so the remaining entries are still
						// built.
						if (NBEMain.sameHost(
								argumentSupplier_.getServerName(), 
								argumentSupplier_.getServerRequest().getHost()) &&
							(NBEMain.getWindowCount() == 0 || hasControlPanelParent))
						{
							vtChild.addElement( new FSAUIObject(argumentSupplier_ ));
						}
					} catch( Error t) {
						//Ignore
					}

					ServerRequest serverRequest = argumentSupplier_.getServerRequest();
					ServerRequestPacket rrsp = null;
					if ( null != serverRequest )
					{
						// The version file is read only when the server's file separator is "/";
						// otherwise rrsp stays null and no version-dependent entries are added.
						if ( serverRequest.getFileSeparator().equals("/")) 
						{
							rrsp = serverRequest.readFile("/usr/openv/hsm/version",
								 argumentSupplier_.getServerName());
						}
					}

					if (rrsp != null)
					{
						double rev = 0;
						for( int j=0; j < rrsp.dataFromServer.length; j++ )
						{
							if( rrsp.dataFromServer[j].startsWith("VERSION") )
							{
								boolean error = false;
								// Parses ever-longer prefixes starting at index 12 until one fails
								// to parse, the line ends, or the value reaches 4.0. Example: with
								// "3.5" at index 12, "3" gives 3.0, "3." gives 3.0 and "3.5" gives
								// 3.5. With "4.2", the first prefix "4" gives 4.0 and ends the
								// loop.
								for( int i=13; i <= rrsp.dataFromServer[j].length() && 
									        !error && rev < 4.0; i++ )
								{
									try
									{
										rev = Double.parseDouble( 
											rrsp.dataFromServer[j].substring(12,i) );
									}
									catch( Exception symbolic_conversion_error )
									{
										error =  true;
									}
								}
							}
						}

						// Once any VERSION line yields 4.0 or more, later lines cannot lower rev
						// because their inner loop stops at once. An Error while building the two
						// entries drops them silently.
						if( rev >= 4.0 )
						{
							try
							{
								vtChild.addElement(new HSMFileBrowserObj(argumentSupplier_));
								vtChild.addElement( new HSMAdminObj(argumentSupplier_, false));
							}
							catch( Error t ) {}
						}
					}
				} catch( Exception e ) {
					//Ignore
				}
			}
			else
			{
                    // For type 3 only these two monitor entries are built, with no host or version
                    // checks.
                    vtChild.addElement( new NBEMonitorObject(argumentSupplier_ ));
                    vtChild.addElement( new NBEDeviceMonitorObject(argumentSupplier_ ));
			}

			vtChild.trimToSize();
			this.children_ = new UIObject[vtChild.size()];
			vtChild.copyInto(this.children_);
			// Each child gets this node as parent before the array is returned.
			for (int i=0;i<children_.length;i++) {
				children_[i].setParent(this);
			}
		}
		return children_;
	}

	public
	ImageIcon	getImageIcon() {
		if (imageIcon_==null) {
			try 
			{
				imageIcon_ =new ImageIcon(
						Util.getURL(LocalizedConstants.GF_Masters));
			} catch(Exception sorry) 
			{
			}
		}
		return imageIcon_;
	}

	public 
	String			getDisplayName() {
		String[] args = new String[2];
		args[0] = name;
		// Codes 0, 1 and 3 map to their own labels; every other code, including 2, shows the
		// client label.
		int serverType = argumentSupplier_.getServerType();
		if ( serverType == 0 )
			args[1] = LocalizedConstants.LB_Master_Server;
		else if ( serverType == 1 )
			args[1] = LocalizedConstants.LB_Media_Server;
		else if ( serverType == 3 )
			args[1] = LocalizedConstants.LB_BackupExec;
		else 
			args[1] = LocalizedConstants.LB_Client;			

		return Util.format(LocalizedConstants.FMT_Server_Name_Type, args);
	}

	public
	JToolBar getAppToolBar() {
		return null;
	}

	public
	JMenuBar getAppMenuBar() {
		return null;
	}

	public 
	UIObject	makeCopy( UIArgumentSupplier supplier ) {
		NBEServerComponent 	obj = new NBEServerComponent(supplier);	
		// The copy builds its assistant immediately, so its getAssistant and getAssistantPane
		// return non-null right after makeCopy.
		Component ignore = obj.getDisplayComponent();
		return obj;		
	}


	public
	boolean		allowServerChange() {
		return true;
	}

	//Provide this method so, that server component can be opened in a new window.
	public
	boolean		allowNewWindow() {
		return true;
	}
	public
	void		close() {
		// Before getChildren has run there are no children to close; the assistant itself is not
		// closed here.
		if (children_!= null) {
			for(int i=0;i<children_.length;i++) {
				children_[i].close();
			}
		}
	}

	public
	void		doAction( int action )
	{
	}

	public void setTreeNode( CommonTreeNode node) 
	{
		// The node is marked non-collapsible after the superclass records it, which pairs with
		// autoExpandNode returning true.
		super.setTreeNode(node);

		((CommonTreeNode)node).setCollapsible( false);
	}

	public boolean autoExpandNode() 
	{
		return true;
	}

	// Show  help topic
	public
	void showHelpTopic(int w, Window parent)
	{
		Util.showHelpTopic(w, "Help", true, parent );		
	}

	//Supported for every host type except 2.
	public 
	boolean supportsHostType(int hostType)
	{
		return (2 != hostType);
	}

	public void setContext(Context c) {}

   	public void registerAsContextProvider(ContextRegistry reg) {
   		// Register and unregister both use key 0, so the two calls must be paired on the same
   		// registry.
   		reg.addContextProvider(0, this);
	}

    public void unregisterAsContextProvider(ContextRegistry reg) {
		reg.removeContextProvider(0);
	}


}
