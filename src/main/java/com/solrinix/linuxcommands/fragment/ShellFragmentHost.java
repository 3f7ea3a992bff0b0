/*
 * Implemented by the shell scripting reader so that swipes on its pages move to the next or
 * previous section.
 */
package com.solrinix.linuxcommands.fragment;

/**
 * The shell scripting reader, which a swipe on its page steps through.
 */
public interface ShellFragmentHost {
    void goNext();

    void goPrevious();
}
