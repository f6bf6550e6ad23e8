/*
 * Shows the signed-in member's profile screen and handles its menu rows. initView wires four rows:
 * one shares a web link to WeChat chat or moments through a ShareDialog, two open the About and
 * Settings pages, and one shows a confirm dialog that logs out of the IM session and returns to
 * login. Each time the fragment goes from hidden to shown, getData posts the stored member id and
 * fills the avatar, nickname and program name from the reply's data object. Share outcomes from
 * the UMShareListener are passed as codes to onShareResult, which, like onShare, only logs.
 */
package com.velnotia.weikefu.ui.frament;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.StarLoginActivity;
import com.velnotia.weikefu.ui.AboutUsActivity;
import com.velnotia.weikefu.ui.SetActivity;
import com.velnotia.weikefu.utils.SPManager;
import com.velnotia.weikefu.utils.ShareListener;
import com.velnotia.weikefu.utils.UmShareContent;
import com.velnotia.weikefu.view.MProgressDialog;
import com.velnotia.weikefu.view.ShareDialog;
import com.velnotia.weikefu.view.TenctCircleImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.subsciber.IProgressDialog;

import net.blue.dev.android.LazyLoadFrament;
import net.blue.dev.android.dialog.CurrencyDialog;
import net.blue.dev.android.utils.ActivityCollector;
import net.blue.dev.android.utils.PageJump;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound view fields below are filled by UserFrament_ViewBinding and set back to null on
 * unbind, so they hold views only between those two points.
 */
public class UserFrament extends LazyLoadFrament implements ShareListener {

