package com.lorrarix.activity;

/**
 * The wheel change callback here is empty, so wheel changes trigger nothing through this listener.
 */
final class UserInfoInitWheelListener implements kankan.wheel.widget.b
{
    final UserInfoInitRunnable runnable;
    
    UserInfoInitWheelListener(final UserInfoInitRunnable initRunnable) {
        this.runnable = initRunnable;
    }
    
    @Override
    public final void a(final kankan.wheel.widget.a wheel, final int oldValue, final int newValue) {
    
    }


}
