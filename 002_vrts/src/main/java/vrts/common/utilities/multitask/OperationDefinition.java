package vrts.common.utilities.multitask;

/**
 * What an OperationExecutor is to do, for example which data of which host to fetch.
 */
public interface OperationDefinition {
}
