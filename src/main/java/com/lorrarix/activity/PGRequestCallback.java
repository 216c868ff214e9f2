/*
 * Callback for one channel's ad-metadata request in a PG round. Every reply increments the shared
 * fragment.shareCount, and failures also increment retryCount. Both counts are compared with
 * fragment.channels.size() to tell when every channel has answered. A successful reply named "pg"
 * signs the bottle image URL, opens OpenLinkGameActivity and sets thumbnailsReady; otherwise
 * endRound runs on the last reply and makes the handler show the start dialog.
 */
package com.lorrarix.activity;

import android.content.Intent;

import com.lorrarix.api.UrlAuthorizer;
import com.lorrarix.screenshot.AdMetaRequest;
import com.lorrarix.util.ToastUtils;

final class PGRequestCallback extends AdMetaRequest
{

    final PGActivityFragment fragment;
    final String bottleImageUrl;

    PGRequestCallback(PGActivityFragment fragment, String url, String bottleImageUrl)
    {
        super(url);
        this.fragment = fragment;
        this.bottleImageUrl = bottleImageUrl;
    }

    @Override
    public final void onSuccess(Object result)
    {
        fragment.shareCount++;
        String signedUrl;
        // Once thumbnailsReady is true, later successes only raise shareCount and leave ready
        // unchanged.
        if(!fragment.thumbnailsReady)
        {
            if("pg".equals(getAdName()))
            {
                signedUrl = UrlAuthorizer.signUrl(bottleImageUrl);
                Intent intent = new Intent(fragment.getActivity(), OpenLinkGameActivity.class);
                intent.putExtra("bottleimage", signedUrl);
                fragment.startActivity(intent);
                if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
                    fragment.loadingDialog.cancel();
                // Clearing the loader and setting thumbnailsReady stop later replies in this round
                // from opening the game again.
                fragment.imageLoader.clear();
                fragment.thumbnailsReady = true;
            } else
            if(fragment.shareCount == fragment.channels.size())
            {
                endRound();
            }
            fragment.ready = true;
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        fragment.shareCount++;
        fragment.retryCount++;
        // Example: with 3 channels, three failures reach retryCount 3 and end with an error toast
        // and zeroed counts; two failures and one success reach shareCount 3 and end the round
        // through endRound.
        if(fragment.retryCount == fragment.channels.size())
        {
            if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
                fragment.loadingDialog.cancel();
            ToastUtils.showToast(fragment.getActivity(), -2);
            fragment.shareCount = 0;
            fragment.retryCount = 0;
            fragment.ready = true;
        } else
        if(fragment.shareCount == fragment.channels.size() && !fragment.thumbnailsReady)
        {
            endRound();
            fragment.ready = true;
        }
    }

    /** After the last channel's reply: closes the dialog, tells the handler (message 0) and resets the counts. */
    private void endRound()
    {
        if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
            fragment.loadingDialog.cancel();
        fragment.handler.sendEmptyMessage(0);
        fragment.shareCount = 0;
        fragment.retryCount = 0;
    }
}
