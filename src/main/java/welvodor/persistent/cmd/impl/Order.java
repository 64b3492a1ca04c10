/*
 * Keeps order-by fields and their directions in insertion order, keyed by lower-cased field name.
 * Re-adding a field in any letter case replaces its direction without moving its position.
 */
package welvodor.persistent.cmd.impl;

import java.util.LinkedHashMap;

import welvodor.persistent.cmd.IOrder;
import welvodor.persistent.cmd.OrderType;

public class Order  extends LinkedHashMap<String,OrderType> implements IOrder
{
    @Override
    public void addOrder(String field, OrderType orderType)
    {
        this.put(field,orderType);
    }

    @Override
    public void removeOrder(String field)
    {
        this.remove(field.toLowerCase());
    }

    @Override
    public String parse() {
        if(this.isEmpty())
        {
            return "";
        }
        // Each entry renders as name, a space, the OrderType text and a comma, and the final comma
        // is then deleted. For example, two fields give " order by a X,b Y".
        StringBuilder sb=new StringBuilder(" order by ");
        for(String key:this.keySet())
        {
            sb.append(key).append(" ").append(this.get(key)).append(",");
        }
        sb.deleteCharAt(sb.length()-1);

        return sb.toString();
    }

    @Override
    public OrderType get(Object key) {
        key=key.toString().toLowerCase();
        return super.get(key);
    }

    @Override
    public OrderType put(String key, OrderType value) {
        key=key.toString().toLowerCase();
        return super.put(key, value);
    }
}
