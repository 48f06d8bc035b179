/*
 * Runs once after the switch delay and slows the search: it sets the send interval to 4000 ms and
 * the receive interval to 1000 ms, then cancels the switch timer.
 */
package com.alrevo.smarthome.util;

import java.util.TimerTask;

class SearchStopTask extends TimerTask {
    final UdpSearcher owner;

    SearchStopTask(UdpSearcher udpSearcher) {
        owner = udpSearcher;
    }

    @Override
    public void run() {
        owner.sendIntervalMillis = 4000;
        owner.receiveIntervalMillis = 1000;
        if (owner.switchTimer != null)
            owner.switchTimer.cancel();
    }
}
