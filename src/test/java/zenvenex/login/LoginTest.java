/*
 * Exercises login, captcha, lockout, logout and password handling. LoginController.checkuser
 * receives the encrypted parameter string the login page would send, and the test then inspects
 * the session's login user, the log rows and the user row. Each test starts from a fresh platform
 * user with password pw1, created while the admin is in session. The request is then replaced, so
 * the test itself begins logged out. newRequest must be used whenever a new session is needed,
 * because it also rebinds WebContext; loginAdmin works on whichever request is current.
 */
package zenvenex.login;

import static org.junit.Assert.*;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.servlet.http.HttpSessionEvent;

import org.apache.commons.codec.binary.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.transaction.TestTransaction;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

import rxui.json.AjaxJson;
import rxui.manager.model.LoginUser;
import welvodor.interceptor.LogInterceptor;
import welvodor.listener.SessionManagerListener;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.other.PropertiesUtils;
import welvodor.utility.test.TestBase;
import welvodor.xxs.WebContext;
import zenvenex.system.cache.WebCache;
import zenvenex.system.constant.SystemConstants;
import zenvenex.system.controller.EnterpriseController;
import zenvenex.system.controller.LoginController;
import zenvenex.system.controller.UserController;
import zenvenex.system.model.entity.EnterpriseEntity;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IUserService;

/**
 * Log in and out through LoginController as the login page does (DES params). Every test is
 * rolled back; the memcached lock counters of the test users are removed afterwards.
 */
@Transactional
public class LoginTest extends TestBase {

	@Inject private LoginController loginController;
	@Inject private UserController userController;
	@Inject private EnterpriseController enterpriseController;
	@Inject private IUserService userService;
	@Inject private ApplicationContext context;

	private MockHttpServletRequest req;
	private String user;

	@Before
	public void setUp() {
		TestTransaction.flagForRollback();
		newRequest();
		loginAdmin();
		// A random name keeps this user's lock counters in the cache apart from those of another
		// run.
		user = "lg" + UUID.randomUUID().toString().substring(0, 8);
		UserEntity u = new UserEntity();
		u.setUserName(user);
		u.setRealName("登录测试");
		u.setPassword("pw1");
		u.setEtpId("platform");
		u.setUserType(2);
		List<String> none = Collections.emptyList();
		// Saving runs with the admin in session, which is why loginAdmin came first; error code 0
		// means the save went through.
		assertEquals(0, (int) userService.save("platform", u, none, none).getErrorCode());
		// Drops the admin session, so every test begins with no login user.
		newRequest();
	}

	@After
	public void tearDown() throws Exception {
		// The lock counters sit in the cache under the platform namespace, not in the rolled-back
		// transaction, so they are removed by hand.
		MCacheUtils.remove(ns() + ".LOCKSESSION", user);
		MCacheUtils.remove(ns() + ".LOCKSESSIONTIME", user);
		WebContext.setRequest(null);
	}

	private static String ns() {
		return WebCache.getSystemParam("PLATFORM_NAMESPACE");
	}

	/** The seed platform admin in the current request's session. */
	private void loginAdmin() {
		LoginUser admin = new LoginUser();
		admin.setId("admin");
		admin.setEtpId("platform");
		admin.setUserType(UserEntity.USER_TYPE0);
		req.getSession().setAttribute("loginUser", admin);
	}

	private void newRequest() {
		req = new MockHttpServletRequest();
		WebContext.setRequest(req);
	}

	/** checkuser with the params the login page builds: URL-encoded, DES/ECB/PKCS5, Base64. */
	private AjaxJson check(String name, String pw, String captcha) throws Exception {
		// Name and password are URL-encoded so an & or = inside them cannot split or merge fields;
		// p1 always names the platform enterprise and p3 is empty when no captcha is given.
		String plain = "p0=" + URLEncoder.encode(name, "UTF-8") + "&p1=platform&p2=" + URLEncoder.encode(pw, "UTF-8")
				+ "&p3=" + (captcha == null ? "" : captcha);
		// DES takes an 8-byte key: copyOf cuts a longer configured key to its first 8 bytes and
		// pads a shorter one with zero bytes.
		byte[] key = Arrays.copyOf(PropertiesUtils.getAsString("sysConfig", "sys.login.des.key").getBytes("UTF-8"), 8);
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
		// The cipher text is sent Base64-encoded as the single parameter checkuser takes.
		return loginController.checkuser(Base64.encodeBase64String(c.doFinal(plain.getBytes("UTF-8"))), req);
	}

