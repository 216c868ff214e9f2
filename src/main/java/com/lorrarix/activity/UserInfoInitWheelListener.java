/*
 * Change listener that the init runnable attaches to the province and city wheels; its onChanged
 * body is empty.
 */
package com.lorrarix.activity;

final class UserInfoInitWheelListener implements kankan.wheel.widget.OnWheelChangedListener
{
    final UserInfoInitRunnable runnable;
    
    UserInfoInitWheelListener(final UserInfoInitRunnable initRunnable) {
        this.runnable = initRunnable;
    }
    
    @Override
    public final void onChanged(final kankan.wheel.widget.WheelView wheel, final int oldValue, final int newValue) {
    
    }


}
