/*
 * Writes each animation frame's float value into the button's vertical translation, so the
 * behavior's shared animator slides the button smoothly.
 */
package net.britefen.app.ui.widget

import android.animation.ValueAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.view.ViewCompat

internal class TranslationUpdateListener(private val button: FloatingActionButton) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val ty = animator.animatedValue as Float
        ViewCompat.setTranslationY(button, ty)
    }
}
