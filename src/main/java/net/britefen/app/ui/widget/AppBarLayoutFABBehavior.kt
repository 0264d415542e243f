/*
 * Keeps a floating action button clear of overlapping snackbars inside a CoordinatorLayout, and
 * hooks an AppBarFabOffsetListener onto the first AppBarLayout it depends on. When a snackbar
 * changes or is removed, translateFab runs. It asks computeSnackbarOffset for the lowest
 * overlapping snackbar edge and shifts the button by the change since the last call, kept in
 * previousOffset. A single ValueAnimator is shared across moves, and a running one is cancelled
 * before each new move. Auto-hide is turned off at construction.
 */
package net.britefen.app.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import net.britefen.app.AppBarFabOffsetListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.core.view.ViewCompat

class AppBarLayoutFABBehavior(context: Context, attrs: AttributeSet) : FloatingActionButton.Behavior() {

    private var previousOffset: Float = 0f
    private var animator: ValueAnimator? = null
    /**
     * Stops the offset listener from being attached twice, since layoutDependsOn runs on every
     * dependency check.
     */
    private var listenerAttached = false

    init {
        setAutoHideEnabled(false)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean {
        val isAppBarLayout = dependency is AppBarLayout
        if(isAppBarLayout && !listenerAttached){
            (dependency as AppBarLayout).addOnOffsetChangedListener(AppBarFabOffsetListener(parent, child))
            listenerAttached = true
        }
        return isAppBarLayout || super.layoutDependsOn(parent, child, dependency)
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean {
        // App-bar changes are reported as handled, but nothing moves here.
        if(dependency is AppBarLayout) return true
        if(dependency is Snackbar.SnackbarLayout){
            translateFab(parent, child)
            return true
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View) {
        if(dependency is Snackbar.SnackbarLayout){
            translateFab(parent, child)
        }
    }

    private fun translateFab(parent: CoordinatorLayout, child: FloatingActionButton) {
        val offset = computeSnackbarOffset(parent, child)
        if(previousOffset != offset){
            val childTy = ViewCompat.getTranslationY(child)
            // Only the change in offset is applied. Example: previousOffset 0 and a 48 px snackbar
            // at translation 0 give offset -48, so a button at 0 goes to -48. After removal,
            // offset 0 gives 0 - (-48) + (-48) = 0.
            val newY = offset - previousOffset + childTy
            
            if(animator?.isRunning == true) animator?.cancel()

            // Small moves follow the snackbar directly; larger jumps are animated.
            if(!child.isShown || Math.abs(childTy - newY) <= (child.height * 0.667f)){
                ViewCompat.setTranslationY(child, newY)
            }else{
                // The animator is built once and then reused, each start with this move's start
                // and end values.
                if(animator == null){
                    animator = ValueAnimator.ofFloat(childTy, newY)
                    animator?.interpolator = FastOutSlowInInterpolator()
                    animator?.addUpdateListener(TranslationUpdateListener(child))
                }

                animator?.setFloatValues(childTy, newY)
                animator?.start()
            }

            // Stored even while the animation is still running, so the next delta is measured from
            // the target offset.
            previousOffset = offset
        }
    }

    private fun computeSnackbarOffset(parent: CoordinatorLayout, child: FloatingActionButton): Float {
        var offset = 0f
        val dependencies = parent.getDependencies(child)
        for(i in 0 until dependencies.size){
            val dep = dependencies[i]
            if(dep is Snackbar.SnackbarLayout && parent.doViewsOverlap(child, dep)){
                // Keeps the most negative top edge, which is never above 0. A 48 px snackbar slid
                // 20 px down gives -28, and with no overlapping snackbar the result stays 0.
                offset = Math.min(offset, ViewCompat.getTranslationY(dep) - dep.height)
            }
        }

        return offset
    }
}
