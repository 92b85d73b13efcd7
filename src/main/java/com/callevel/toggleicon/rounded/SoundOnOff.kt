package com.callevel.toggleicon.rounded

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.callevel.caldaza.R

/**
 * A round sound toggle over a video: unchecked shows sound on, checked shows muted. It only changes
 * its icon; the screen that holds it sets the player's volume.
 */
class SoundOnOff @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

    private var muted = false

    init {
        showState()
    }

    override fun isChecked(): Boolean = muted

    override fun setChecked(checked: Boolean) {
        if (muted != checked) {
            muted = checked
            showState()
        }
    }

    override fun toggle() {
        isChecked = !muted
    }

    private fun showState() {
        setImageResource(if (muted) R.drawable.ic_sound_off else R.drawable.ic_sound_on)
        contentDescription = context.getString(if (muted) R.string.sound_off else R.string.sound_on)
    }
}
