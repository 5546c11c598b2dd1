/*
 * Pairs a source with its frozen image method and that method's list of parameters.
 */
package vrts.nbu.admin.configure.client;

class FrozenImageSource
{
    String source;
    String frozenImageMethod;
    FrozenImageParameter[] frozenImageParameters;
    
    public FrozenImageSource(String source_, String method_,
                             FrozenImageParameter[] parameters_)
    {
        this.source = source_;
        this.frozenImageMethod = method_;
        // A null list becomes an empty array, so readers can loop over the parameters without a
        // null check.
        if ( parameters_ == null ) {
            parameters_ = new FrozenImageParameter[0];
        }
        this.frozenImageParameters = parameters_;
    }
}
