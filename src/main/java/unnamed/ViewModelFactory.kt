/*
 * Creates the app's view models by class, taking each dependency from AppComponent through get()
 * and casting it to its type. Classes it does not know go to delegate. MainViewModel also gets a
 * second SavedStateHandle under its own key for its search model.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/** Builds the app's view models from AppComponent, each with its SavedStateHandle; others go to delegate. */
class ViewModelFactory(val component: AppComponent, val delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory {
    /**
     * Classes are matched exactly, so subclasses of these view models go to delegate. The whole
     * when result is then cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
        MainViewModel::class.java -> {
            // The search field keeps its own saved state, under a key of its own.
            val searchExtras = MutableCreationExtras(extras)
            // Adding the :search suffix keeps the two handles' saved values apart. A missing key
            // still gives null:search, since a nullable string plus a string yields the text null.
            searchExtras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] =
                extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] + ":search"
            MainViewModel(
                extras.createSavedStateHandle(), SearchViewModel(searchExtras.createSavedStateHandle()),
                component.missedCallNotifier.get() as MissedCallNotifier, component.settingsProvider.get() as SettingsProvider,
            )
        }
        ContactsViewModel::class.java -> ContactsViewModel(component.contactRepository.get() as ContactsRepository)
        RecentsViewModel::class.java -> RecentsViewModel(component.contactDao.get() as ContactDao)
        CallViewModel::class.java -> CallViewModel(component.callRepository.get() as CallRepository, component.hapticAudio.get() as HapticAudio)
        PreferencesViewModel::class.java -> PreferencesViewModel(component.settingsProvider.get() as SettingsProvider)
        DialerViewModel::class.java -> DialerViewModel(
            component.contactRepository.get() as ContactsRepository, component.hapticAudio.get() as HapticAudio,
            component.telecomGateway.get() as TelecomGateway, component.telecomService.get() as TelecomService,
            component.callLogSource.get() as CallLogSource,
        )
        else -> delegate.create(modelClass, extras)
    } as T
}
