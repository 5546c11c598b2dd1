package vrts.common.utilities.multitask;

/**
 * Does an operation in a background thread and gives its result.
 */
public interface OperationExecutor {

	/** Does the operation and returns its result. */
	public Object execute(OperationDefinition definition);

	/** Stands for execute without a server, for testing the threads that run executors. */
	public Object executePseudo(OperationDefinition definition);

	/** An independent copy, for another thread. */
	public OperationExecutor cloneIt();
}
