/*
 * Holds one frozen image parameter as four public strings (key, type, alias and value), set
 * together by the constructor and left mutable.
 */
package vrts.nbu.admin.configure.client;

class FrozenImageParameter
{
    public String key;
    public String type;
    public String alias;
    public String value;
    public FrozenImageParameter(String key_, String type_, String alias_,
                                String value_)
    {
        key = key_;
        type = type_;
        alias = alias_;
        value = value_;
    }
}
