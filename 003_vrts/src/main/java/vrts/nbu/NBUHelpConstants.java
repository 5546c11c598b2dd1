package vrts.nbu;

/**
 * Marks the panels whose help topics are the backup policy help topics (their getHelpID values
 * name topics of the help set).
 */
public interface NBUHelpConstants
{
}
