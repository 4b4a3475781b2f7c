package com.braroto.oss.barista.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import co.vellezo.offerwall.LayoutResources

class RadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_HORIZONTAL_PADDING = 10
        private const val DEFAULT_VERTICAL_PADDING = 10
    }

    @get:IdRes
    var checkedRadioButtonId : Int = View.NO_ID
        /**
         * Changes only through setCheckedId, which also notifies the listener.
         */
        private set

    private val mPassThroughListener : PassThroughHierarchyChangeListener
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null

    private val mChildOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener = CheckedStateTracker()

    private var mProtectFromCheckedChange = false

    private var mConstraintLayout : ConstraintLayout? = null
    private var mHorizontalScrollView : HorizontalScrollView? = null

    init {
        mPassThroughListener = PassThroughHierarchyChangeListener()
        // Goes to super because this class overrides setOnHierarchyChangeListener to store a user
        // listener inside the pass-through one.
        super.setOnHierarchyChangeListener(mPassThroughListener)

        this.setBackgroundColor(Color.GREEN)

        val filterButtonsLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(LayoutResources.baristar_radio_group, this, false).apply {
                setBackgroundColor(Color.RED)
            }

        // Inflated with this group as parent but not attached; addView then attaches it with
        // MATCH_PARENT in both directions.
        addView(filterButtonsLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Takes over the checked state of a checked radio button; the view itself is not added.
     */
    fun addChildView(child: View, index: Int = 0, params: ViewGroup.LayoutParams? = null) {
        if (child is RadioButton) {
            val button = child

            if (button.isChecked) {
                // The flag keeps unchecking the old button from being taken as a new selection. It
                // is cleared before setCheckedId so later user clicks are tracked.
                mProtectFromCheckedChange = true
                if (checkedRadioButtonId != View.NO_ID) {
                    setCheckedStateForView(checkedRadioButtonId, false)
                }
                mProtectFromCheckedChange = false
                setCheckedId(button.id)
            }
        }
    }

    // stores the checked id and notifies the listener
    private fun setCheckedId(@IdRes id: Int) {
        checkedRadioButtonId = id
        mOnCheckedChangeListener?.onCheckedChanged(this, checkedRadioButtonId)
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        // Searches this group and its descendants. An id that does not resolve leaves nothing to
        // change.
        val view: View? = findViewById(viewId)
        (view as? RadioButton)?.also {
            it.isChecked = checked
        }
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking [.clearCheck].</p>
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see .getCheckedRadioButtonId
     * @see .clearCheck
     */
    fun check(@IdRes id: Int) {
        // don't even bother
        if (id != View.NO_ID && id == checkedRadioButtonId) {
            return
        }
        if (checkedRadioButtonId != View.NO_ID) {
            this.setCheckedStateForView(checkedRadioButtonId, false)
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true)
        }
        setCheckedId(id)
    }

    public override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        // When this returns false, addView replaces the params with ones from
        // generateLayoutParams.
        return p is FrameLayout.LayoutParams
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and [.getCheckedRadioButtonId] returns
     * -1.</p>
     *
     * @see .check
     * @see .getCheckedRadioButtonId
     */
    fun clearCheck() {
        check(View.NO_ID)
    }

    /**
     * Used when a child is added without layout params: MATCH_PARENT in both directions.
     */
    public override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(context, attrs)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return RadioGroup::class.java.name
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        // re-applies the checked state of the currently checked radio button
        if (checkedRadioButtonId != View.NO_ID) {
            // Checking the button under the flag bypasses the tracker, so the listener is notified
            // once, by setCheckedId.
            mProtectFromCheckedChange = true
            setCheckedStateForView(checkedRadioButtonId, true)
            mProtectFromCheckedChange = false
            setCheckedId(checkedRadioButtonId)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }

    /**
     * <p>Sets the listener to be called when the selected radio button has changed.</p>
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        mPassThroughListener.mOnHierarchyChangeListener = listener
    }

    /**
     * Interface definition for a callback to be invoked when a checked radio button
     * changed in this group.
     */
    interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is [.NO_ID].</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: RadioGroup, @IdRes checkedId: Int)
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows the radio group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     *
     */
    inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {

        var mOnHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        /**
         * {@inheritDoc}
         */
        override fun onChildViewAdded(parent: View, child: View) {
            // Only radio buttons added directly to this group are tracked; the listener is shared
            // by all of them.
            if (parent === this@RadioGroup && child is RadioButton) {
                if (child.id == View.NO_ID) {
                    // A generated id lets findViewById and checkedRadioButtonId track a button
                    // declared without one; otherwise check() could never reach it.
                    child.id = generateViewId()
                }
                child.setOnCheckedChangeListener(mChildOnCheckedChangeListener)
            }

            mOnHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        /**
         * {@inheritDoc}
         */
        override fun onChildViewRemoved(parent: View, child: View?) {
            if (parent === this@RadioGroup && child is RadioButton) {
                // Detaching the listener stops a removed button from changing this group's
                // selection.
                child.setOnCheckedChangeListener(null)
            }

            mOnHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }

    /**
     * Unchecks the previously checked radio button and records the newly
     * checked one when a child radio button changes its checked state.
     */
    inner class CheckedStateTracker : CompoundButton.OnCheckedChangeListener {

        /**
         * {@inheritDoc}
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // prevents from infinite recursion
            if (mProtectFromCheckedChange) {
                return
            }

            // Unchecking the previous button fires this same listener on that button; the flag
            // makes that nested call return early, so only the outer call records the selection.
            mProtectFromCheckedChange = true
            if (checkedRadioButtonId != NO_ID) {
                setCheckedStateForView(checkedRadioButtonId, false)
            }
            mProtectFromCheckedChange = false

            val id = buttonView.id
            setCheckedId(id)
        }
    }
}
