package com.lorrarix.activity;

/**
 * Checks the address form's shared submitResult every 500 ms for as long as the activity stays visible.
 */
final class ExchangeStatusPoller implements Runnable {
	final ExchangeClickListener2 listener;

	ExchangeStatusPoller(ExchangeClickListener2 listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		while (this.listener.activity.isVisible)
		{
			// Status 1 means exchanged: the button change is posted to the UI thread. Status 2
			// only resets the status.
			if (AddressFormActivity.submitResult == 1) {
				this.listener.activity.handler.post(new ExchangedButtonUpdater(this));
				AddressFormActivity.submitResult = 0;
			} else if (AddressFormActivity.submitResult == 2) {
				AddressFormActivity.submitResult = 0;
			}

			try {
				// An interrupt does not stop the loop; only isVisible turning false ends it.
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
