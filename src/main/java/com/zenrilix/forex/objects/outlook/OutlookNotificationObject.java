/*
 * Holds one outlook alert on a symbol, coded by the type, action and relation constants below.
 */
package com.zenrilix.forex.objects.outlook;

@SuppressWarnings("javadoc")
public class OutlookNotificationObject {

	public static final int	TYPE_PERCENTAGE	= 0;
	public static final int	TYPE_VOLUME		= 1;
	public static final int	TYPE_POSITIONS	= 2;

	public static final int	ACTION_TYPE_LONG	= 0;
	public static final int	ACTION_TYPE_SHORT	= 1;

	public static final int	RELATION_ABOVE	= 0;
	public static final int	RELATION_BELOW	= 1;

	public int				oid;
	public int				symbolOid;
	public int				type;
	public int				relation;
	public double			price;
	public boolean			activated;

	public int				action;

	@Override
	public String toString() {
		// Order is oid, symbol, action, type, relation, price; activated is left out.
		return oid + "," + symbolOid + "," + action + "," + type + "," + relation + "," + price;
	}
}
