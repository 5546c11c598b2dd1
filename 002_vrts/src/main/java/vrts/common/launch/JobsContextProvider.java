package vrts.common.launch;

/**
 * A context provider that shows the jobs of the Activity Monitor (ContextConstants.JOBS_CONTEXT).
 */
public interface JobsContextProvider extends ContextProvider {
}
