/*
 * Holds a response's commonInfo and forms, and reports whether the forms changed or are valid.
 * Both public change checks filter forms by uploadField, then pass them to the private comparer.
 * The comparer checks each form's current values against its orgValue and stops at the first
 * difference.
 */
package com.renvadex.mediatool.domain.models

data class PlayApiResponse(
    val commonInfo: CommonInfo,
    val forms: List<Form> = listOf()
) {

    /**
     * An empty list yields true. Products are compared by count, then by productNo in order, so a
     * reordered list counts as changed.
     */
    private fun isNotFormsChanged(checkList: List<Form>): Boolean {
        checkList.forEach {
            if (null != it.attrDescription && it.attrDescription.description != it.attrDescription.orgValue) {
                return false
            }
            // A switch whose isOn is null is skipped.
            if (null != it.attrSwitch?.isOn && it.attrSwitch.isOn != it.attrSwitch.orgValue) {
                return false
            }
            if (null != it.attrProducts) {
                //재생목록 쇼핑상품 설정
                if (it.attrProducts.products.size != it.attrProducts.orgValue.size) {
                    return false
                }

                it.attrProducts.products.indices.forEach { index ->
                    if (it.attrProducts.products[index].productNo != it.attrProducts.orgValue[index].productNo)
                        return false
                }
            }
        }
        return true
    }

    //전시상태(publishYn)를 제외하고 변경없는지
    fun isNotFormsChangedWithoutPublishYn(): Boolean {
        // Forms with an empty uploadField are never compared.
        val checkList = forms.filter { it.uploadField.isNotEmpty() && "publishYn" != it.uploadField }
        return isNotFormsChanged(checkList)
    }

    //작성해야 하는 필수항목이 모두 유효한지
    fun isValidRequireForms(): Boolean {
        forms.forEach {
            when (it.type) {
                FormType.FORM_DESCRIPTION.type -> {
                    // A required form with no attrDescription or attrProducts fails. Forms of
                    // other types are not checked.
                    if (it.isRequired && it.attrDescription?.isValid != true) {
                        return false
                    }
                }
                FormType.FORM_PRODUCTS.type -> {
                    if (it.isRequired && it.attrProducts?.isValid != true) {
                        return false
                    }
                }
            }
        }
        return true
    }

    //저장할게 있는지
    fun isNotFormsChanged(): Boolean {
        val checkList = forms.filter { it.uploadField.isNotEmpty() }
        return isNotFormsChanged(checkList)
    }
}
