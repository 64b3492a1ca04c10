/*
 * Checks that the controller hands back JSON text exactly as given, including nested arrays and
 * non-ASCII characters.
 */
package zenvenex.common;

import static org.junit.Assert.*;

import javax.inject.Inject;

import org.junit.Test;

import zenvenex.data.DataTestSupport;

public class CrossDomainHelperControllerTest extends DataTestSupport {

	@Inject
	private CrossDomainHelperController controller;

	@Test
	public void echoesTheJson() {
		assertEquals("{\"a\":[1,\"二\"]}", controller.crossDomainJson("{\"a\":[1,\"二\"]}"));
	}
}
