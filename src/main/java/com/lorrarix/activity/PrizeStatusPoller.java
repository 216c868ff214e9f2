package com.lorrarix.activity;

/**
 * Same 500 ms poll of the address form's submitResult as ExchangeStatusPoller, but it is tied directly to the
 * activity.
 */
final class PrizeStatusPoller implements Runnable {
	final PrizeDetailActivity activity;

	PrizeStatusPoller(PrizeDetailActivity activity)
  {
	  this.activity = activity;
  }

	public final void run()
	{
		while (this.activity.isVisible)
		{
			if (AddressFormActivity.submitResult == 1) {
				// View changes must run on the UI thread, so they are posted instead of done here.
				this.activity.handler.post(new PrizeButtonUpdater(this));
				AddressFormActivity.submitResult = 0;
			} else if (AddressFormActivity.submitResult == 2) {
				AddressFormActivity.submitResult = 0;
			}
		
			try{
				Thread.sleep(500L);
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}
}
