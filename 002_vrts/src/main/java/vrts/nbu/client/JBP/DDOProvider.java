package vrts.nbu.client.JBP;

/**
 * An entry of a restore listing that belongs to one backup of its directory: it gives that
 * backup's DirectoryDateObject.
 */
public interface DDOProvider
{
	/**
	 * @return	the directory-date object of the backup this entry comes from; never null
	 */
	public DirectoryDateObject getDDO();
}
