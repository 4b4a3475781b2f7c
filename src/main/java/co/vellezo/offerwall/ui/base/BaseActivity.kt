package co.vellezo.offerwall.ui.base

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.Gender
import co.vellezo.offerwall.StyleResources
import co.vellezo.offerwall.utils.Logger

abstract class BaseActivity : AppCompatActivity() {

	companion object {}

	/**
	 * Resolved on first access and then cached. Access it only after onCreate, since the lookup
	 * needs the window's content view.
	 */
	val rootView: View by lazy { findViewById(android.R.id.content) }

	private fun setLightSystemBars() {
		// A dark theme keeps the platform's default bar icon colors.
		if (!VellezoInternal.instance.offerwallState.isLightTheme) return
		if (window == null) return

		val insetsController = WindowCompat.getInsetsController(window, window.decorView)
		insetsController.isAppearanceLightStatusBars = true
		insetsController.isAppearanceLightNavigationBars = true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// 테마 시작
		setTheme(StyleResources.Vellezo_AppTheme_NoActionBar)

		// super.onCreate runs after setTheme so the theme is in place before any view is inflated.
		super.onCreate(savedInstanceState)

		enableEdgeToEdge()

		// A bundle without APP_ID means a fresh start, so there is nothing to restore.
		if (savedInstanceState?.containsKey("APP_ID") != true) {
			return
		}

		// The session is restored first because it initializes VellezoInternal after process
		// recreation. Profile and module restore then write into it. The first exception skips the
		// remaining steps and is only logged, so the activity still opens.
		try {
			// 저장된 앱 ID로 앱 세션 복원
			restoreAppSession(savedInstanceState)
			// 저장된 사용자 프로필 복원
			restoreUserProfile(savedInstanceState)
			// 기존 주입한 모듈 복원
			restoreModule(savedInstanceState)
		} catch (e: Exception) {
			Logger.logError("Vellezo Restore Error : ${e.message}")
		}


	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)

		// System bar, display cutout and IME insets are combined and handed to subclasses.
		// Returning CONSUMED stops child views from receiving them.
		ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
			val insets = windowInsets.getInsets(
				WindowInsetsCompat.Type.systemBars()
						or WindowInsetsCompat.Type.displayCutout()
						or WindowInsetsCompat.Type.ime()
			)

			onInsetsApplied(insets)

			WindowInsetsCompat.CONSUMED
		}

		setLightSystemBars()
	}

	open fun onInsetsApplied(insets: Insets) {

	}

	override fun onSaveInstanceState(outState: Bundle) {
		// These keys must match the ones read in restoreAppSession and restoreUserProfile.
		outState.putString("APP_ID", VellezoInternal.instance.params.appId)
		outState.putString("UID", VellezoInternal.instance.params.uid)
		outState.putString("GENDER", VellezoInternal.instance.params.gender.value)
		outState.putInt("BIRTH_YEAR", VellezoInternal.instance.params.birthYear)

		// 모듈 조회
		VellezoInternal.instance.module?.let {
			outState.putString("PUB_APP_MODULE_CLASS_NAME", it.javaClass.name)
		}

		super.onSaveInstanceState(outState)
	}

	override fun onSupportNavigateUp(): Boolean {
		// The toolbar up button behaves like back, and true marks the event handled.
		onBackPressed()
		return true
	}

	/**
	 * onCreate에서 호출되어지며, 재시작되어 프로세스 및 객체가 재생성이 되었을때 복원하는 용도
	 * @param savedInstanceState 엑티비티 저장값
	 */
	fun restoreAppSession(savedInstanceState: Bundle) {
		val appId = savedInstanceState.getString("APP_ID")

		// A live process keeps its existing setup; only a recreated one is initialized with the
		// saved id.
		if (!VellezoInternal.instance.isInitialized()) {
			VellezoInternal.instance.initialize(applicationContext, appId)
		}
	}

	/**
	 * 외부 모듈을 복원
	 * @param savedInstanceState 엑티비티 저장값
	 */
	fun restoreModule(savedInstanceState: Bundle) {
		val moduleClassName = savedInstanceState.getString("PUB_APP_MODULE_CLASS_NAME", null)
		if (moduleClassName != null) {
			// 모듈 조회
			VellezoInternal.instance.module
			VellezoInternal.instance.loadPubAppModule(moduleClassName)
		}
	}

	/**
	 * 사용자 프로필 복원
	 * @param savedInstanceState 엑티비티 저장값
	 */
	fun restoreUserProfile(savedInstanceState: Bundle) {
		val uid = savedInstanceState.getString("UID", null)
		// A missing uid or gender leaves the current value untouched.
		if (uid != null) {
			VellezoInternal.instance.params.uid = uid
		}

		val genderValue = savedInstanceState.getString("GENDER", null)
		if (genderValue != null) {
			val gender = Gender.fromValue(genderValue)
			VellezoInternal.instance.params.gender = gender
		}

		// Without a saved value the birth year is set to 1800.
		val birthYear = savedInstanceState.getInt("BIRTH_YEAR", 1800)
		VellezoInternal.instance.params.birthYear = birthYear
	}
}
