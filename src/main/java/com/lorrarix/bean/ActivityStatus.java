package com.lorrarix.bean;

/**
 * Lists seven activity states, from none through not started, ongoing, closed, answer right,
 * answer wrong and result.
 */
public enum ActivityStatus {
	kActivityStatusNone, 
	kActivityStatusNotStart,
	kActivityStatusOngoing,
	kActivityStatusClosed,
	kActivityStatusAnwserRight,
	kActivityStatusAnwserWrong,
	kActivityStatusResult;
}
