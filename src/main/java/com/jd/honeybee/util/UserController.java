/*
 * Singleton that keeps the login session in the "userConfig" SharedPreferences file through
 * SPUtils. Its setters write the phone, password digest, cookie, user id and identity, and its
 * getters read them back. A session counts as logged in only when the cookie, phone and stored
 * password are all non-empty. goLoginActivity makes the same check and opens LoginActivity when it
 * fails. logout wipes the whole file and resets App.cookie.
 */
package com.jd.honeybee.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jd.honeybee.App;
import com.jd.honeybee.ui.activity.LoginActivity;

public class UserController {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserController user = new UserController();
    private UserController(){};


    private final String USER_CONFIG = "userConfig";//配置文件的名字
    private final String PHONE = "phone";
    private final String PASSWORD = "password";
    private final String COOKIE = "cookie";
    private final String USER_ID = "userId";
    private final String IDENTITY = "identity";
    public static UserController getInstance(){


        return user;
    }


    public void setPhone(String phone){
        SPUtils.getInstance(USER_CONFIG).put(PHONE, phone);
    }
    public void setPassword(String password){
        // 只用来判断是否登录过，所以只存摘要，不存明文
        SPUtils.getInstance(USER_CONFIG).put(PASSWORD, EncryptUtils.encryptSHA256ToString(password));
    }
    public void setCookie(String cookie){
        SPUtils.getInstance(USER_CONFIG).put(COOKIE, cookie);
    }
    public void setUserId(String userId){
        SPUtils.getInstance(USER_CONFIG).put(USER_ID, userId);
    }
    public void setIdentity(String identity){
        SPUtils.getInstance(USER_CONFIG).put(IDENTITY, identity);
    }

    public String getPhone(){
        return SPUtils.getInstance(USER_CONFIG).getString(PHONE);
    }
    /**
     * Returns the SHA-256 hex digest saved by setPassword, not the text the user entered.
     */
    public String getPassword(){
        return SPUtils.getInstance(USER_CONFIG).getString(PASSWORD);
    }
    public String getCookie(){
        return SPUtils.getInstance(USER_CONFIG).getString(COOKIE);
    }
    public String getUserId(){
        return SPUtils.getInstance(USER_CONFIG).getString(USER_ID);
    }
    public String getIdentity(){
        // A missing key, for example after logout has cleared the file, falls back to "WORKER".
        return SPUtils.getInstance(USER_CONFIG).getString(IDENTITY, "WORKER");//默认为员工
    }

    public void logout(){
        // clear removes every key in the file, including identity and user id, not only the
        // session fields.
        SPUtils.getInstance(USER_CONFIG).clear();
        App.cookie = "";
    }
    public boolean isLogin(){
        String phone = getPhone();
        String password = getPassword();
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)){
            return true;
        }
        return false;
    }
    /**
     * Returns true when logged in; otherwise starts LoginActivity and returns false, so callers
     * can stop their action.
     */
    public boolean goLoginActivity(){
        String phone = getPhone();
        String password = getPassword();
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)){
            return true;
        }
        ActivityUtils.startActivity(LoginActivity.class);
        return false;
    }

}
