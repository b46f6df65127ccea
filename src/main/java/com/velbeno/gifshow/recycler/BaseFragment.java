package com.velbeno.gifshow.recycler;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The base of the app's fragments: its lifecycle() events end subscriptions bound to it.
 */
public class BaseFragment extends RxFragment {
}
