/*
 * Collects group-by field names in call order and renders them as one group by clause, or as an
 * empty string when none were added.
 */
package welvodor.persistent.cmd.impl;

import java.util.ArrayList;
import java.util.List;

import welvodor.persistent.cmd.IGroup;
import welvodor.utility.bean.ObjectUtils;

public class Group implements IGroup
{
    protected List<String> groupFields = new ArrayList<>();


    @Override
    public String parse() {
        if (ObjectUtils.hasNotLength(this.groupFields)) {
            return "";
        } else {
            // Each field is written with a trailing comma and the regex strips the last one, so
            // fields a and b give " group by a,b".
            StringBuffer sb = new StringBuffer(" group by ");
            for (String groupField : this.groupFields)
            {
                sb.append(groupField).append(",");
            }
            return sb.toString().replaceAll(",$", "");
        }
    }

    @Override
    public void group(String... fields) {
        if(ObjectUtils.hasLength(fields))
        {
            for(String field:fields)
            {
                groupFields.add(field);
            }
        }
    }
}
