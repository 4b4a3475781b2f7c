/*
 * Binds one order row of the order drawer list from an OrderMain item: it shows or hides product,
 * seller, delivery, option, add-on, membership, price and requirement views by whether the
 * matching item fields are set. It sends remove, quantity and input-option actions back through
 * item.onEvent as OrderDrawerEvent values keyed by the item's stockNo. Rows are made with
 * Factory.create, and then bind runs for each item the row displays.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.renvadex.LayoutResources
import com.renvadex.databinding.ItemProductOrderMainBinding
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderListItem
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderMain
import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerEvent
import com.renvadex.util.dpToPx
import com.renvadex.util.runIfVisible
import com.renvadex.util.setThrottledClick
import com.renvadex.util.toDisplayText

class OrderMainViewHolder(
  itemView: View
) : BaseViewHolder(itemView) {
  companion object Factory {
    fun create(parent: ViewGroup): OrderMainViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(LayoutResources.item_product_order_main, parent, false)
      return OrderMainViewHolder(view)
    }
  }

  private val binding = ItemProductOrderMainBinding.bind(itemView)
  private val glideManager = Glide.with(itemView)

  override fun bind(item: OrderListItem) {
    // Only OrderMain items may reach this holder, because any other OrderListItem subtype makes
    // this cast throw.
    bind(item as OrderMain)
  }

  fun bind(item: OrderMain) {
    // 상품 이미지
    binding.productImageView.runIfVisible(item.productImageUrl.isNotEmpty()) {
      setImageUrl(item.productImageUrl)
    }

    // 삭제 버튼
    binding.removeImageView.runIfVisible(item.isUseRemoveButton) {
      setThrottledClick {
        item.onEvent(OrderDrawerEvent.RemoveClick(item.stockNo))
      }
    }
    // This must run after the remove button's visibility is set above, since it reads that
    // visibility. The end guideline is 34dp when the button shows, leaving room for it, and 12dp
    // otherwise.
    binding.endGuideline.setGuidelineEnd(
      when (binding.removeImageView.visibility == View.VISIBLE) {
        true -> dpToPx(itemView.context, 34f)
        false -> dpToPx(itemView.context, 12f)
      }.toInt()
    )

    // 셀러 정보
    binding.sellerLogoImageView.runIfVisible(item.hasSellerInfo) {
      // The logo and country checks run only inside the hasSellerInfo block, so each needs both
      // seller info and its own non-empty value.
      binding.sellerLogoImageView.runIfVisible(item.sellerLogoImageUrl.isNotEmpty()) {
        glideManager.load(item.sellerLogoImageUrl)?.into(this)
      }
      binding.countryTextView.runIfVisible(item.sellerCountryText.isNotEmpty()) {
        text = item.sellerCountryText
      }
    }
    // This is set outside the block because when hasSellerInfo is false the block above never
    // runs, and a reused row would keep the country text's earlier visibility.
    binding.countryTextView.isVisible = item.hasSellerInfo && item.sellerCountryText.isNotEmpty()

    // 셀러 구분선
    binding.countryDotImageView.isVisible = item.sellerLogoImageUrl.isNotEmpty()

    // 배송사 아이콘
    binding.deliveryLogoImageView.runIfVisible(item.deliveryLogoImageUrl.isNotEmpty()) {
      glideManager.load(item.deliveryLogoImageUrl)?.into(this)
    }

    // 상품명
    binding.productNameTextView.text = item.productName

    // 옵션명
    binding.optionNameTextView.runIfVisible(!item.optionName.isNullOrEmpty()) {
      text = item.optionName
    }

    // 배송 텍스트
    binding.deliveryTextView.runIfVisible(item.deliveryText.isNotEmpty()) {
      text = item.deliveryText
    }

    // 부가구성 아이콘
    binding.orderAddIconImageView.runIfVisible(item.isOrderAddItemSelected) {
      setImageUrl(item.orderAddIconImageUrl)
    }

    // 부가구성 타이틀
    binding.orderAddTitleTextView.runIfVisible(item.isOrderAddItemSelected) {
      text = item.orderAddTitleText
    }

    // 멤버십 아이콘
    binding.memberShipLogoImageView.runIfVisible(item.memberShipLogoUrl.isNotEmpty()) {
      setImageUrl(item.memberShipLogoUrl)
    }

    // 서브 텍스트
    binding.subTextView.runIfVisible(item.subText.isNotEmpty()) {
      text = item.subText
    }

    // 수량 증감
    binding.quantityView.run {
      // The quantity listeners are attached before setup fills in the current quantity. Every
      // event carries stockNo so the receiver can tell which row changed.
      setMinusClick {
        item.onEvent(OrderDrawerEvent.Quantity.Minus(item.stockNo))
      }
      setPlusClick {
        item.onEvent(OrderDrawerEvent.Quantity.Plus(item.stockNo))
      }
      setInputDone { newQuantity ->
        item.onEvent(OrderDrawerEvent.Quantity.Input(item.stockNo, newQuantity))
      }

      setup(item.quantity)
    }

    // 가격 텍스트
    binding.priceTextView.text = item.priceText

    // 요구사항 텍스트
    binding.requirementsTextView.runIfVisible(item.requirementsText.isNotEmpty()) {
      text = item.requirementsText
    }

    // 요구사항 옵션 입력 텍스트
    binding.inputOptionTextView.runIfVisible(item.inputOptionTextHint.isNotEmpty()) {
      // Selected state marks that the user has entered text. When the display text is empty, the
      // hint is shown instead.
      isSelected = item.userInputOptionText.isNotEmpty()
      val text = item.userInputOptionText.toDisplayText()
      this.text = text.ifEmpty { item.inputOptionTextHint }
      setThrottledClick {
        item.onEvent(OrderDrawerEvent.InputOptionClick(item.stockNo))
      }
    }
  }
}
