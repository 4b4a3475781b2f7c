package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

/**
 * DefaultFeedToolbarHolder calls create once for each menu button it adds.
 */
interface ToolbarMenuFactory {
    /**
     * 입력된 타입의 [ToolbarMenu] 를 생성한다.
     * @return 툴바 메뉴 인터페이스 구현체 혹은 null. 반환이 null 인 경우 해당 item 은 표시되지 않음.
     */
    fun create(context: Context, type: MenuType): ToolbarMenu?
}
