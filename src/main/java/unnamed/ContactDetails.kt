@file:JvmName("ContactDetailsKt")

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The view model's own scope, cancelled when it is cleared. */
fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
