package vrts.common.launch;

/**
 * A context provider that shows the media (ContextConstants.MEDIA_CONTEXT).
 */
public interface MediaContextProvider extends ContextProvider {
}
