/*
 * Registered under STRING with the inherited no-op, so string columns pass through unchanged.
 */
package zenvenex.data.service.meta;

import org.springframework.stereotype.Service;

/**
 * 字符串类型解析
 *
 */
@Service
public class StringTypeHandler extends AbstractDataTypeHandler {

	public StringTypeHandler(){
		this.code="STRING";
	}
	 
	 
	
}
