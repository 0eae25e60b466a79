/*
 * Stand-in for AndroidAutoSize (me.jessyan:autosize), which no registry serves: activities that
 * implement this marker keep the system density.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
