/*
 * Registered under NUMBER with the inherited no-op, so number columns pass through unchanged.
 */
package zenvenex.data.service.meta;

import org.springframework.stereotype.Service;

/**
 * 数字类型解析
 *
 */
@Service
public class NumberTypeHandler extends AbstractDataTypeHandler {

	public NumberTypeHandler(){
		this.code="NUMBER";
	}
	 
	
}
