/*
 * Callback invoked with no arguments by whatever starts it.
 */
package com.zenrilix.forex.listener;

public interface StartListener {
    public void onStart();
}
