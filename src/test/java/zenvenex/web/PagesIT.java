/*
 * Drives the running web application over HTTP as a browser would. A static login sets a fresh
 * default cookie session, and every later request goes through send and shares that session. The
 * tests open pages and check only that they render. They read grid JSON with regexes, and they
 * create, configure and delete records. The permission test switches the default cookie session to
 * a second user and back, so the tests depend on the shared admin session being restored.
 */
package zenvenex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The screens in the running program (Tomcat started by the build for the integration tests): logs in as
 * the seed admin through the login page's protocol, opens every page of the menu and its forms, and reads
 * the grid JSON the pages load.
 */
public class PagesIT {

	/**
	 * Every test URL is relative and appended to this base, so URLs must not start with a slash;
	 * the port comes from the http.port system property, else 8080.
	 */
	private static final String BASE = "http://127.0.0.1:" + System.getProperty("http.port", "8080") + "/";

	/**
	 * Runs once before all tests; the admin session it installs as the default CookieHandler is
	 * shared by every test.
	 */
	@BeforeClass
	public static void loginAdmin() throws Exception {
		login("admin", "admin123");
	}

	/** Logs in through the login page's protocol in a new cookie session, which becomes the default. */
	private static void login(String user, String password) throws Exception {
		// Replacing the default drops the previous session from use, so a caller that wants it
		// back must save the old handler first.
		CookieHandler.setDefault(new CookieManager());
		String key = ResourceBundle.getBundle("sysConfig").getString("sys.login.des.key");
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// Only bytes 0 to 7 of the key's UTF-8 form become the DES key; a shorter key makes
		// SecretKeySpec throw.
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
		// The plaintext is the form p0=user&p1=&p2=password&p3=, encrypted and Base64-encoded;
		// Base64 can contain '+', '/' and '=', hence the URL-encoding on the post.
		String params = Base64.getEncoder().encodeToString(des.doFinal(("p0=" + user + "&p1=&p2=" + password + "&p3=").getBytes("UTF-8")));
		// The login page is fetched in the new cookie session before the check, so any cookie it
		// sets is sent with the checkuser post.
		String page = get("login.do?login");
		assertTrue(page.contains("login.do?checkuser"));
		assertTrue(post("login.do?checkuser", "params=" + URLEncoder.encode(params, "UTF-8")).contains("\"success\":true"));
	}

	@Test
	public void systemPages() throws Exception {
		// Once logged in, the same URL serves the main frame instead of the form, which is why the
		// menu link and the seed admin's name are expected.
		String main = page("login.do?login");
		assertTrue(main.contains("user.do?list") && main.contains("系统管理员"));
		// Each of these pages is only required to answer 200, end its HTML and lack the error
		// text; their content is not checked.
		for (String url : new String[] { "login.do?left", "login.do?home", "login.do?goPwdInit", "user.do?list", "user.do?delList",
				"user.do?addorupdate&id=admin", "user.do?userInfo", "user.do?changepassword", "user.do?sortUser&deptId=dept-root",
				"resource.do?resourceMain", "resource.do?addorupdate&id=res-user&parentId=res-sys", "permission.do?permissionMain",
				"permission.do?permissionList&parentId=res-user", "permission.do?addorupdate&id=btn-user-add", "permission.do?help",
				"role.do?roleList", "role.do?addorupdate&id=role-admin", "role.do?roleResource&roleId=role-user",
				"role.do?roleDataRule&roleId=role-user", "depart.do?departMain", "depart.do?addorupdate&id=dept-root",
				"depart.do?toSortDepart&parentId=dept-root", "commonType.do?commonTypeList", "commonType.do?addorupdate&id=ct-logtype",
				"controlUrl.do?addorupdate", "enterprise.do?enterpriseList", "enterprise.do?addorupdate&id=platform", "enterprise.do?main",
				"enterprise.do?home", "errorCode.do?list", "errorCode.do?addOrUpdate&id=ec-1", "log.do?list", "log.do?addorupdate",
				"param.do?list", "param.do?addOrUpdate&id=p-namespace", "tip.do?tipList", "tip.do?addorupdate",
				"dialog.do?selDepart&isSingle=true", "dialog.do?selRole", "dialog.do?selPosition", "dialog.do?selUser&objIds=admin",
				"attachment.do?list", "attachment.do?toUpload", "attachment.do?toUploadSingle", "attachment.do?toUploadSingleChunk" })
			page(url);
		assertTrue(page("user.do?addorupdate&id=admin").contains("value=\"admin\""));
		assertTrue(page("param.do?addOrUpdate&id=p-namespace").contains("PLATFORM_NAMESPACE"));
		assertTrue(get("user.do?datagrid&page=1&rows=10").contains("\"userName\":\"admin\""));
		assertTrue(get("role.do?datagrid&page=1&rows=10").contains("role-user"));
		// Relies on the seed data holding exactly seven error codes.
		assertTrue(get("errorCode.do?datagrid&page=1&rows=10").contains("\"total\":7"));
		assertTrue(get("enterprise.do?datagrid&page=1&rows=10").contains("\"etpCode\":\"platform\""));
		assertTrue(get("resource.do?getUserMenu").contains("user.do?list"));
	}

