/*
 * Implemented by the tutorial reader so that swipes on its pages move to the next or previous
 * page.
 */
package com.solrinix.linuxcommands.fragment;

/**
 * The tutorial reader, which a swipe on its page steps through.
 */
public interface TutorialPageListener {
    void nextPage();

    void previousPage();
}
