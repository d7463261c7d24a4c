/*
 * Abstract Activity base listing the entry points the game calls on the platform side: login,
 * exit, logout, pay and five kinds of role or server upload, each taking its data as a string
 * where a parameter is declared.
 */
package mvp;

import android.app.Activity;

public abstract class UnityActivityBase extends Activity {
    protected abstract void invokeSdkLogin();

    /**
     * 游戏退出游戏的接口
     * @param exitInfo
     */
    protected abstract void invokeSdkExit(String exitInfo);
    /**
     * 游戏注销的接口
     */
    protected abstract void invokeSdkLogout();
    /**
     * 充值接口
     * @param payInfos
     */
    protected abstract void invokeSdkPay(String payInfos);
    /**
     * 上传用户角色信息接口
     */
    //1.上传创建角色数据
    protected abstract void uploadInfosOnCreateRole(String param);
    //2.上传角色升级数据
    protected abstract void uploadInfosOnRoleUpGrade(String param);
    //3.上传角色进入公会数据
    protected abstract void uploadInfosOnGuildEnd(String param);
    //4.上传进入游戏数据
    protected abstract void uploadInfosOnEnterGame(String param);
    //5.上传选择服务器数据
    protected abstract void uploadInfosOnSelectServer(String param);


}
