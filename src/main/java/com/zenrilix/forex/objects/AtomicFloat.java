/*
 * Holds a current and a previous float as plain public fields, with no synchronization of its own.
 */
package com.zenrilix.forex.objects;

public class AtomicFloat {

    public float f;
    public float previousF;

}
