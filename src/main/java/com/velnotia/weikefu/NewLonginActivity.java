/*
 * Implements a phone-number login screen whose layout comes from getLayoutId and whose views are
 * wired in initView. The code view checks that a phone was entered, passes tvCode to
 * PhoneCodeImpl.getCode, and posts the number to the SMS endpoint. The login view checks phone and
 * then code, and posts both to the member login endpoint. On result "1" it stores the member id,
 * identifier and signature in SPManager and logs into TIMManager with the last two. If that
 * succeeds, it opens MainActivity and finishes every activity held by ActivityCollector.
 */
package com.velnotia.weikefu;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnotia.weikefu.ui.MainActivity;
import com.velnotia.weikefu.ui.WebActiviy;
import com.velnotia.weikefu.utils.PhoneCodeImpl;
import com.velnotia.weikefu.utils.SPManager;
import com.velnotia.weikefu.view.MProgressDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import net.blue.dev.android.BaseActivity;
import net.blue.dev.android.utils.ActivityCollector;
import net.blue.dev.android.utils.PageJump;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：手机号
 */
public class NewLonginActivity extends BaseActivity {
    /**
     * These fields are dereferenced in initView, so binding must complete before initView runs or
     * the listeners below would throw NullPointerException.
     */
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @Override
    public int getLayoutId() {
        return R.layout.new_longin;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Replaces the paint flags of the agreement link with the underline flag alone, rather
        // than adding it to the existing flags.
        tvOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; any non-empty text, including spaces or letters, is
                // sent as the phone number.
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    Toast.makeText(NewLonginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // getCode runs before and independently of the request, so it acts on tvCode
                    // even if sending the code later fails.
                    PhoneCodeImpl.getCode(NewLonginActivity.this, tvCode);
                    postCode(edPhone.getText().toString());
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Phone is checked before code, so when both are empty only the phone prompt
                // appears.
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    Toast.makeText(NewLonginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edCode.getText().toString())) {
                    Toast.makeText(NewLonginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    postLogin(edPhone.getText().toString(), edCode.getText().toString());
                }
            }
        });

        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJump.startActivity(NewLonginActivity.this, WebActiviy.class);
            }
        });
    }

    /**
     * 验证码
     */
    public void postCode(String phone) {
        // Builds and shows a fresh loading dialog each time the callback asks for one, just as
        // postLogin does.
        final IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                Dialog progressDialog = new MProgressDialog(NewLonginActivity.this).createLoadingDialog("请稍等");
                progressDialog.show();
                return progressDialog;
            }
        };
        EasyHttp.post("/api/sms/checkcode")
                .params("mobile", phone)
                .execute(new ProgressDialogCallBack<String>(iProgressDialog, true, true) {    //添加加载💍

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            final JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.getString("result");
                            // Any result other than "1" shows the server's "msg"; if "msg" is
                            // missing, the JSONException is only printed and no toast appears.
                            if (result.equals("1")) {
                                Toast.makeText(NewLonginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewLonginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unlike postLogin, a malformed reply is only printed here, so the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 登陆
     */
    public void postLogin(String phone, String code) {
        final IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                Dialog progressDialog = new MProgressDialog(NewLonginActivity.this).createLoadingDialog("请稍等");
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
                        // Errors fall through to ProgressDialogCallBack's own handling with no
                        // screen-specific message.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            final JSONObject jsonObject = new JSONObject(s);
                            // A missing "result", "data" or field throws JSONException, which is
                            // caught, printed and shown as a failed login.
                            String result = jsonObject.getString("result");
                            if (result.equals("1")) {
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                String identifier = jsonData.getString("identifier");
                                String usersig = jsonData.getString("usersig");
                                SPManager.putMEMID(jsonData.getString("memid"));
                                // The identifier and signature are saved alongside the member id,
                                // before TIMManager.login is called, so they persist even when
                                // that login fails.
                                SPManager.putIDENTIFIER(identifier);
                                SPManager.putUSERSIG(usersig);
                                TIMManager.getInstance().login(
                                        identifier,
                                        usersig,
                                        new TIMCallBack() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                // The user stays here and is told the login failed.
                                                Log.d("onError", "code=" + code + "\n" + "desc=" + desc);
                                                Toast.makeText(NewLonginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Toast.makeText(NewLonginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                                PageJump.startActivity(NewLonginActivity.this, MainActivity.class);
                                                // Runs after MainActivity is started and closes the
                                                // registered screens, such as StarLoginActivity and
                                                // LoginActivity, so back does not return to a login
                                                // page.
                                                ActivityCollector.getAcitivityCollector().finishAll();
                                            }
                                        });
                            } else {
                                Toast.makeText(NewLonginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(NewLonginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
