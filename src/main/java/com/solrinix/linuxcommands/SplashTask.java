/*
 * A Runnable that leaves the splash screen when it runs.
 */
package com.solrinix.linuxcommands;

import android.content.Intent;

/**
 * Ends the splash: starts the commands reader, unless back was pressed meanwhile.
 */
class SplashTask implements Runnable {
    private final SplashActivity splash;

    SplashTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // backPressed is read when the task runs, so a press at any time before then keeps the
        // reader from starting.
        if (!splash.backPressed) {
            splash.startActivity(new Intent(splash, LinuxCommandsActivity.class));
        }
        // The splash finishes in both cases, so pressing back in the reader does not return to it.
        splash.finish();
    }
}
