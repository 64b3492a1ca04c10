/*
 * Handles sign-in and the pages around it. captcha draws a four-character image and keeps its text
 * in the session. checkuser decrypts the login fields, demands that text once the cached failure
 * count for the user name reaches three, and calls IUserService.login; on success it stores the
 * user in SessionContext and builds tag permissions. login then renders the main frame with the
 * user's menu, or the login page when nobody is signed in; the other handlers cover logout,
 * password reset and Ajax session replies.
 */
package zenvenex.system.controller;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.encrypt.DesEncrypt;
import welvodor.utility.string.StringUtils;
import welvodor.utility.tree.MenuNode;

import zenvenex.system.cache.WebCache;
import zenvenex.system.constant.SystemConstants;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IPermissionService;
import zenvenex.system.service.IResourceService;
import zenvenex.system.service.IUserService;

import rxui.json.AjaxJson;
import rxui.manager.PermissionManager;
import rxui.manager.SessionContext;
import rxui.manager.UserPermission;
import welvodor.xxs.WebContext;
import rxui.manager.model.LoginUser;

/**
 * 登录控制类
 */
@Controller
@RequestMapping("/login")
public class LoginController extends BaseController {
	/** 用户接口 */
	@Inject
	private IUserService userService;
	@Inject
	private IPermissionService permissionService;
	@Inject
	private IResourceService resourceService;

	/**
	 * 跳转到密码页
	 * 
	 * @return
	 */
	@RequestMapping(params = "goPwdInit")
	public String goPwdInit() {
		return "login/pwd_init";
	}

	/**
	 * 初始化密码，仅平台超级管理员可操作
	 * 
	 * @param request
	 */
	@RequestMapping(params = "pwdInit")
	public ModelAndView pwdInit(HttpServletRequest request) {
		LoginUser currUser = getLoginUser();
		// Only a signed-in user of type USER_TYPE0 may do this; anyone else is sent back to the
		// login page with nothing changed.
		if (currUser == null || !UserEntity.USER_TYPE0.equals(currUser.getUserType())) {
			return new ModelAndView(new RedirectView("login.do?login"));
		}
		OutPut<UserEntity> user = new OutPut<UserEntity>();
		// The reset targets the account named admin, not the caller, and both paths end on the
		// login page.
		this.userService.getByUserName("admin", user);
		List<String> idList = new ArrayList<String>();
		idList.add(user.get().getId());
		this.userService.resetPwd(idList);
		return new ModelAndView(new RedirectView("login.do?login"));
	}

	/**
	 * 验证码图片：文字存入session的 SystemConstants.RANDOM_CODE_KEY，登录失败三次后 checkuser 校验它
	 */
	@RequestMapping(params = "captcha")
	public void captcha(HttpServletResponse response) throws IOException {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		Random random = new Random();
		StringBuilder code = new StringBuilder();
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		// The four characters are drawn 18 pixels apart from x=6 (6, 24, 42, 60) with a baseline
		// between 20 and 24. Each gets a random colour with components below 150, darker than the
		// white fill, and one random line is drawn across the image per character.
		for (int i = 0; i < 4; i++) {
			char c = chars.charAt(random.nextInt(chars.length()));
			code.append(c);
			g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			g.drawString(String.valueOf(c), 6 + i * 18, 22 + random.nextInt(5) - 2);
			g.drawLine(random.nextInt(80), random.nextInt(30), random.nextInt(80), random.nextInt(30));
		}
		g.dispose();
		// This replaces any earlier code in the session, so checkuser accepts only the text of the
		// most recently drawn image.
		WebContext.getSession().setAttribute(SystemConstants.RANDOM_CODE_KEY, code.toString());
		response.setContentType("image/png");
		response.setHeader("Cache-Control", "no-cache");
		ImageIO.write(image, "png", response.getOutputStream());
	}

	/**
	 * 用户登录验证
	 */
	@RequestMapping(params = "checkuser")
	@ResponseBody
	public AjaxJson checkuser(String params, HttpServletRequest req) throws UnsupportedEncodingException {
		AjaxJson j = new AjaxJson();

		DesEncrypt des = new DesEncrypt();

		// Form decoding turns a '+' in the encrypted text into a space, so spaces are put back as
		// '+' before decrypting.
		params = params.replaceAll(" ", "+");
		params = des.decrypt(params);

		String[] ks = params.split("&");
		Map<String, String> kv = new HashMap<String, String>();
		for (String s : ks) {
			// Only pairs that split into exactly two parts are kept, so an empty value or one
			// containing '=' is dropped; kept values are URL-decoded as UTF-8.
			String[] pv = s.split("=");
			if (pv.length == 2) {
				kv.put(pv[0], URLDecoder.decode(pv[1], "utf-8"));
			}
		}

		// The decrypted fields are positional: p0 is the user name, p1 the platform id, p2 the
		// password and p3 the captcha text.
		String platformId = kv.get("p1");
		String userName = kv.get("p0");
		String password = kv.get("p2");
		String checkcode = kv.get("p3");

		String sc = (String) WebContext.getSession().getAttribute(SystemConstants.RANDOM_CODE_KEY);
		// The failure count is read per user name from a cache namespace built from the
		// PLATFORM_NAMESPACE parameter; this method only reads it. With no count the check is
		// skipped. At 3 or more the captcha must match, ignoring case, and the count is returned
		// in obj.
		Integer tryLoginNum = (Integer) MCacheUtils.get(WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".LOCKSESSION",
				userName);
		if (tryLoginNum != null) {
			if (tryLoginNum >= 3) {
				if (StringUtils.isNullOrEmpty(sc) || StringUtils.isNullOrEmpty(checkcode)
						|| !sc.toLowerCase().equals(checkcode.toLowerCase())) {
					j.setObj(tryLoginNum);
					j.setMsg("验证码不正确");
					j.setSuccess(false);
					return j;
				}
			}
		}

		OutPut<LoginUser> loginUser = new OutPut<LoginUser>();
		ServiceResult rv = this.userService.login(req, platformId, userName, password, loginUser, true);

		// A non-null, non-zero error code is a failure; the service's data is returned in obj as
		// an Integer, along with its message.
		if (rv.getErrorCode() != null && rv.getErrorCode() != 0) {
			j.setObj((Integer) rv.getData());
			j.setMsg(rv.getErrorMsg());
			j.setSuccess(false);
			return j;
		} else {
			if (loginUser.get() != null) {
				String message = "用户: " + userName + "登录成功";
				j.setMsg(message);
				// The session captcha is cleared so that image cannot be used again. Permissions
				// are built last because initTagUIPermission dereferences getLoginUser() without a
				// null check.
				SessionContext.setLoginUser(loginUser.get());
				WebContext.getSession().removeAttribute(SystemConstants.RANDOM_CODE_KEY);
				initTagUIPermission();
			} else {
				j.setMsg("用户名或密码错误!");
				j.setSuccess(false);
			}
			return j;
		}

	}

