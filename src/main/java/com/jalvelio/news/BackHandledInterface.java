package com.jalvelio.news;

/**
 * Implemented by activities whose fragments get the first chance to handle the back button.
 */
public interface BackHandledInterface {

    void setBackHandledFragment(BaseFragment backHandledFragment);
}
