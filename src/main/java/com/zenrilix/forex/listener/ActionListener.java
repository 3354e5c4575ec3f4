/*
 * Callback that receives an integer action code.
 */
package com.zenrilix.forex.listener;

public interface ActionListener {
    public void onAction(int action);
}
