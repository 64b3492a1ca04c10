/*
 * Base for the system part's controller tests. Before each test it flags the transaction for
 * rollback and binds a new mock request and response to WebContext, with a platform admin in the
 * session. After each test it clears WebContext. Subclasses call handlers with request and
 * response, read JSON answers through written(), and page and compare results with grid(),
 * column() and ids(). loginAs can switch the session user during a test, replacing both objects.
 */
package zenvenex.system;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.transaction.TestTransaction;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import rxui.easyui.model.DataGrid;
import rxui.manager.model.LoginUser;
import welvodor.base.model.IdEntity;
import welvodor.utility.test.TestBase;
import welvodor.xxs.WebContext;
import zenvenex.system.model.entity.UserEntity;

/**
 * System part tests: the real context and database, every test rolled back. Logged in as the seed
 * platform admin (user "admin" of enterprise "platform") unless a test logs in as someone else.
 */
@Transactional
public abstract class SystemTestSupport extends TestBase {

	protected static final ObjectMapper JSON = new ObjectMapper();

	protected MockHttpServletRequest request;
	protected MockHttpServletResponse response;

	/** TestBase commits by default (@TransactionConfiguration), which forbids @Rollback here. */
	@Before
	public void rollbackAtEnd() {
		TestTransaction.flagForRollback();
	}

	@Before
	public void loginAdmin() {
		// JUnit runs a superclass's @Before methods before a subclass's, so request and response
		// are ready when subclass setup runs.
		loginAs("admin", UserEntity.USER_TYPE0);
	}

	@After
	public void clearRequest() {
		WebContext.clear();
	}

	/** A fresh request/response whose session holds a login user of the platform enterprise. */
	protected LoginUser loginAs(String userId, Integer userType) {
		LoginUser user = new LoginUser();
		user.setId(userId);
		user.setUserName(userId);
		user.setEtpId("platform");
		user.setPlatformId("platform");
		user.setUserType(userType);
		// Each call replaces request and response, so the earlier session and any unread response
		// content are dropped.
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		request.getSession().setAttribute("loginUser", user);
		WebContext.setRequest(request);
		WebContext.setResponse(response);
		return user;
	}

	protected static DataGrid grid() {
		DataGrid grid = new DataGrid();
		// 100 rows per page, so one test's data fits on the first page and totals match the rows
		// returned.
		grid.setRows(100);
		return grid;
	}

	/** The JSON written to the response; the response is renewed for the next handler. */
	protected JsonNode written() throws Exception {
		JsonNode node = JSON.readTree(response.getContentAsString());
		response = new MockHttpServletResponse();
		return node;
	}

	/** Values of one field over the rows of a grid answer (or any JSON array). */
	protected static List<String> column(JsonNode rows, String field) {
		// A grid answer is an object whose rows sit under rows; a plain array has no such field
		// and is walked as it is.
		if (rows.has("rows")) {
			rows = rows.get("rows");
		}
		List<String> values = new ArrayList<String>();
		for (JsonNode row : rows) {
			// A row without the field, or with null there, contributes null.
			values.add(row.path(field).asText(null));
		}
		return values;
	}

	protected static List<String> ids(List<? extends IdEntity> list) {
		List<String> ids = new ArrayList<String>();
		// Keeps the order of the list.
		for (IdEntity e : list) {
			ids.add(e.getId());
		}
		return ids;
	}
}