    @BindView(R.id.tvi_user_head)
    TenctCircleImageView tviUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.ll_handover_program)
    LinearLayout llHandoverProgram;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_share_friend)
    LinearLayout llShareFriend;

    /**
     * Built once in initView and read by both share buttons; it holds the link, title, texts and
     * thumbnail.
     */
    UmShareContent mUmShareContent;
    /**
     * Assigned at the end of initView, after the click listeners are set; the share buttons read
     * it only when clicked, so it is set by then.
     */
    UMShareListener mShareListener;
    /**
     * Non-empty by default, so initView uses it as the thumbnail; the bundled app icon is used
     * only when this is empty.
     */
    String imageUrl="https://pic.vendor.example/logo.png";

    @Override
    protected int setContentView() {
        return R.layout.fragment_user;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @Override
    protected void initView() {

        String titleStr = "{示例商家}@我,使用示例应用,客户服务沟通效率提高了100倍!";
        String shareStr = "示例应用通过收发小程序客服消息,可即使获取消息推送,实现客户只能接待";
        String weiboStr = "示例应用通过收发小程序客服消息,可即使获取消息推送,实现客户只能接待";
        String url = "https://download.vendor.example/ownload.html";
        UMImage image = null;
        if (TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(getActivity(), R.mipmap.app_icon);
        } else {
            image = new UMImage(getActivity(), imageUrl);
        }
        // The WeChat button uses shareStr as the description and the moments button uses
        // circleStr; both use the same url, title and thumbnail.
        mUmShareContent = new UmShareContent(getActivity(), url, titleStr, weiboStr, shareStr, image, 0.0);

        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and listener are built on every tap.
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setClicklistener(new ShareDialog.CurrencyDialogListenerInterface() {
                    @Override
                    public void clickWX() {
                        UMWeb web = new UMWeb(mUmShareContent.urlStr);
                        web.setTitle(mUmShareContent.titleStr);//标题
                        web.setDescription(mUmShareContent.shareStr);//描述
                        web.setThumb(mUmShareContent.umImage);  //缩略图

                        // The share result goes to mShareListener; the toast below appears as soon
                        // as share() is called, before any result arrives.
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener)
                                .share();
                        Toast.makeText(getActivity(), "wx", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void clickPYQ() {
                        UMWeb web = new UMWeb(mUmShareContent.urlStr);
                        web.setTitle(mUmShareContent.titleStr);//标题
                        web.setDescription(mUmShareContent.circleStr);//描述
                        web.setThumb(mUmShareContent.umImage);  //缩略图

                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(mShareListener)
                                .share();
                        Toast.makeText(getActivity(), "pyq", Toast.LENGTH_SHORT).show();

                    }
                });
                shareDialog.show();
            }
        });

        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJump.startActivity(getActivity(), AboutUsActivity.class);
            }
        });

        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJump.startActivity(getActivity(), SetActivity.class);
            }
        });

        llHandoverProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's right button confirms the logout and the left button only closes
                // the dialog.
                final CurrencyDialog currencyDialog = new CurrencyDialog(getActivity(), "提示", "确认是否退出程序?", "确认", "取消");
                currencyDialog.setTitle_textVisibility(View.GONE);
                currencyDialog.setRightTextColor(Color.parseColor("#52CCCC"));
                currencyDialog.setClicklistener(new CurrencyDialog.CurrencyDialogListenerInterface() {
                    @Override
                    public void clickRigth() {
                        currencyDialog.dismiss();
                        // The logout is asynchronous and both callbacks are empty, so the steps
                        // below run at once, without waiting for or reacting to its result.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                        // Stores "1" as the identifier, then opens the login screen and finishes
                        // the activities tracked by ActivityCollector.
                        SPManager.putIDENTIFIER("1");
                        PageJump.startActivity(getActivity(), StarLoginActivity.class);
                        ActivityCollector.getAcitivityCollector().finishAll();

                    }

                    @Override
                    public void clickLeft() {
                        currencyDialog.dismiss();
                    }
                });
                currencyDialog.show();
            }
        });

        // Each callback shows a toast and then hands the platform name and a result code to
        // onShareResult.
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(), "正在启动分享，请稍候...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                onShareResult(platform.name(), 0);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();

                // t may be null; in that case only the generic failure toast is shown.
                if (t != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
                onShareResult(platform.name(), -1);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();
                onShareResult(platform.name(), 1);
            }
        };
    }

    public void getData() {
        // getDialog builds and shows a fresh loading dialog each time it is called; the callback
        // is given this provider rather than a finished dialog.
        IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                MProgressDialog progressDialog = new MProgressDialog(getActivity()).createLoadingDialog("请稍等");
                progressDialog.show();
                return progressDialog;
            }
        };
        // Posts the member id read from SPManager; onSuccess parses the reply text as JSON.
        EasyHttp.post("/api/member/get")
                .params("memid", SPManager.getMEMID())
                .execute(new ProgressDialogCallBack<String>(iProgressDialog, true, true) {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jObj = new JSONObject(t);
                            // getString throws if a key is missing. The catch then skips every
                            // later step, so the fields set before the failing key keep their new
                            // values, and a toast says the profile failed. For example, if
                            // nickname is absent, the avatar is already saved and loaded, but
                            // neither name is updated.
                            JSONObject data = jObj.getJSONObject("data");
                            String avatarurl = data.getString("avatarurl");
                            SPManager.putHead(avatarurl);
                            Glide.with(tviUserHead.getContext()).load(avatarurl).into(tviUserHead);
                            String nickname = data.getString("nickname");
                            tvUserName.setText("" + nickname);
                            // The value is not kept; this call only makes a missing memid abort
                            // the update before the program name is set.
                            data.getString("memid");
                            String wxaname = data.getString("wxaname");
                            tvProgramName.setText("" + wxaname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "获取资料失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onShare(String shareMedia ) {
        Log.e("onShare", shareMedia );
    }

    /**
     * @param shareMedia share_media
     * @param resultCode resultCode==0成功, resultCode==-1失败, resultCode==1取消
     */
    @Override
    public void onShareResult(String shareMedia, int resultCode) {
        // Logs the name and the code on two lines; nothing else reacts to the result.
        Log.e("onShareResult", shareMedia + "\n" + resultCode);
    }

}