	@Test
	public void dataPages() throws Exception {
		for (String url : new String[] { "dataTable.do?list", "dataTable.do?addOrUpdate", "dataTable.do?tableOrViewList",
				"dataColumn.do?dataList", "dataColumn.do?addorupdate", "dataFilter.do?addorupdate&dataTableId=x", "dataVariable.do?dataList",
				"dataVariable.do?addorupdate", "dataType.do?dataList", "dataType.do?addorupdate&id=dt-type-int", "dataRule.do?dataRuleList",
				"dataRule.do?addorupdate&id=dt-rule-self", "dataRule.do?help", "template.do?templateList",
				"template.do?addorupdate&id=dt-tpl-list" })
			page(url);
		assertTrue(get("dataTable.do?tableOrViewGrid&page=1&rows=100").contains("\"tableName\":\"sys_param\""));
		// register a physical table, configure it, generate its page and open it: the page lists the table's rows
		String name = "参数表" + System.nanoTime();
		assertTrue(post("dataTable.do?save", "code=sys_param&templateId=dt-tpl-list&ruleId=DATA_VIEW&name=" + URLEncoder.encode(name, "UTF-8"))
				.contains("\"success\":true"));
		// [^}]* keeps the match inside one JSON object, taking the id of the row whose name
		// follows it; this assumes id comes before name.
		Matcher m = Pattern.compile("\"id\":\"([^\"]+)\"[^}]*\"name\":\"" + name).matcher(get("dataTable.do?dataGrid"));
		assertTrue(m.find());
		String id = m.group(1);
		page("dataTable.do?dataTableConfig&id=" + id);
		assertTrue(get("dataColumn.do?datagrid&dataTableId=" + id).contains("\"sourceColumn\":\"CODE\""));
		assertTrue(post("dataTable.do?generateTemplate", "tableId=" + id).contains("\"success\":true"));
		assertTrue(page("dataTable.do?templateDataGrid&id=" + id).contains("dataExtraction.do?datagrid"));
		assertTrue(get("dataExtraction.do?datagrid&page=1&rows=50&tableId=" + id).contains("PLATFORM_NAMESPACE"));
		// Cleanup result is not asserted, and any failed assertion above skips it.
		post("dataTable.do?del", "id=" + id);
	}

	@Test
	public void buttonsByPermissionAndOperationLog() throws Exception {
		String adds = "log.do?datagrid&page=1&rows=1&logType=LOGTYPE_SYS_ADD&content=" + URLEncoder.encode("新增用户", "UTF-8");
		// rows=1 because only the total count is read.
		int before = total(get(adds));
		String name = "it" + System.nanoTime();
		assertTrue(page("user.do?list").contains(">新增</button>"));
		// the user form of a new user posts with op=USER_ADD
		assertTrue(post("user.do?save&op=USER_ADD", "id=&userName=" + name + "&password=pw1&realName=it&isLock=0&deptList=&roleList=role-user")
				.contains("\"success\":true"));
		// The save must add exactly one entry with that type and content.
		assertEquals(before + 1, total(get(adds)));

		// the new user's role holds neither USER_ADD nor USER_DEL
		CookieHandler admin = CookieHandler.getDefault();
		login(name, "pw1");
		String list = page("user.do?list");
		// Restored before the assertion so the rest of this test runs as admin.
		CookieHandler.setDefault(admin);
		assertFalse(list.contains(">新增</button>") || list.contains("USER_DEL"));

		// The first id in the filtered grid is taken as the new user's.
		Matcher m = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(get("user.do?datagrid&page=1&rows=1&userName=" + name));
		assertTrue(m.find());
		String dels = "log.do?datagrid&page=1&rows=1&logType=LOGTYPE_SYS_DEL";
		before = total(get(dels));
		assertTrue(post("user.do?del&op=USER_DEL", "id=" + m.group(1)).contains("\"success\":true"));
		assertEquals(before + 1, total(get(dels)));
	}

	/**
	 * Takes the first total in the JSON; the whole response is the failure message, so a mismatch
	 * shows what came back.
	 */
	private static int total(String grid) {
		Matcher m = Pattern.compile("\"total\":(\\d+)").matcher(grid);
		assertTrue(grid, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** A page that renders without the application's error answer. */
	private static String page(String url) throws Exception {
		String html = get(url);
		assertFalse(url, html.contains("应用出错"));
		assertTrue(url, html.contains("</html>"));
		return html;
	}

	private static String get(String url) throws Exception {
		return send(url, null);
	}

	private static String post(String url, String form) throws Exception {
		return send(url, form);
	}

	/**
	 * A null form sends a GET; otherwise setDoOutput turns the request into a POST whose body is
	 * the form's UTF-8 bytes.
	 */
	private static String send(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		// Any status other than 200 fails with the URL as the message before the body is read.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream, which ends the loop; the body is then decoded as
			// UTF-8.
			for (int n; (n = in.read(buf)) > 0;)
				b.write(buf, 0, n);
			return b.toString("UTF-8");
		}
	}
}
