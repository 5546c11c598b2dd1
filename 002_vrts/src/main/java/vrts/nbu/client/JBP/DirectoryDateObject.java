package vrts.nbu.client.JBP;

import java.util.Vector;

import vrts.common.utilities.SelectableTableObject;

/**
 * A directory as one backup saw it: the entries of the directory listing that come from the
 * backup made at its time. The directory-date objects of one directory form a chain, newest
 * first; the table shows them in true image restores, where marking one marks that backup's
 * entries. Its mark follows the marks of its entries.
 */
public class DirectoryDateObject extends RestoreInfoObject
{
	/**
	 * The RestoreInfoObjects of this backup.
	 */
	public Vector filesDirsBackedUp = new Vector();

	/**
	 * @param strPath			the directory's path
	 * @param strDisplayName	the directory's name
	 * @param rawBackedUp		the backup time, in seconds
	 */
	public DirectoryDateObject( String strPath, String strDisplayName, Long rawBackedUp )
	{
		super( strPath, strDisplayName, rawBackedUp );
		setImage( FileUtil.getImageForFileType( 9 ) );
		m_ddo = this;
	}

	/**
	 * The mark its entries give it: 2 if all are marked, 0 if none is, 1 otherwise.
	 */
	public void updateState()
	{
		if ( filesDirsBackedUp.isEmpty() )
			return;
		int marked = 0;
		boolean partial = false;
		for ( int i = 0; i < filesDirsBackedUp.size(); i++ )
		{
			int state = ((SelectableTableObject)filesDirsBackedUp.elementAt( i )).getSelectionState();
			if ( state == 2 )
				marked++;
			else if ( state == 1 )
				partial = true;
		}
		if ( marked == filesDirsBackedUp.size() )
			m_selectionState = 2;
		else
			m_selectionState = ( marked > 0 || partial ) ? 1 : 0;
	}

	/**
	 * Full row: object and backup date only.
	 */
	public Object[] getRowObjects( boolean bShort )
	{
		if ( bShort )
			return new Object[] { this, null, null };
		return new Object[] { this, m_rawBackedUp, null, null };
	}
}
