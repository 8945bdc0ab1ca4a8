/*
 * Runs the owning rule's startRequest for one handler on its own thread once started.
 */
package com.solbenia.module.watchphone;

class BindThread extends Thread {
    final WatchRule owner;
    final WatchCallback binding;

    BindThread(WatchRule owner, WatchCallback binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void run() {
        owner.startRequest(binding);
    }
}
