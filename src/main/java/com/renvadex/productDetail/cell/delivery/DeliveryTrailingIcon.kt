package com.renvadex.productDetail.cell.delivery

/** trailing 아이콘 종류 (Row 의 액션 코드를 담지 않음). 무엇이 일어나는지는 onClick 의 DeliveryEvent 가 결정. */
enum class DeliveryTrailingIcon { CHEVRON, HELP }
