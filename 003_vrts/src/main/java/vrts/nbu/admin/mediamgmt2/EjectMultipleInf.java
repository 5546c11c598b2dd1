package vrts.nbu.admin.mediamgmt2;

/**
 * The steps of a multiple eject, which EjectMultipleDialog's buttons run.
 */
public interface EjectMultipleInf {

    /** Ejects the volumes; false if the eject failed. */
    public boolean ejectAction();

    /** Ejects the volumes of the named robot; false if the eject failed. */
    public boolean ejectAction(String robotName);

    /** Updates the dialog with where each volume is now. */
    public void pollingAction();

    /** Ejects the volumes still in the robot, once the media access port was emptied. */
    public void continueAction();

    /** Gives up the volumes not yet ejected. */
    public void abortAction();

    /** Ends the eject. */
    public void completeRequestAction();
}
