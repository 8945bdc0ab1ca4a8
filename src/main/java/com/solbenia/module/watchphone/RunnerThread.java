/*
 * Thread whose only job is to hand its callback to the owning rule's deliverResult, so once
 * started, delivery runs off the starting thread.
 */
package com.solbenia.module.watchphone;

class RunnerThread extends Thread {

    final WatchRule owner;
    final WatchCallback callback;

    RunnerThread(WatchRule owner, WatchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.deliverResult(callback);
    }
}
