package vrts.common.launch;

/**
 * A context provider that shows the drives and robots of the Device Monitor
 * (ContextConstants.DEVICES_CONTEXT).
 */
public interface RobotContextProvider extends ContextProvider {
}
