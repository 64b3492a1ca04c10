package zenvenex.system.service;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.UserEntity;

import rxui.manager.model.LoginUser;

public interface IUserService {

    public Boolean checkUserNameIsExist(String userName);

    /**
     * needCheckPsw is a separate flag from the credentials in userName and password. The logged-in
     * user is returned through loginUser.
     */
    public ServiceResult login(HttpServletRequest request, String platformId, String userName, String password,
                               OutPut<LoginUser> loginUser, boolean needCheckPsw);

    /**
     * This login takes an openId instead of a user name and password.
     */
    public ServiceResult loginByOpenId(HttpServletRequest request, String platformId, String openId,
                               OutPut<LoginUser> loginUser);

    /**
     * There are two logout forms: one works from the session, the other from a LoginUser.
     */
    public void logout(HttpServletRequest request, HttpSession session);

    public void logout(HttpServletRequest request, LoginUser user);

    public ServiceResult save(String etpId, UserEntity user, List<String> roleIds, List<String> belongDeptIds);

    public ServiceResult lock(UserEntity user);

    public ServiceResult unLock(UserEntity user);

    public ServiceResult recover(String userId);

    /**
     * isLock and status are Integer flags, while deptId is a String id like in the other department
     * lookups.
     */
    public ServiceResult getList(int start, int limit, Integer isLock, String userName, String password, Integer status, String deptId, OutPut<Long> outTotal, OutPut<List<UserEntity>> out);

    /**
     * physical chooses between the two deletion modes for the same list of ids.
     */
    public ServiceResult deleteUsers(List<String> ids, boolean physical);

    public ServiceResult getByUserName(String userName, OutPut<UserEntity> out);

    public ServiceResult resetPwd(List<String> idList);

    public ServiceResult modifyPwd(String id, String pwd);

    public List<UserEntity> getDeptUser(List<String> deptIds);

    public List<UserEntity> getDeptUserByDeptId(String deptId);

    public List<UserEntity> getDeptAllChildUser(List<String> deptIds);

    public List<UserEntity> getDeptUserByRoleId(String deptId, String roleId);

    public List<UserEntity> getUserByRole(String etpId, String roleCode, String roleId);

    public List<UserEntity> getUserByRoleCode(String etpId, String roleCode);

    public List<UserEntity> getUserByRoleId(String etpId, String roleId);

    /**
     * Looks the role up by roleCode within the enterprise etpId, then checks userId against it.
     */
    public boolean belongRole(String etpId, String userId, String roleCode);

    public ServiceResult sortUserData(String deptId, String ids, String sorts);

}
