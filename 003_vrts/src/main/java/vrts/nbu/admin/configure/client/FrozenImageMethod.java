package vrts.nbu.admin.configure.client;

/**
 * A frozen image method a client can use, with the parameters it takes (one line of
 * "bpclient -fimlist").
 */
public class FrozenImageMethod
{
	public String method;
	public FrozenImageParameter[] frozenImageParameters;

	public FrozenImageMethod(String method, FrozenImageParameter[] frozenImageParameters)
	{
		this.method = method;
		this.frozenImageParameters = frozenImageParameters;
	}

	public String toString()
	{
		return method;
	}
}
