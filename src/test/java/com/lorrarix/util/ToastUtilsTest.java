package com.lorrarix.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The int overloads show a string resource as its text and an error code as its message. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void resourceIdShowsItsString() {
		ToastUtils.show(app, 0x7f09003c); // ShareTextTask: share_success
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorCodesShowTheirMessages() {
		ToastUtils.showError(app, 30701);
		assertEquals("昵称已被占用", ShadowToast.getTextOfLatestToast());
		ToastUtils.showToast(app, -2); // PGRequestCallback: I/O failure
		assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownCodeNamesTheCode() {
		ToastUtils.show(app, 30999);
		assertEquals("操作失败，请稍后再试(错误码30999)", ShadowToast.getTextOfLatestToast());
	}
}
