/*
 * Puts a readiness check in front of the base controller's operations. Each guarded call first
 * makes sure shareEntity is initialized, calling initialize if it is not, and only then delegates
 * to BaseShareController. When initialization still has not succeeded, the calls return fixed
 * failures instead: -104 from share, a ShareResponse carrying -104 from shareWithExtras and
 * shareBatch, and null from fetchAccountInfo and getShareBoard. getShareConfig is passed through
 * without the check.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareRequest;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.net.AccountInfoResponse;
import com.umeng.socialize.net.ShareBoardResponse;

public class GuardedShareController extends BaseShareController{

	/**
	 * Returns the initialized flag as it stands after at most one initialize attempt. Nothing
	 * records a failed attempt, so the next guarded call tries again.
	 */
	private boolean ensureReady(Context context){
		
		if(!shareEntity.initialized){
			initialize(context);
		}
		return shareEntity.initialized;
	}
	
	/* (non-Javadoc)
	 * @see com.umeng.socialize.controller.sharing.BaseShareController#share(android.content.Context, com.umeng.socialize.bean.ShareRequest)
	 */
	@Override
	public final int share(Context context, ShareRequest shareRequest) {
		
		if(ensureReady(context)){
			return super.share(context, shareRequest);
		}
		return -104;
	}
	
	/* (non-Javadoc)
	 * @see com.umeng.socialize.controller.sharing.BaseShareController#shareWithExtras(android.content.Context, com.umeng.socialize.bean.SharePlatform, java.lang.String[])
	 */
	@Override
	public final ShareResponse shareWithExtras(Context context, SharePlatform sharePlatform, String... snsAccounts) {
		
		ShareResponse response = null;
		if (ensureReady(context)) {
			response = super.shareWithExtras(context, sharePlatform, snsAccounts);
			
			// A null from the base call becomes a ShareResponse with -102, so on the ready path
			// callers such as PostShareTask never receive null.
			if(response == null){
				response = new ShareResponse(-102);
			}
		} else {
			response = new ShareResponse(-104);
		}
		return response;
	}
	
	/* (non-Javadoc)
	 * @see com.umeng.socialize.controller.sharing.BaseShareController#shareBatch(android.content.Context, com.umeng.socialize.bean.SharePlatform[], com.umeng.socialize.bean.UMShareMsg)
	 */
	@Override
	public final ShareResponse shareBatch(Context context, SharePlatform[] platforms, UMShareMsg shareMsg) {
		ShareResponse response = null;
		if (ensureReady(context)) {
			response = super.shareBatch(context, platforms, shareMsg);
			
			if(response == null){
				response = new ShareResponse(-102);
			}
		} else {
			response = new ShareResponse(-104);
		}
		return response;
	}
	

	@Override
	public final AccountInfoResponse fetchAccountInfo(Context context, SHARE_MEDIA platform, String token) {
		return ensureReady(context) ? super.fetchAccountInfo(context, platform, token) : null;
	}
	

	@Override
	public final ShareEntity getShareConfig() {
		return super.getShareConfig();
	}
	

	@Override
	public final ShareBoardResponse getShareBoard(Context context){
		return ensureReady(context) ? super.getShareBoard(context) : null;
	}
	
}
