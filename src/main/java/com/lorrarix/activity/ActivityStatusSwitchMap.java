/*
 * Maps each ActivityStatus constant's ordinal to a fixed case number from 1 to 5, so a switch can
 * branch on statusIndex[status.ordinal()] rather than on the enum itself.
 */
package com.lorrarix.activity;

import com.lorrarix.bean.ActivityStatus;

final class ActivityStatusSwitchMap {

    static final int statusIndex[];

    static  {
        // The array is sized to the enum, so a constant not listed below keeps the default 0. Each
        // assignment is wrapped so that a constant missing at run time leaves its slot at 0
        // instead of stopping class initialization.
        statusIndex = new int[ActivityStatus.values().length];
        try {
            statusIndex[ActivityStatus.kActivityStatusOngoing.ordinal()] = 1;
        } catch(NoSuchFieldError nosuchfielderror) { }
        try {
            statusIndex[ActivityStatus.kActivityStatusClosed.ordinal()] = 2;
        } catch(NoSuchFieldError nosuchfielderror) { }
        try {
            statusIndex[ActivityStatus.kActivityStatusAnwserRight.ordinal()] = 3;
        } catch(NoSuchFieldError nosuchfielderror) { }
        try {
            statusIndex[ActivityStatus.kActivityStatusAnwserWrong.ordinal()] = 4;
        } catch(NoSuchFieldError nosuchfielderror) { }
        try {
            statusIndex[ActivityStatus.kActivityStatusNotStart.ordinal()] = 5;
        } catch(NoSuchFieldError nosuchfielderror) { }
    }
}
