/*
 * Implements a start screen that offers phone login, which opens NewLonginActivity, and a WeChat
 * route. The WeChat route first shows a confirmation dialog. The dialog's right button shares a
 * web link to WeChat through UMeng, and its left button also goes to phone login. onCreate builds
 * the share content and result listener once into fields that postWX reads, so postWX depends on
 * onCreate having run. onCreate also requests the permissions and registers the screen with
 * ActivityCollector.
 */
package com.velnotia.weikefu;

import android.Manifest;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnotia.weikefu.ui.WebActiviy;
import com.velnotia.weikefu.utils.UmShareContent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import kr.co.namee.permissiongen.PermissionGen;

import net.blue.dev.android.dialog.CurrencyDialog;
import net.blue.dev.android.utils.ActivityCollector;
import net.blue.dev.android.utils.PageJump;
import net.blue.dev.android.utils.StatusBarUtil;

/**
 * 功能：起始登陆页面
 */
public class StarLoginActivity extends AppCompatActivity {
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.tv_wx_login)
    TextView tvWxLogin;
    @BindView(R.id.tv_one)
    TextView tvOne;
    private int PERMISSION_CODE = 3;
    /**
     * Empty as initialised, so the share thumbnail falls back to the app icon resource unless this
     * is set before onCreate builds the image.
     */
    String imageUrl = "";
    UmShareContent mUmShareContent;
    UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);
        // Binding must precede the listener and paint calls below, which dereference the bound
        // views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, true, true);
        // Permissions are requested under PERMISSION_CODE, the same value LoginActivity uses.
        PermissionGen.with(this).addRequestCode(PERMISSION_CODE).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        ).request();
        tvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageJump.startActivity(StarLoginActivity.this, NewLonginActivity.class);
            }
        });
        tvWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDialog();
            }
        });
        // Registration lets NewLonginActivity's finishAll close this start screen once phone login
        // succeeds.
        ActivityCollector.getAcitivityCollector().addActivty(this);
        tvOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        String titleStr = "蓝米小客服APP授权绑定,授权通过后请返回至APP登陆";
        String shareStr = "点击链接进入微信客服公众号授权页面,使用手机号注册后请返回至APP登陆";
        String weiboStr = "点击链接进入微信客服公众号授权页面,使用手机号注册后请返回至APP登陆";
        String urlStr = "https://share.example/index.html";
        //""为url获取的图片地址
        UMImage umImage = TextUtils.isEmpty(imageUrl) ? new UMImage(this, R.mipmap.app_icon) : new UMImage(this, imageUrl);
        // weiboStr is stored in the content object, but postWX reads only the URL, title, share
        // text and image.
        mUmShareContent = new UmShareContent(this, urlStr, titleStr, weiboStr, shareStr, umImage, 0);

        // Each callback only shows a toast; no result changes this screen's state or starts a
        // login.
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(StarLoginActivity.this, "正在启动授权，请稍候...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                Toast.makeText(StarLoginActivity.this, "授权成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(StarLoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                if (t != null) {
                    // A second toast with the throwable's message follows the generic failure
                    // text, but only when a throwable is supplied.
                    Toast.makeText(StarLoginActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(StarLoginActivity.this, "授权取消", Toast.LENGTH_LONG).show();
            }
        };

        //协议
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJump.startActivity(StarLoginActivity.this, WebActiviy.class);
            }
        });
    }

    //微信授权
    public void postWX() {
        UMWeb web = new UMWeb(mUmShareContent.urlStr);
        web.setTitle(mUmShareContent.titleStr);//标题
        web.setDescription(mUmShareContent.shareStr);//描述
        web.setThumb(mUmShareContent.umImage);  //缩略图

        // Targets only the WeChat platform; the outcome arrives asynchronously on mShareListener.
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
    }

    //弹窗
    public void postDialog() {
        // The right button starts the WeChat share and the left button opens phone login; both
        // dismiss the dialog after acting.
        final CurrencyDialog currencyDialog = new CurrencyDialog(StarLoginActivity.this, R.layout.wxcurrency_dialog, "提示", "是否删除会话", "确认", "取消");
        currencyDialog.setClicklistener(new CurrencyDialog.CurrencyDialogListenerInterface() {
            @Override
            public void clickRigth() {
                postWX();
                currencyDialog.dismiss();
            }

            @Override
            public void clickLeft() {
                PageJump.startActivity(StarLoginActivity.this, NewLonginActivity.class);
                currencyDialog.dismiss();
            }
        });
        currencyDialog.show();
    }

    /**
     * Looks up the internal status bar height resource by reflection and converts it to pixels,
     * returning -1 if any step throws.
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
}
