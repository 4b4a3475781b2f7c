/*
 * Lists setting menu entries. Ordinals follow declaration order, so inserting an entry shifts the
 * ordinals of all later entries.
 */
package com.renvadex.payment.skpay.data

enum class SettingMenu {
    HOME,
    ADD_PAYMENT_METHOD_CARD_ONLY,
    ADD_PAYMENT_METHOD_PHONE_ONLY,
    ADD_PAYMENT_METHOD_BANK_ONLY,
    ADD_PAYMENT_METHOD_MONEY_ONLY,
    ADD_PAYMENT_METHOD_BANK_BOOK_ONLY,
    ADD_PAYMENT_METHOD,
    MANAGE_PAYMENT_METHOD,
    RESET_PIN,
    REG_PIN,
    CHANGE_PHONE_NUMBER
}