	private LoginUser sessionUser() {
		return (LoginUser) req.getSession().getAttribute("loginUser");
	}

	private List<LogEntity> logs(String userId, String content) {
		LogEntity q = new LogEntity();
		q.setCreater(userId);
		q.setContent(content);
		return baseService.getList(q);
	}

	private String captcha() throws Exception {
		// The controller writes the image to a throwaway response and keeps the code in the
		// session, which is where it is read from.
		loginController.captcha(new MockHttpServletResponse());
		return (String) req.getSession().getAttribute(SystemConstants.RANDOM_CODE_KEY);
	}

	@Test
	public void loginGoodAndWrongPassword() throws Exception {
		AjaxJson bad = check(user, "nope", null);
		assertFalse(bad.isSuccess());
		// The failed check answers obj 1 and leaves no login user in the session.
		assertEquals(1, bad.getObj());
		assertNull(sessionUser());
		assertTrue(check(user, "pw1", null).isSuccess());
		assertEquals(user, sessionUser().getUserName());
		// Success writes exactly one log row with the login text for the user.
		assertEquals(1, logs(sessionUser().getId(), "登录系统").size());
		// With a user in session the login handler goes straight to the main view.
		assertEquals("main/main", loginController.login(req, null));
	}

	@Test
	public void captchaAfterThreeFailures() throws Exception {
		for (int i = 0; i < 3; i++)
			assertFalse(check(user, "nope", null).isSuccess());
		// After three failures, a correct password sent without a captcha is refused with the
		// captcha message.
		AjaxJson noCode = check(user, "pw1", null);
		assertEquals("验证码不正确", noCode.getMsg());
		String code = captcha();
		assertEquals(4, code.length());
		// The captcha is accepted in lower case, so its comparison ignores case.
		assertTrue(check(user, "pw1", code.toLowerCase()).isSuccess());
		// A successful login removes the captcha from the session and clears the failure counter
		// in the cache.
		assertNull(req.getSession().getAttribute(SystemConstants.RANDOM_CODE_KEY));
		assertNull(MCacheUtils.get(ns() + ".LOCKSESSION", user));
	}

	@Test
	public void lockedAfterFiveFailures() throws Exception {
		for (int i = 0; i < 3; i++)
			check(user, "nope", null);
		String code = captcha();
		// The fourth failure, now with a captcha; the same code is reused below, so a failed check
		// leaves it in the session.
		check(user, "nope", code);
		// The fifth failure answers the lock message.
		assertEquals("用户或密码输入错误次数过多，已被锁定30分钟", check(user, "nope", code).getMsg());
		// While locked, even the right password with a valid captcha is refused, with a message
		// about the wait.
		AjaxJson locked = check(user, "pw1", code);
		assertFalse(locked.isSuccess());
		assertTrue(locked.getMsg().startsWith("用户或密码输入错误次数过多，请"));
	}

	@Test
	public void logout() throws Exception {
		check(user, "pw1", null);
		String id = sessionUser().getId();
		// Logging out removes the session user, writes a log row and sets the user's online state
		// to 0.
		loginController.logout(req);
		assertNull(sessionUser());
		assertEquals(1, logs(id, "退出系统").size());
		assertEquals(0, (int) baseService.get(UserEntity.class, id).getOnlineState());
	}

	@Test
	public void leftFrameWithoutUserGoesToLogin() throws Exception {
		ModelAndView mv = loginController.left(req);
		// With no user in session, the left frame redirects to login.do?login.
		assertEquals("login.do?login", ((RedirectView) mv.getView()).getUrl());
	}

