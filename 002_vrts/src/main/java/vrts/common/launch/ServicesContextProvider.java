package vrts.common.launch;

/**
 * A context provider that shows the daemons of the Activity Monitor (ContextConstants.SERVICES_CONTEXT).
 */
public interface ServicesContextProvider extends ContextProvider {
}
