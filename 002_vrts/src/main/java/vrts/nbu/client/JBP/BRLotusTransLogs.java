package vrts.nbu.client.JBP;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;

/**
 * The "Transaction Logs" entry of the Lotus Notes backup tree. The logs are backed up as a whole,
 * so the node has no contents to browse and asks the server for nothing; marking it backs up its
 * path.
 */
public class BRLotusTransLogs extends BackupTreeNode
{
	protected static ImageIcon image = null;
	static
	{
		try
		{
			image = new ImageIcon( LocalizedConstants.URL_TR_DIR_TRANS_LOGS );
		}
		catch ( Exception e )
		{}
	}

	public BRLotusTransLogs( String strDisplayName, int iDepth, BRTreeNodeArgSupplier nodeArgs )
	{
		super( strDisplayName, iDepth, nodeArgs );
	}

	public ImageIcon getImage()
	{
		return ( image != null ) ? image : super.getImage();
	}

	/**
	 * No server request: an empty listing.
	 */
	protected ServerRequestPacket loadData( String strMemento, Object wait )
	{
		ServerRequestPacket response = new ServerRequestPacket();
		response.statusCode = 0;
		response.dataFromServer = new String[0];
		return response;
	}
}
