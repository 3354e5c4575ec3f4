package com.zenrilix.forex.objects;

/**
 * Plain int holder, so a value can be shared and changed between a thread and a listener, with no
 * synchronization.
 */
public class MutableInteger {

    public int value;

    public MutableInteger(int value) {
        this.value = value;
    }
}
