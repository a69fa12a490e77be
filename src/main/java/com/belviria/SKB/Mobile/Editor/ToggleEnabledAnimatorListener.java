/*
 * Disables the given view while an animation runs and re-enables it when the animation ends.
 * rotateImage uses this so its control can't be pressed again mid-turn. Cancel and repeat change
 * nothing themselves.
 */
package com.belviria.SKB.Mobile.Editor;

import android.animation.Animator;
import android.view.View;

class ToggleEnabledAnimatorListener implements Animator.AnimatorListener
{
    final EditorActivity activity;
    final View view;

    ToggleEnabledAnimatorListener(EditorActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        view.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
}
