/*
 * Weibo auth callback that, once authorization completes, starts BindAccountTask3 to bind the
 * account without reading the returned Bundle; on error it shows a toast with an empty message.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.config.WeiboAuthCallback;
import com.lorrarix.util.ToastUtils;

final class BindCallback implements WeiboAuthCallback
{
    final SettingFragment fragment;
    BindCallback(SettingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Bundle values)
    {
        new BindAccountTask3(fragment, (byte)0).execute(new Void[0]);
    }

    @Override
    public final void onError(int code)
    {
        ToastUtils.show(fragment.getActivity(), "");
    }
}
