/*
 * Supplies the animators to run on a given item view.
 */
package com.telrorex.common.adapter.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] getAnimators(View view);
}
