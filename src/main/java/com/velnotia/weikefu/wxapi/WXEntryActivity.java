/*
 * Activity that WeChat returns to after a login or share request. It forwards the reply to the
 * UMeng callback activity and then closes itself.
 */
package com.velnotia.weikefu.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

	/**
	 * Every response goes on to the share SDK's handler first. Login (SendAuth) responses never
	 * show a toast; only share responses do.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Runs before any finish call, so the share SDK gets the result whatever the error code.
		super.onResp(resp);
		// Cancel, denied and success each get their own toast text, and any other code gets a
		// generic one.
		switch (resp.errCode) {  
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Every branch calls finish on both paths, so the activity does not stay open
				// after a reply.
				if (resp instanceof SendAuth.Resp) {
					finish();
					return;
				}
				Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: 
				if (resp instanceof SendAuth.Resp) {
					finish();
					return;
				}
				Toast.makeText(this, "分享被拒绝", Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (resp instanceof SendAuth.Resp) {
					finish();
					return;
				}
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				finish();
				break;

			default:
				if (resp instanceof SendAuth.Resp) {
					finish();
					return;
				}
				Toast.makeText(this, "分享返回", Toast.LENGTH_LONG).show();
				finish();
				break;
		}
    }
}
