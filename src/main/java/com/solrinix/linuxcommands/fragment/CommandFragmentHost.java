/*
 * Implemented by the commands reader so that swipes on its pages move to the next or previous
 * section.
 */
package com.solrinix.linuxcommands.fragment;

/**
 * The commands reader, which a swipe on its page steps through.
 */
public interface CommandFragmentHost {
    void goNext();

    void goPrevious();
}
