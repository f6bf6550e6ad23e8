/*
 * Implements a login screen that, on creation, moves its top bar below the status bar and installs
 * an IM user config whose forced-offline handler opens StarLoginActivity. It also starts the IM
 * business layer with a log level read from preferences, then requests storage, location and
 * camera permissions. Tapping the login view posts a fixed phone and code to the member login
 * endpoint. A result of "1" supplies an identifier and signature for TIMManager.login, and only
 * that second login's success opens MainActivity and finishes this screen.
 */
package com.velnotia.weikefu;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnotia.weikefu.ui.MainActivity;
import com.velnotia.weikefu.utils.SPManager;
import com.velnotia.weikefu.view.MProgressDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import kr.co.namee.permissiongen.PermissionGen;

import net.blue.dev.android.utils.ActivityCollector;
import net.blue.dev.android.utils.PageJump;
import net.blue.dev.android.utils.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    LinearLayout ll_top;
    /**
     * Request code passed to PermissionGen to tag the permission request made at the end of
     * onCreate.
     */
    private int PERMISSION_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Adds this screen to the ActivityCollector list that NewLonginActivity's finishAll acts
        // on after its login succeeds.
        ActivityCollector.getAcitivityCollector().addActivty(this);
        StatusBarUtil.setStatusBar(this, false, false);
        ll_top = findViewById(R.id.ll_top);
        // The cast needs ll_top's parent to be a LinearLayout; any other parent makes
        // getLayoutParams return another type and throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
        // The top bar is pushed down by the status bar height. getStatusBarHeight() returns -1 when
        // its lookup throws, and that value is used here unchanged.
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        ll_top.setLayoutParams(layoutParams);
        //设置好友资料 flags 和自定义字段
        TIMFriendshipSettings friendshipSettings = new TIMFriendshipSettings();
        // The settings and listener below take effect only through setUserConfig, which runs in
        // onCreate, before the login view can trigger TIMManager.login.
        friendshipSettings.setFlags(7L);
        friendshipSettings.addCustomTag("Tag_Profile_Custom_state");

        TIMUserConfig userConfig = new TIMUserConfig()
                .setFriendshipSettings(friendshipSettings)
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Log.i("StarLoginActivity", "onForceOffline");
                        // Opens the start screen but does not finish this one, so it stays on the
                        // back stack.
                        PageJump.startActivity(LoginActivity.this, StarLoginActivity.class);
                    }

                    @Override
                    public void onUserSigExpired() {
                        // An expired signature is only logged; no new login is attempted.
                        Log.i("StarLoginActivity", "onUserSigExpired");
                    }
                });
        TIMManager.getInstance().setUserConfig(userConfig);

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap sends the same fixed phone number and code; nothing is read from input
                // fields.
                postLogin("13000000000", "12345");
            }
        });
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // Falls back to the DEBUG level's ordinal when "loglvl" has never been stored, and passes
        // the plain int to InitBusiness.
        int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        InitBusiness.start(getApplicationContext(), loglvl);
        PermissionGen.with(this).addRequestCode(PERMISSION_CODE).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        ).request();


    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection, parses it from
     * the field's string form, and converts it to pixels. Any exception, such as the class or
     * field being absent, is printed and the initial -1 is returned.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 登陆
     */
    public void postLogin(String phone, String code) {
        // Each call to getDialog builds and shows a new loading dialog; the callback below is
        // handed this provider, not a dialog instance.
        final IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                Dialog progressDialog = new MProgressDialog(LoginActivity.this).createLoadingDialog("请稍等");
                progressDialog.show();
                return progressDialog;
            }
        };
        EasyHttp.post("/api/member/login")
                .params("mobile", phone)
                .params("code", code)
                .execute(new ProgressDialogCallBack<String>(iProgressDialog, true, true) {    //添加加载💍

                    @Override
                    public void onError(ApiException e) {
                        // Only the base ProgressDialogCallBack handling runs on a network or API
                        // error; this screen shows no toast of its own.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            final JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.getString("result");
                            // Only "1" counts as success; any other result shows the server's
                            // "msg". A missing key throws JSONException, which is printed and shown
                            // as a failed login.
                            if (result.equals("1")) {
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                String identifier = jsonData.getString("identifier");
                                String usersig = jsonData.getString("usersig");
                                // The member id is stored before the IM login, so it persists even
                                // if TIMManager.login then fails.
                                SPManager.putMEMID(jsonData.getString("memid"));
                                TIMManager.getInstance().login(
                                        identifier,
                                        usersig,
                                        new TIMCallBack() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                // The user stays here and is told the login failed.
                                                Log.d("onError", "code=" + code + "\n" + "desc=" + desc);
                                                Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                                PageJump.startActivity(LoginActivity.this, MainActivity.class);
                                                // Finishing after the start call leaves MainActivity
                                                // as the screen the back button returns past.
                                                finish();
                                            }
                                        });
                            } else {
                                Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


}
