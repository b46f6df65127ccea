package com.velbeno.gifshow.activity;

import android.support.v4.app.FragmentActivity;

/**
 * An activity that only holds fragments, outside the BaseActivity tree; toasts attach to its
 * content view as they do to a BaseActivity's.
 */
public class ContainerActivity extends FragmentActivity {
}