	@Test
	public void timeoutLogout() throws Exception {
		check(user, "pw1", null);
		LoginUser lu = sessionUser();
		// Unbinds the request so the listener must work without one, as on a real session timeout.
		WebContext.setRequest(null);
		// The listener reaches its beans through the servlet context, so a web context whose
		// parent is the test context is registered there as the root web application context;
		// refresh makes it usable.
		StaticWebApplicationContext web = new StaticWebApplicationContext();
		web.setParent(context);
		web.refresh();
		MockServletContext sc = new MockServletContext();
		sc.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
		MockHttpSession session = new MockHttpSession(sc);
		session.setAttribute("loginUser", lu);
		// Destroying the session as a timeout would writes the automatic-logout log row for the
		// user held in it.
		new SessionManagerListener().sessionDestroyed(new HttpSessionEvent(session));
		assertEquals(1, logs(lu.getId(), "自动退出系统").size());
	}

	@Test
	public void changeAndResetPassword() throws Exception {
		check(user, "pw1", null);
		String id = sessionUser().getId();
		// A wrong old password is refused.
		assertFalse(userController.savenewpwd(req, "pw2", "wrong").isSuccess());
		// The new password is given with spaces around it, yet pw2 logs in afterwards, so it is
		// trimmed before being stored.
		assertTrue(userController.savenewpwd(req, " pw2 ", "pw1").isSuccess());
		assertFalse(check(user, "pw1", null).isSuccess());
		assertTrue(check(user, "pw2", null).isSuccess());
		// Resetting sets the password to Abc888.
		userController.resetPwd(id);
		assertTrue(check(user, "Abc888", null).isSuccess());
	}

	@Test
	public void pwdInitResetsAdmin() throws Exception {
		loginAdmin();
		// pwdInit from the platform admin's session resets the admin password to PWD_DEFAULT.
		loginController.pwdInit(req);
		assertTrue(check("admin", SystemConstants.PWD_DEFAULT, null).isSuccess());
	}

	@Test
	public void pwdInitNeedsPlatformAdmin() throws Exception {
		check(user, "pw1", null);
		String password = baseService.get(UserEntity.class, "admin").getPassword();
		// The same call from an ordinary user's session leaves the admin password as it was.
		loginController.pwdInit(req);
		assertEquals(password, baseService.get(UserEntity.class, "admin").getPassword());
	}

	@Test
	public void loginWithAmpersandAndEqualsInPassword() throws Exception {
		check(user, "pw1", null);
		// & and = in the password survive because check URL-encodes the password field.
		assertTrue(userController.savenewpwd(req, "p&w=2", "pw1").isSuccess());
		assertTrue(check(user, "p&w=2", null).isSuccess());
	}

	@Test
	public void operationLog() throws Exception {
		check(user, "pw1", null);
		String id = sessionUser().getId();
		LogInterceptor li = new LogInterceptor();
		// The interceptor is built outside the context, so its injected fields are filled by
		// autowiring it as a bean.
		context.getAutowireCapableBeanFactory().autowireBean(li);
		req.setParameter("op", "USER_ADD");
		// afterCompletion reads the op parameter; USER_ADD yields one log row with the matching
		// text and type LOGTYPE_SYS_ADD.
		li.afterCompletion(req, new MockHttpServletResponse(), null, null);
		List<LogEntity> rows = logs(id, "新增用户");
		assertEquals(1, rows.size());
		assertEquals("LOGTYPE_SYS_ADD", rows.get(0).getLogType());
	}

	@Test
	public void enterFromRoot() throws Exception {
		loginAdmin();
		String code = "et" + user;
		EnterpriseEntity etp = new EnterpriseEntity();
		etp.setEtpCode(code);
		etp.setEtpName("进入测试");
		// The enterprise starts closed and is opened through the controller before it is entered.
		etp.setIsOpen(0);
		String etpId = baseService.add(etp);
		enterpriseController.openEnterprise(etpId);
		// Entering by enterprise code from the platform admin's session switches the session user
		// to that enterprise with type USER_TYPE1.
		assertTrue(enterpriseController.enterFromRoot(req, code).isSuccess());
		assertEquals(etpId, sessionUser().getEtpId());
		assertEquals(UserEntity.USER_TYPE1, sessionUser().getUserType());
		// In a fresh request the enterprise code then logs in as a user name with the default
		// password.
		newRequest();
		assertTrue(check(code, SystemConstants.PWD_DEFAULT, null).isSuccess());
	}
}
