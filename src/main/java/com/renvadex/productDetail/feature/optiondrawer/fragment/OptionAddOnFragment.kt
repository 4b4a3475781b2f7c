/*
 * Shows the add-on choices for a selected option stock inside a drawer hosted by a parent
 * fragment. The view model is built from the parent's UiEffect component, and a drawer view model
 * scoped to the parent receives a height effect during view setup. While the view lifecycle is at
 * least STARTED, three collectors run: one fills the adapter, one pops back when the order drawer
 * is requested, and one shows alerts. After acting on a flag, the fragment reports an event back
 * to the view model. The parent must implement UiEffectProvider.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renvadex.databinding.FragmentOptionAddOnBinding
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.SharedDrawerViewModel
import com.renvadex.productDetail.feature.optiondrawer.adapter.OptionAddOnAdapter
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent
import com.renvadex.productDetail.feature.optiondrawer.viewmodel.OptionAddOnViewModel
import com.renvadex.util.AlertHelper
import com.renvadex.util.setOnClickWithDebounce
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 옵션 애드온 선택 화면 Fragment
 * - UI Effect 는 부모에게 위임하는 방식으로 사용
 */
class OptionAddOnFragment : Fragment(), UiEffectProvider {

    companion object {

        // 옵션 애드온 선택 화면을 인스턴스화 하기 위한 함수
        // - stockNo: 선택된 옵션 재고 id
        fun createInstance(
            stockNo: Long
        ): OptionAddOnFragment = OptionAddOnFragment().apply {
            // The stock number is stored under the "ARGS_STOCK_NO" key; this fragment never reads
            // it back itself.
            arguments = bundleOf(
                "ARGS_STOCK_NO" to stockNo
            )
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: FragmentOptionAddOnBinding? = null

    /**
     * The adapter outlives the view, so setupViews reattaches it to each newly created
     * RecyclerView.
     */
    private val adapter = OptionAddOnAdapter()

    // 부모 fragment 의 UiEffect 로 만든 Factory 로 ViewModel 생성
    private val addOnViewModel: OptionAddOnViewModel by viewModels {
        // The factory runs lazily on first access, in observeState, when a parent exists;
        // requireParentFragment or the cast in getUiEffect throws otherwise.
        OptionAddOnViewModel.createFactory(getUiEffect())
    }

    // 부모 fragment 와 공유되는 viewModel
    private val sharedDrawerViewModel: SharedDrawerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentOptionAddOnBinding.inflate(inflater, container, false)
        .let {
            binding = it
            return@let it.root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the destroyed view hierarchy from being retained while the
        // fragment sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    // - 내부 View 클릭 리스너 설정 및 리소스 설정
    private fun setupViews() {

        // listener 설정
        getBinding().closeTextView.setOnClickWithDebounce { parentFragmentManager.popBackStack() }
        getBinding().recyclerView.adapter = adapter
        // With no animator, each submitted list redraws without item change animations.
        getBinding().recyclerView.itemAnimator = null

        // ui 설정
        val ratio = DrawerEffect.SetHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Asks the parent drawer to size itself to this content's height.
        sharedDrawerViewModel.postEffect(ratio)
    }

    // - viewModel 의 state flow 관찰
    // - handler 정의
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view returns, re-reading each
            // flow's current state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // - 각 아이템 UiState 변화 관찰 및 보여질 리스트 Update
                    addOnViewModel.uiStateFlow.collectLatest {
                        adapter.submitList(it.items)
                    }
                }

                launch {
                    // - Drawer Navigation 명령 관찰
                    // - 부모 fragment 에 back stack pop 요청 task
                    addOnViewModel.drawerStateFlow.collectLatest {
                        // The pop happens only while the flag is true; OnDismiss is then reported
                        // so the view model can act on the dismissal.
                        if ( it.shouldNavigateToOrderDrawer ) {
                            parentFragmentManager.popBackStack()
                            addOnViewModel.handleEvent(OptionDrawerEvent.OnDismiss)
                        }
                    }
                }

                launch{
                    // - Alert 처리
                    addOnViewModel.addOnStateFlow.collectLatest {
                        // OnClearAlert is reported right after the alert is shown, so the view
                        // model learns the alert was handled.
                        if ( it.shouldShowAlert ) {
                            AlertHelper(context, it.message).showIfActivity(context)
                            addOnViewModel.handleEvent(OptionDrawerEvent.OnClearAlert)
                        }
                    }
                }
            }
        }
    }


    /**
     * Delegates to the parent, so this fragment and its view model use the parent's component;
     * throws if there is no parent or it is not a UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent  = (requireParentFragment() as UiEffectProvider).getUiEffect()
    private fun getBinding(): FragmentOptionAddOnBinding = binding!!
}
