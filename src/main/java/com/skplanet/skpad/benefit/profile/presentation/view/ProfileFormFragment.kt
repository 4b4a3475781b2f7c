/*
 * Shows a bottom sheet form that collects a birth year and a gender. The form is backed by a
 * ProfileFormViewModel scoped to the host activity. setUnitId stores the unit id in the arguments,
 * and onCreate uses it to build the view model and observe its LiveData. Validation flags recolor
 * each field's guide text and divider, and a true close value dismisses the sheet. View events
 * write the chosen year and gender into the view model and forward skip and submit to it.
 * Dismissal informs the view model and finishes a ProfileFormDummyActivity host.
 */
package com.skplanet.skpad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.base.R
import com.skplanet.skpad.benefit.base.databinding.SkpadProfileFormFragmentBinding
import com.skplanet.skpad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.skplanet.skpad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory

class ProfileFormFragment : BottomSheetDialogFragment() {
  private var _binding: SkpadProfileFormFragmentBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView. Outside that window the `!!` throws.
   */
  private val binding get() = _binding!!
  /**
   * Set in onCreate once a unit id is present. onViewCreated and onDismiss both read it.
   */
  private lateinit var viewModel: ProfileFormViewModel

  fun interface OnDismissListener {
    fun onDismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return BottomSheetDialog(requireContext(), theme)
  }

  override fun getTheme(): Int {
    return R.style.Theme_SKPAd_RoundCornerBottomSheetDialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    SKPAdLog.d(TAG, "onCreate")
    // The unit id comes from setUnitId. A fragment shown without it dismisses itself before any
    // view model is created.
    val unitId = arguments?.getString(KEY_UNIT_ID)
    if (unitId == null) {
      dismiss()
      return
    }
    // Scoping to the activity means every ProfileFormFragment in that activity, and the fragment
    // after recreation, gets the same view model instance. init() still runs on every onCreate.
    activity?.let { activity ->
      viewModel = ViewModelProvider(
          activity, ProfileFormViewModelFactory(activity, unitId)
      )[ProfileFormViewModel::class.java].apply {
        init()
        isBirthYearInvalid.observe(this@ProfileFormFragment) { invalid ->
          if (invalid) {
            showBirthYearError()
          } else {
            hideBirthYearError()
          }
        }
        isGenderInvalid.observe(this@ProfileFormFragment) { invalid ->
          if (invalid) {
            showGenderError()
          } else {
            hideGenderError()
          }
        }
        // The view model decides when to close, presumably after skip or submit. A true value
        // dismisses the sheet, and false is ignored.
        close.observe(this@ProfileFormFragment) { close ->
          if (close) {
            dismiss()
          }
        }
      }
    } ?: throw Exception("Invalid Activity")
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = SkpadProfileFormFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * The view model is notified first. A dummy host is then finished so no empty activity is left
   * behind the closed sheet.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    viewModel.onDismiss()
    if (activity is ProfileFormDummyActivity) {
      (activity as ProfileFormDummyActivity).finish()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context?.let {
      val titleArray = arrayOf(getString(R.string.skpad_profile_select_birth_year))
      // The prompt string sits at position 0 and the years follow in reverse order. For example,
      // birthYears [1990, 1991, 1992] yields [prompt, 1992, 1991, 1990].
      val spinnerArray =
        titleArray + viewModel.birthYears.reversed()

      ArrayAdapter(
          it,
          R.layout.skpad_profile_form_birth_year_spinner_item,
          spinnerArray
      ).apply {
        this.setDropDownViewResource(R.layout.skpad_profile_form_birth_year_spinner_dropdown_item)
      }.also { adapter ->
        binding.birthYear.adapter = adapter
      }
    }

    binding.birthYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(
        parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long
      ) {
        // The displayed text is stored as is, so selecting position 0 passes the prompt text. A
        // view that is not a TextView stores the string "null".
        viewModel.birthYear = (selectedView as? TextView)?.text.toString()
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // A checked id other than the two radio buttons leaves the current gender unchanged.
    binding.gender.setOnCheckedChangeListener { _, id ->
      if (id == R.id.radioMan) {
        viewModel.gender = ProfileFormViewModel.Gender.MALE
      } else if (id == R.id.radioWoman) {
        viewModel.gender = ProfileFormViewModel.Gender.FEMALE
      }
    }

    // Skip and submit only call the view model. Their outcome returns through the invalid flags
    // and close.
    binding.skipButton.setOnClickListener {
      viewModel.skip()
    }
    binding.submitButton.setOnClickListener {
      viewModel.submit()
    }
  }

  /**
   * Each of these four helpers recolors a guide and divider pair. Each one does nothing when the
   * fragment is detached from a context.
   */
  fun hideBirthYearError() {
    context?.let {
      binding.birthYearGuide.setTextColor(ContextCompat.getColor(it, R.color.skpad_profile_guide_normal))
      binding.birthYearDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.skpad_profile_divider_normal))
    }

  }

  fun showBirthYearError() {
    context?.let {
      binding.birthYearGuide.setTextColor(ContextCompat.getColor(it, R.color.skpad_profile_guide_error))
      binding.birthYearDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.skpad_profile_divider_error))
    }
  }

  fun hideGenderError() {
    context?.let {
      binding.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.skpad_profile_guide_normal))
      binding.genderDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.skpad_profile_divider_normal))
    }
  }

  fun showGenderError() {
    context?.let {
      binding.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.skpad_profile_guide_error))
      binding.genderDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.skpad_profile_divider_error))
    }
  }

  companion object {
    private const val TAG = "ProfileFormFragment"

    private const val KEY_UNIT_ID = "KEY_UNIT_ID"
  }

  /**
   * Must be called before the fragment is shown. Storing the id in the arguments lets onCreate
   * read it again after the fragment is recreated.
   */
  fun setUnitId(unitId: String) {
    val data = Bundle().apply {
      putString(KEY_UNIT_ID, unitId)
    }

    arguments = data
  }
}
