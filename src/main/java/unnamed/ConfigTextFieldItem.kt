package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * SmsRuleDialog의 Step1Configuration 목록 내 단일 OutlinedTextField 아이템.
 * 주어진 값과 콜백을 기반으로 전체 너비의 한 줄 텍스트 필드를 렌더링한다.
 */
@Composable
fun LazyItemScope.ConfigTextFieldItem(
    value: String,
    onValueChange: (String) -> Unit
) {
    // The label and leading icon come from shared lambdas, so every item rendered here shows the
    // same ones regardless of value. singleLine keeps the field to one line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = SmsRuleDialogLambdas.UssdTextFieldItemLabel,
        leadingIcon = SmsRuleDialogLambdas.UssdInputItemSupport,
        singleLine = true
    )
}
