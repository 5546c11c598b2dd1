package vrts.nbu.admin.bpmgmt;

import java.util.Hashtable;

import vrts.nbu.admin.GlobalAttributes;

/**
 * The rules of every policy type of a master server, with the server's global attributes they
 * depend on.
 */
public class ClassAttributeRules
{
	private GlobalAttributes globals;
	private Hashtable rules = new Hashtable();

	public ClassAttributeRules(GlobalAttributes globals)
	{
		this.globals = globals;
	}

	/** The rule of a policy type, or null for a negative type (no type chosen). */
	public synchronized ClassAttributeRule getRule(int classType)
	{
		if (classType < 0) {
			return null;
		}
		Integer key = new Integer(classType);
		ClassAttributeRule rule = (ClassAttributeRule) rules.get(key);
		if (rule == null) {
			rule = new ClassAttributeRule(classType, globals);
			rules.put(key, rule);
		}
		return rule;
	}

	public GlobalAttributes getGlobals()
	{
		return globals;
	}
}
