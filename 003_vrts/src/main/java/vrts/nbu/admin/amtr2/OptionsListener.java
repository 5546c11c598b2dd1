package vrts.nbu.admin.amtr2;

/**
 * Notified when options change.
 *
 */

public interface OptionsListener {
    /**
     * Carries no details, so implementers re-read any options they depend on.
     */
    public void optionsChanged();
}
