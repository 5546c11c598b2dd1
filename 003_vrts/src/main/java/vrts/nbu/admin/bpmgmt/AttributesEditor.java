package vrts.nbu.admin.bpmgmt;

import java.util.Date;

import vrts.common.server.ServerRequest;

/**
 * Edits the attributes of a policy. The getters give the values as edited; getAttributesNode
 * gives them all in a copy of the attributes.
 */
public interface AttributesEditor
{
	/** Clears the fields. */
	public void reset();

	/** Shows the attributes of a policy. */
	public void setClassVariables(AttributesNode attributes);

	/** A copy of the attributes shown, with the changes made. */
	public AttributesNode getAttributesNode();

	public boolean haveAttributesChanged();

	public boolean haveAttributesChanged(AttributesNode original);

	public void setRules(ClassAttributeRules rules);

	public void setServerRequest(ServerRequest serverRequest);

	public void requestLastErrorFocus();

	public int getClassType();

	public int getCopyCount();

	public void setCopyCount(int count);

	public String[] getStorageUnits();

	public void setStorageUnitList(ListStorageUnitsCommand command) throws CommandOutputException;

	public String[] getVolumePools();

	/** The volume pools offered. */
	public void setVolumePools(String[] pools);

	public boolean[] getFailOnError();

	public int getPriority();

	public int getMaxJobsPerClass();

	public String getKeywordPhrase();

	public int getBackupCopyType();

	public boolean getActive();

	public boolean getCompression();

	public boolean getFollowNFS();

	public boolean getCrossMountPoints();

	public boolean getTrueImageRecovery();

	public boolean getTIRMoveDetection();

	public boolean getIFRFR();

	public boolean getEncryption();

	public boolean getBlockLevelIncr();

	public boolean getConcurrentDataStreams();

	public boolean getDisasterRecovery();

	public boolean getFrozenImage();

	public Date getEffectiveDate();

	/**
	 * @return true if every field holds a value that can be saved
	 * @exception EditorInputException naming the first field that cannot
	 */
	public boolean validateInput() throws EditorInputException;
}
