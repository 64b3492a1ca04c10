package zenvenex.system.service;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.UserEntity;

import rxui.manager.model.LoginUser;

public interface IUserService {

    public Boolean checkUserNameIsExist(String loginId);

    /**
     * escapeAuth is a separate flag from the credentials in test. The logged-in user is returned
     * through user.
     */
    public ServiceResult login(HttpServletRequest request, String test, String deptId, String roleId,
                               OutPut<LoginUser> user, boolean escapeAuth);

    /**
     * This login takes an openId instead of credentials and a department.
     */
    public ServiceResult loginByOpenId(HttpServletRequest request, String openId, String roleId,
                               OutPut<LoginUser> user);

    /**
     * There are two logout forms: one works from the session, the other from a LoginUser.
     */
    public void logout(HttpServletRequest request, HttpSession session);

    public void logout(HttpServletRequest request, LoginUser user);

    public ServiceResult save(String deptId, UserEntity user, List<String> roleIds, List<String> belongDeptIds);

    public ServiceResult lock(UserEntity realUser);

    public ServiceResult unLock(UserEntity realUser);

    public ServiceResult recover(String userId);

    /**
     * deptId is an Integer here, while the other department lookups take String ids.
     */
    public ServiceResult getList(int page, int rows, Integer deptId, String deptName, String status, Integer chargeLeader, String id, OutPut<Long> outTotal, OutPut<List<UserEntity>> out);

    /**
     * physical chooses between the two deletion modes for the same list of ids.
     */
    public ServiceResult deleteUsers(List<String> ids, boolean physical);

    public ServiceResult getByUserName(String jyhm, OutPut<UserEntity> out);

    public ServiceResult resetPwd(List<String> idList);

    public ServiceResult modifyPwd(String id, String pwd);

    public List<UserEntity> getDeptUser(List<String> deptIds);

    public List<UserEntity> getDeptUserByDeptId(String deptId);

    public List<UserEntity> getDeptAllChildUser(List<String> deptId);

    public List<UserEntity> getDeptUserByRoleId(String deptId, String roleId);

    public List<UserEntity> getUserByRole(String id, String dptId, String userId);

    public List<UserEntity> getUserByRoleCode(String roleCode, String deptId);

    public List<UserEntity> getUserByRoleId(String roleId, String deptId);

    /**
     * Takes two separate user id parameters, userId and userId2, alongside roleId.
     */
    public boolean belongRole(String userId, String roleId, String userId2);

    public ServiceResult sortUserData(String entityId, String targetId, String sortType);

}
