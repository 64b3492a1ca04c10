/*
 * JSP tag that prints the display name of one entry from the common-type list under a parent code.
 * The value is compared with each entry's val when readFromVal is true, and with its id otherwise.
 */
package welvodor.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import zenvenex.system.model.entity.CommonTypeEntity;
import zenvenex.system.service.impl.CommonTypeService;

public class CommonTypeTag extends TagSupport {
	
	private String code;

	private boolean isReadFromVal;
	
	private String value;
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isReadFromVal() {
		return isReadFromVal;
	}

	public void setReadFromVal(boolean isReadFromVal) {
		this.isReadFromVal = isReadFromVal;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer sb = new StringBuffer();
			List<CommonTypeEntity> list = CommonTypeService.SELF.getListByParentCode(code);
			for(CommonTypeEntity c :  list){
				if(isReadFromVal){
					 // Stops at the first match, so if several entries share the value only the
					 // first one's name is printed. With no match, or a null value, the tag prints
					 // an empty string.
					 if(c.getVal().equals(value)){
						 sb.append(c.getName());
						 break;
					 }
				}else{
					if(c.getId().equals(value)){
						 sb.append(c.getName());
						 break;
					 }
				}
			}
			out.print(sb.toString());
			return EVAL_PAGE;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return EVAL_PAGE;
	}
}
