/*
 * Fills a LazyColumn with one item per captured state, in a fixed order. A date picker item is
 * added only while showDialog holds true.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * LazyColumn 내용: 각 상태마다 아이템을 하나씩 추가하고,
 * showDialog가 true일 때만 날짜 선택 아이템을 추가한다.
 */
class LazyColumnContent(
    private val nameState: MutableState<*>,
    private val phoneState: MutableState<*>,
    private val stateState: MutableState<*>,
    private val ruleState: MutableState<*>,
    private val scrollState: MutableState<*>,
    private val priceState: MutableState<*>,
    private val quantityState: MutableState<*>,
    private val showDialog: MutableState<Boolean>,
    private val datePickerState: MutableState<*>
) : Function1<LazyListScope, Unit> {

    /**
     * Items are added in the order of these calls, so the list shows name, phone, state, rule,
     * scroll, price, quantity, then the showDialog item.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = NameItemContent(nameState))
        scope.item(content = PhoneItemContent(phoneState))
        scope.item(content = StateItemContent(stateState))
        scope.item(content = RuleItemContent(ruleState))
        scope.item(content = ScrollItemContent(scrollState))
        scope.item(content = PriceItemContent(priceState))
        scope.item(content = QuantityItemContent(quantityState))
        scope.item(content = ShowDialogItemContent(showDialog))
        // showDialog.value is read when invoke runs. When it is false, the date picker item is
        // left out entirely, and datePickerState is not used.
        if (showDialog.value) {
            scope.item(content = DatePickerItemContent(datePickerState))
        }
    }
}