	/**
	 * 初始化标签权限
	 */
	private void initTagUIPermission() {
		boolean needCheckPermission = true;
		LoginUser lu = getLoginUser();
		// USER_TYPE0 users get a UserPermission built with needCheckPermission set to false.
		if (UserEntity.USER_TYPE0.equals(lu.getUserType())) {
			needCheckPermission = false;
		}
		ResourceEntity re = new ResourceEntity();
		// Maps every resource id to its rcode, skipping resources without one, so granted ids can
		// be turned into codes.
		List<ResourceEntity> reList = this.baseService.getList(re);
		Map<String, String> reMap = new HashMap<String, String>();
		for (ResourceEntity ree : reList) {
			if (StringUtils.hasText(ree.getRcode())) {
				reMap.put(ree.getId(), ree.getRcode());
			}
		}
		List<String> permIds = this.permissionService.getGrantUserResIds(lu.getId());
		UserPermission up = new UserPermission(lu.getId(), needCheckPermission);
		// Granted ids without a code are skipped. The UserPermission is registered only after a
		// code is added, so a user with no coded grants registers nothing.
		for (String permId : permIds) {
			String rcode = reMap.get(permId);
			if (StringUtils.hasText(rcode)) {
				up.putPermission(rcode, permId);
				PermissionManager.addUserPermission(up);
			}
		}

	}

	/**
	 * pid 指定系统标识登录
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "login")
	public String login(HttpServletRequest request, String pid) {
		LoginUser loginUser = this.getLoginUser();
		if (loginUser != null) {
			MenuNode root = (MenuNode) this.resourceService.getUserMenu(loginUser, pid);
			request.setAttribute("treeMenu", root);
			request.setAttribute("showLayoutSouth", WebCache.getSystemParamAsBoolean("SYS_LAYOUT_SOUTH"));
			String deptName = "";
			if (ObjectUtils.hasLength(loginUser.getDeptNames())) {
				// Joins department names with '、' and strips the trailing one: [A, B] gives A、B、
				// and then A、B; no departments gives an empty string.
				for (String deptStr : loginUser.getDeptNames()) {
					deptName += deptStr + "、";
				}
			}
			request.setAttribute("deptName", deptName.replaceAll("、$", ""));
			request.setAttribute("userName", loginUser.getUserName());
			request.setAttribute("realName", loginUser.getRealName());
			return "main/main";
		} else {
			return "login/login";
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "logout")
	public ModelAndView logout(HttpServletRequest request) {
		this.userService.logout(request, request.getSession());
		return new ModelAndView(new RedirectView("login.do?login"));
	}

	/**
	 * 左侧菜单树
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "left")
	public ModelAndView left(HttpServletRequest request) {
		LoginUser user = SessionContext.getLoginUser();
		HttpSession session = WebContext.getSession();
		// A user object without an id counts as signed out, and the loginUser session attribute is
		// removed before the redirect.
		if (user == null || user.getId() == null) {
			session.removeAttribute("loginUser");
			return new ModelAndView(new RedirectView("login.do?login"));
		}

		return new ModelAndView("main/left");
	}

	/**
	 * home面板
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "home")
	public ModelAndView home(HttpServletRequest request) {
		return new ModelAndView("main/home");
	}

	/**
	 * 会话失效时返回给Ajax请求的提示
	 */
	@RequestMapping(params = "noAuth")
	@ResponseBody
	public Map<String, Object> noAuth(HttpServletRequest request) {
		Map<String, Object> result = new HashMap<String, Object>();
		// sessionState 0 marks the session as invalid for the Ajax caller; otherLogin returns the
		// same shape with a different message.
		result.put("sessionState", 0);
		result.put("errorMsg", "会话失效，请重新登录");
		return result;
	}

	/**
	 * 帐号在别处登录时返回给Ajax请求的提示
	 */
	@RequestMapping(params = "otherLogin")
	@ResponseBody
	public Map<String, Object> otherLogin(HttpServletRequest request) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("sessionState", 0);
		result.put("errorMsg", "帐号在别处登录，请重新登录");
		return result;
	}

}
